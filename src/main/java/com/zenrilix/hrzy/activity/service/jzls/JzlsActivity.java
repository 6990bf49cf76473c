/*
 * Lists records page by page for the brid passed in the Intent, titled with brxm, and opens
 * DzblActivity for a tapped row. Mzjzjl fetches the page in curPage with PAGE_SIZE rows and
 * appends its entries to listData, which the adapter reads directly. Pulling up from the end
 * advances curPage and starts another Mzjzjl. A failed reply steps curPage back, so the same page
 * is asked for again.
 */
package com.zenrilix.hrzy.activity.service.jzls;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.easemob.chatui.video.util.AsyncTask;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenrilix.hrzy.R;
import com.zenrilix.hrzy.activity.BaseActivity;
import com.zenrilix.hrzy.service.UserInfoService;
import com.zenrilix.hrzy.util.ToastUtil;
import com.zenrilix.hrzy.view.TitleLayoutEx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 门诊就诊记录
 */

public class JzlsActivity extends BaseActivity {

	private Context mContext;
	private SweetAlertDialog mSweetAlertDialog;
	private PullToRefreshListView prvJzls;
	/**
	 * Keeps the progress dialog to the first load only; later page loads show just the pull
	 * indicator.
	 */
	private boolean isFirst = true;
	/**
	 * Kept as a String because it is passed straight to getMzjzjl, along with curPage converted to
	 * text.
	 */
	private final String PAGE_SIZE = "15";
	/**
	 * 1-based page number, incremented before each pull-up fetch and decremented when a fetch
	 * fails.
	 */
	private int curPage = 1;

	private String brid = "";
	private String brxm = "";
	private List<Map<String, String>> listData = new ArrayList<Map<String, String>>();
	private SimpleAdapter mSimpleAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_jzlscx);
		mContext = this;
		Bundle bundle = getIntent().getExtras();
		brid = bundle.getString("brid");
		brxm = bundle.getString("brxm");
		initTitleEx();
		initWidgets();
		new Mzjzjl().execute();
	}

	private class Mzjzjl extends AsyncTask<String, String, JSONObject> {

		@Override
		protected JSONObject doInBackground(String... params) {
			return new UserInfoService().getMzjzjl(handlerForRet, brid,
					curPage + "", PAGE_SIZE);
		}

		@Override
		protected void onPreExecute() {
			if(isFirst){
				mSweetAlertDialog.show();
				isFirst = false;
			}
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			Log.e("mzjzjl", result.toString());
			// dismiss runs on every reply, including later pages where the dialog was never shown
			// again.
			mSweetAlertDialog.dismiss();
			if(result.optInt("ret")==1&&result.optJSONObject("data").optJSONArray("list").length()>0){
				JSONArray jarr = result.optJSONObject("data").optJSONArray("list");
				for(int i=0;i<jarr.length();i++){
					JSONObject temp = jarr.optJSONObject(i);
					Map<String, String> map = new HashMap<String, String>();
					map.put("kssj", temp.optString("kssj"));
					map.put("ksmc", temp.optString("ksmc"));
					// The source field ysxm is stored under ysmc, the key the adapter binds to
					// tv_ksys.
					map.put("ysmc", temp.optString("ysxm"));
					// jzxh is kept in the map though it is not displayed, so a click can pass it
					// on to DzblActivity.
					map.put("jzxh", temp.optString("jzxh"));
					listData.add(map);
				}
				mSimpleAdapter.notifyDataSetChanged();
				// Every branch ends the pull state.
				prvJzls.onRefreshComplete();
			}else if(result.optInt("ret")==1&&result.optJSONObject("data").optJSONArray("list").length()==0){
				// ret 1 with an empty list means there are no further rows; curPage stays
				// advanced, so another pull asks for the page after it.
				ToastUtil.showShortMessage(mContext, "全部加载完毕");
				prvJzls.onRefreshComplete();
			}else{
				// Undoes the increment from onRefresh; for example, if page 3 fails, curPage
				// returns to 2 and the next pull requests 3 again.
				curPage--;
				prvJzls.onRefreshComplete();
			}
		}
	}

	private void initWidgets() {
		mSweetAlertDialog = new SweetAlertDialog(mContext,
				SweetAlertDialog.PROGRESS_TYPE);
		mSweetAlertDialog.setCancelable(true);
		mSweetAlertDialog.setTitleText("加载中");

		prvJzls = (PullToRefreshListView) findViewById(R.id.prv_jzls);
		// Only pulling up past the last row triggers onRefresh, so the widget acts as a load-more
		// control rather than a refresh.
		prvJzls.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

		prvJzls.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				curPage++;
				new Mzjzjl().execute();
			}
		});
		prvJzls.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
		prvJzls.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
		prvJzls.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载更多...");

		ListView lvJzls = prvJzls.getRefreshableView();

		String[] from = { "kssj", "ksmc", "ysmc" };
		int[] to = { R.id.tv_jzsj, R.id.tv_jzks, R.id.tv_ksys };
		mSimpleAdapter = new SimpleAdapter(mContext, listData,
				R.layout.list_item_jzls, from, to);
		lvJzls.setAdapter(mSimpleAdapter);
		
		prvJzls.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				// Reads listData at position minus one, treating position 1 as the first record,
				// because the positions reported by the pull-to-refresh list run one ahead of
				// listData.
				intent.putExtra("ksmc", listData.get(position-1).get("ksmc"));
				intent.putExtra("jzxh", listData.get(position-1).get("jzxh"));
				intent.setClass(mContext, DzblActivity.class);
				startActivity(intent);
			}
		});
	}

	private void initTitleEx() {
		TitleLayoutEx layoutTitleEx = (TitleLayoutEx) findViewById(R.id.layout_titleex);
		layoutTitleEx.setBack();
		layoutTitleEx.setHome();
		layoutTitleEx.setTitle(brxm);

	}
}
