/*
 * Lists the user's booking records page by page, fifteen per page, in a pull-to-refresh list that
 * loads the next page when pulled from the end. onResume clears the list, re-enables pulling,
 * resets curPage to 1 and runs GetYyjl for page 1, so each return to the screen reloads from
 * scratch. Each pull increments curPage and runs GetYyjl for that page. onPostExecute appends the
 * records to listName, which the SimpleAdapter shows, and disables pulling once the last page
 * arrives. Tapping a record opens YyxqActivity with its fields, and the back key opens
 * WyghActivity and finishes this screen.
 */
package com.zenrilix.hrzy.activity.home.yygh;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenrilix.hrzy.R;
import com.zenrilix.hrzy.activity.BaseActivity;
import com.zenrilix.hrzy.service.OrderService;
import com.zenrilix.hrzy.view.TitleLayoutEx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class YyjlActivity extends BaseActivity{
	
	private PullToRefreshListView mPullRefreshListView;	
	/**
	 * The last page requested; a pull advances it before the request, and a failed or empty later
	 * page steps it back.
	 */
	private int curPage = 1;
	/**
	 * Sent to OrderService as a string with every request.
	 */
	private final String PAGE_SIZE = "15";
	private SimpleAdapter simpleAdapter;
	private SweetAlertDialog mSweetAlertDialog;
	private TextView yyjl_wsj;
	private TitleLayoutEx titleEx;
	/**
	 * Shared with simpleAdapter, which reads it directly; each change must be followed by
	 * notifyDataSetChanged.
	 */
	private List<HashMap<String, String>> listName = new ArrayList<HashMap<String, String>>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_wygh_yyjl_activity);
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.fragmentDoctorList);
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		
		yyjl_wsj = (TextView) findViewById(R.id.yyjl_wsj);
		yyjl_wsj.setVisibility(View.GONE);
		titleEx = (TitleLayoutEx) findViewById(R.id.fragment_layout_head);
		titleEx.setTitle("预约记录");
		titleEx.setBack();
		titleEx.setHome();
		
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				new GetYyjl().execute(new String[]{(++curPage)+""});
			}
		});
		
		mPullRefreshListView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
		mPullRefreshListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
		mPullRefreshListView.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载更多...");
		
		// Seven keys are bound to the row layout. yyrq, ksdm and yyxh are stored in each map but
		// not shown, and yyxh is passed on when a row is tapped.
		simpleAdapter = new SimpleAdapter(this, listName, R.layout.home_wygh_yyjl_item,
				new String[] { "brxm", "ghbz", "jzxh", "ysxm", "ghrq", "zblb", "ksmc"},
				new int[] { R.id.recordBrxm, R.id.recordGhbz, R.id.recordJzxh, R.id.recordYsxm, R.id.recordYyrq, R.id.recordZblb, R.id.recordKsmc});
		
		mPullRefreshListView.getRefreshableView().setAdapter(simpleAdapter);
		mPullRefreshListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				intent.setClass(YyjlActivity.this, YyxqActivity.class);
				// The refreshable ListView's position 0 is the library's header row, so the first
				// record sits at position 1 and position - 1 indexes listName.
				intent.putExtra("ksmc", listName.get(position - 1).get("ksmc"));
				intent.putExtra("brxm", listName.get(position - 1).get("brxm"));
				intent.putExtra("ysxm", listName.get(position - 1).get("ysxm"));
				intent.putExtra("yyxh", listName.get(position - 1).get("yyxh"));
				intent.putExtra("zblb", listName.get(position - 1).get("zblb"));
				intent.putExtra("ghbz", listName.get(position - 1).get("ghbz"));
				intent.putExtra("ghrq", listName.get(position - 1).get("ghrq"));
				startActivity(intent);
			}
		});
	}
	
	@Override
	protected void onResume() {
		mSweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
		mSweetAlertDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.title_bg));
		mSweetAlertDialog.setTitleText("加载中");
		mSweetAlertDialog.setCancelable(false);
		mSweetAlertDialog.show();
		// Old rows are cleared before page 1 reloads, so resuming never duplicates records.
		listName.clear();
		simpleAdapter.notifyDataSetChanged();
		// Re-enables pulling, which onPostExecute turns off after the last page.
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		curPage = 1;
		GetYyjl gyj = new GetYyjl();
		gyj.execute("1");
		super.onResume();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean retValue;		
		// Back goes explicitly to WyghActivity instead of the previous screen and finishes this
		// one; other keys get default handling.
		if(event.getAction()==KeyEvent.ACTION_DOWN && event.getKeyCode()==KeyEvent.KEYCODE_BACK){
			
			Intent intent = new Intent();
			intent.setClass(this, WyghActivity.class);
			startActivity(intent);
			this.finish();
			retValue=true;
		}else{
			
			retValue = super.onKeyDown(keyCode, event);
		}		
		return retValue;
	}
	
	
	private class GetYyjl extends AsyncTask<String, String, JSONObject>{

		@Override
		protected JSONObject doInBackground(String... params) {
			
			OrderService os = new OrderService();
			// params[0] is the page number as a string: "1" from onResume, or the incremented
			// curPage from a pull.
			return os.getYyjl(handlerForRet, PAGE_SIZE, params[0]);
		}
		@Override
		protected void onPostExecute(JSONObject result) {
			Log.e("yyjl", result.toString());
			mSweetAlertDialog.dismiss();
			// There are three outcomes. ret 1 with records appends them; ret 1 with no records on
			// page 1 swaps the list for the yyjl_wsj text; anything else ends the refresh and
			// undoes the page increment.
			if(result.optInt("ret") == 1 && result.optJSONObject("page").optJSONArray("data").length() > 0){
				JSONArray dataArray = result.optJSONObject("page").optJSONArray("data");
				for (int i = 0; i < dataArray.length(); i++) {
					JSONObject dpObj = dataArray.optJSONObject(i);
					HashMap<String, String> mp = new HashMap<String, String>();
					mp.put("ksmc", dpObj.optString("ksmc"));
					mp.put("brxm", dpObj.optString("brxm"));
					mp.put("ysxm", dpObj.optString("ysxm"));
					mp.put("yyrq", dpObj.optString("yyrq"));
					mp.put("ghrq", dpObj.optString("ghrq"));
					mp.put("zblb", dpObj.optString("zblb"));
					// Only ghbz values 0 to 3 get a status label. For any other value the key is
					// absent and SimpleAdapter shows empty text.
					int ghbz = dpObj.optInt("ghbz");
					if(ghbz == 0){
						mp.put("ghbz", "已预约");
					}else if(ghbz == 1){
						mp.put("ghbz", "已挂号");
					}else if(ghbz == 2){
						mp.put("ghbz", "过期未挂号");
					}else if(ghbz == 3){
						mp.put("ghbz", "已取消");
					}
					mp.put("ksdm", dpObj.optString("ksdm"));
					mp.put("yyxh", dpObj.optString("yyxh"));
					mp.put("jzxh", dpObj.optString("jzxh"));
					listName.add(mp);
				}
				mPullRefreshListView.setVisibility(View.VISIBLE);
				yyjl_wsj.setVisibility(View.GONE);
				// When the last page arrives (e.g. pageCount 3 and curPage 3), further pulls are
				// disabled; onResume turns them back on.
				if(result.optJSONObject("page").optInt("pageCount") == result.optJSONObject("page").optInt("curPage")){
					mPullRefreshListView.onRefreshComplete();
					mPullRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
				}
				mPullRefreshListView.onRefreshComplete();
				simpleAdapter.notifyDataSetChanged();
			}else if(result.optInt("ret") == 1 && result.optJSONObject("page").optJSONArray("data").length() == 0
					&& result.optJSONObject("page").optInt("curPage") == 1){
				// With no records at all, the list is hidden and yyjl_wsj shown; the first
				// successful load below reverses this.
				mPullRefreshListView.setVisibility(View.GONE);
				yyjl_wsj.setVisibility(View.VISIBLE);
			}else{
				mPullRefreshListView.onRefreshComplete();
				// Example: at page 2 a pull asks for page 3; if that fails, curPage returns to 2,
				// so the next pull asks for page 3 again.
				curPage--;
			}
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		
	}
}
