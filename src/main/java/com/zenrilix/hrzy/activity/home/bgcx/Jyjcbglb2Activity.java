/*
 * Shows one patient's combined lab and exam report list and opens the matching detail screen when
 * a row is tapped. The patient comes from the "brid" intent extra. onCreate builds the views,
 * shows a blocking progress dialog and starts BgcxTask. That task fetches the list off the UI
 * thread through UserInfoService.getBgList. Its onPostExecute closes the dialog and passes the
 * JSON to getBgList, which either swaps the list for the empty-state text or appends one map per
 * report to dataList. dataList backs the SimpleAdapter and is read again by the click handler.
 */
package com.zenrilix.hrzy.activity.home.bgcx;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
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
import com.zenrilix.hrzy.service.UserInfoService;
import com.zenrilix.hrzy.view.TitleLayoutEx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Description:检验检查报告列表
 *
 */
public class Jyjcbglb2Activity extends BaseActivity{
	private PullToRefreshListView mPullToRefreshListView;
	private TextView yyjl_wsj;//无数据提示
	private TitleLayoutEx titleLayoutEx;
	private SweetAlertDialog mSweetAlertDialog;
	private SimpleAdapter simpleAdapter;
	/**
	 * Scratch reference to the row being built in getBgList; each entry gets a fresh map, so rows
	 * already in dataList are never changed through it.
	 */
	private HashMap<String, String> dataHashMap;
	/**
	 * Compared with each row's "type" value to pick the detail screen: a row whose type equals
	 * "lis" opens JybgxqActivity, and any other value opens JcbgxqActivity.
	 */
	private final String TYPE_JYBG="lis";//检验报告
	/**
	 * Shared by the adapter and the click handler; rows are only appended, so a later load adds to
	 * the end instead of replacing earlier rows.
	 */
	private List<HashMap<String, String>> dataList=new ArrayList<HashMap<String,String>>();
	private  ListView listView;
	/**
	 * curPage is pre-incremented by the refresh listener, so the first pull after the initial load
	 * sends page 2.
	 */
	private int curPage=1, pageSize=20;
	private String brid;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_bgcx_jyjcbglb_activity);
		brid=getIntent().getStringExtra("brid");
		 yyjl_wsj=(TextView) findViewById(R.id.jyjcbg_wsj);
		 yyjl_wsj.setVisibility(View.GONE);
		 
		titleLayoutEx=(TitleLayoutEx) findViewById(R.id.jcbg_head);
		titleLayoutEx.setTitle("报告查询");
		// The second setTitle call wins, so the header reads 检查报告.
		titleLayoutEx.setTitle("检查报告");
		titleLayoutEx.setBack();
		titleLayoutEx.setHome();
		
		mSweetAlertDialog = new SweetAlertDialog(this,
				SweetAlertDialog.PROGRESS_TYPE);
		mSweetAlertDialog.getProgressHelper().setBarColor(
				getResources().getColor(R.color.title_bg));
		mSweetAlertDialog.setTitleText("搜索报告中");
		// Not cancelable, so the user stays on the progress dialog until onPostExecute dismisses
		// it.
		mSweetAlertDialog.setCancelable(false);
		
		mPullToRefreshListView=(PullToRefreshListView) findViewById(R.id.lst_jcbg);
		// With the mode DISABLED the pull gesture is off, and getBgList sets DISABLED again after
		// each load, so the refresh listener below only runs if a mode is enabled elsewhere.
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
		mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				new BgcxTask().execute(brid,
						new StringBuilder(String.valueOf(++curPage)).toString(), 
						new StringBuilder(String.valueOf(pageSize)).toString() 
						);
			}
		});

		mPullToRefreshListView.getLoadingLayoutProxy(false, true)
				.setPullLabel("上拉加载...");// 刚上拉时，显示的提示
		mPullToRefreshListView.getLoadingLayoutProxy(false, true)
				.setRefreshingLabel("正在加载...");// 刷新时
		mPullToRefreshListView.getLoadingLayoutProxy(false, true)
				.setReleaseLabel("松开加载更多...");// 上拉达到一定距离时，显示的提示
		 listView = mPullToRefreshListView.getRefreshableView();

		
		String[] from = { "testName", "testDate"};
		int[] to = { R.id.tv_title, R.id.tv_subtitle };
		simpleAdapter = new SimpleAdapter(this, dataList,
				R.layout.list_item_title_subtitle_arrows, from, to);
		listView.setAdapter(simpleAdapter);
		mSweetAlertDialog.show();
	    // Starts the first load with only the patient id; no page number or size is given on this
	    // path.
	    new BgcxTask().execute(brid);
			
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent=new Intent();
				// The pull-to-refresh ListView carries a header view ahead of the data rows, so
				// tapped position 1 is dataList index 0, hence position-1.
				intent.putExtra( "mc", dataList.get(position-1).get("testName"));
				intent.putExtra("jysj", dataList.get(position-1).get("testDate"));
				intent.putExtra("bgid", dataList.get(position-1).get("testId"));
				intent.putExtra("typeValue", dataList.get(position-1).get("typeValue"));
				if(TYPE_JYBG.equals(dataList.get(position-1).get("type"))){
					intent.setClass(Jyjcbglb2Activity.this, JybgxqActivity.class);	
				}else {
					intent.setClass(Jyjcbglb2Activity.this, JcbgxqActivity.class);	
				}
				startActivity(intent);
			}
		});

	}

	private class BgcxTask extends
			AsyncTask<String, String, JSONObject> {

		@Override
		protected JSONObject doInBackground(String... params) {
		    // Only params[0], the patient id, is used; the page and size strings passed by the
		    // refresh listener are not forwarded. handlerForRet is inherited, not declared in this
		    // class.
		    return new UserInfoService().getBgList(handlerForRet,params[0]);
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			// Dismissed before parsing, so the dialog closes whether or not the response has rows.
			mSweetAlertDialog.dismiss();
			Log.e("BGList", result.toString());
				getBgList(result);

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

	}
	//获取报告列表
		private void getBgList(JSONObject result){
			// A successful response (ret 1) whose data.list is empty hides the ListView and shows
			// the no-data text; the adapter and refresh state are left untouched on this path.
			if(result.optInt("ret")==1&&result.has("data")&&result.optJSONObject("data").optJSONArray("list").length()==0)
			{
				listView.setVisibility(View.GONE);
				yyjl_wsj.setVisibility(View.VISIBLE);
			}else
			{
				// Any other response lands here: only ret 1 with a non-empty list adds rows, while
				// a ret other than 1 just refreshes the adapter with the rows it already has.
				if(result.optInt("ret")==1&&result.has("data")&&result.optJSONObject("data").optJSONArray("list").length()>0)
				{
					JSONArray jsonArray=result.optJSONObject("data").optJSONArray("list");
					for(int i=0;i<jsonArray.length();i++)
					{
						dataHashMap=new HashMap<String, String>();
						// Server fields are renamed to adapter keys: title→testName, id→testId,
						// date→testDate; type and typeValue keep their names. optString gives an
						// empty string for a missing field. Example:
						// {"title":"A","date":"D","type":"lis"} shows A over D and opens the lab
						// detail.
						dataHashMap.put("testName", jsonArray.optJSONObject(i).optString("title"));
						dataHashMap.put("testId", jsonArray.optJSONObject(i).optString("id"));
						dataHashMap.put("testDate", jsonArray.optJSONObject(i).optString("date"));
						dataHashMap.put("type", jsonArray.optJSONObject(i).optString("type"));
						dataHashMap.put("typeValue", jsonArray.optJSONObject(i).optString("typeValue"));
						dataList.add(dataHashMap);
					}
				} 
				 
				// Redraws from dataList, then onRefreshComplete ends any pull indicator still
				// showing.
				simpleAdapter.notifyDataSetChanged();
				mPullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);                
				mPullToRefreshListView.onRefreshComplete();	
			}
		}
	
	 


}
