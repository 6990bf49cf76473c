/*
 * Shows a paged list of daily charge entries for the patient whose "brid" extra opened the screen.
 * onCreate reads the extras and sets up the title, progress dialog, bottom pull-to-load and a
 * SimpleAdapter over the shared data list, then fetches page 1. Each pull increments curPage and
 * runs FyrqdListTask for the next page. The task's onPostExecute appends rows to data, and it
 * turns pulling off once a page is short or a later page is empty. Tapping a row opens
 * FyrqdDetailActivity with the patient extras and that row's date.
 */
package com.zenrilix.hrzy.activity.service.fyqk;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.trinea.android.common.util.ToastUtils;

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

public class FyrqdListActivity extends BaseActivity implements AdapterView.OnItemClickListener{
	
	private TitleLayoutEx titleEx;
	private ListView fyrqdList;
	private PullToRefreshListView mPullToRefreshListView;
	private SimpleAdapter simpleAdapter;
	
	private List<HashMap<String,String>> data = new ArrayList<HashMap<String,String>>();
	
	private HashMap<String,String> hashMap;
	
	private SweetAlertDialog mSweetAlertDialog;
	
	/**
	 * Read from the launching Intent's extras in onCreate and passed on unchanged to the detail
	 * screen.
	 */
	private String brid;
	private String brxm;
	
	private String bindType;
	/**
	 * When bindType equals this value, the task calls getMzfyqdList; any other value, including
	 * null, makes it call getZyfyqdList.
	 */
	private final String BIND_TYPE_MZBD = "1";
	
	/**
	 * A 1-based page number that is sent with each request; onPostExecute uses it to tell the
	 * first load from later pages.
	 */
	public int curPage = 1;
	/**
	 * Sent as the page size and compared with each page's row count to spot the last page.
	 */
	public int pageSize = 15;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.services_fyqk_fyrqdlb);
		
		
		brid = this.getIntent().getExtras().getString("brid");
		brxm = this.getIntent().getExtras().getString("brxm");
		bindType = this.getIntent().getExtras().getString("bindType");
		
		titleEx = (TitleLayoutEx) findViewById(R.id.layout_head);
		titleEx.setTitle("费用日清单");
		titleEx.setBack();
		titleEx.setHome();
		
		mSweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
		mSweetAlertDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.title_bg));
		mSweetAlertDialog.setCancelable(false);
		mSweetAlertDialog.setTitleText("加载中...");
		
		mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_to_refresh);
		
		// Only pulling up from the bottom triggers a load, so there is no pull-down reload of page
		// 1.
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		
		// Pulling from the end loads the next page
		mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// The pre-increment makes the first pull ask for page 2. If that page comes back
				// empty, curPage stays advanced, but pulling is turned off, so it is not requested
				// again.
				new FyrqdListTask().execute(brid,new StringBuilder(String.valueOf(++curPage)).toString(),new StringBuilder(String.valueOf(pageSize)).toString());
			}
		});
		mPullToRefreshListView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
		mPullToRefreshListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
		mPullToRefreshListView.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载更多...");

		fyrqdList = mPullToRefreshListView.getRefreshableView();
		
		// The adapter reads the same data list that onPostExecute appends to, so new rows appear
		// after notifyDataSetChanged.
		simpleAdapter = new SimpleAdapter(FyrqdListActivity.this, data,
				R.layout.list_item_2text_arrows, new String[] { "date",
						"price" }, new int[] { R.id.tv_text1, R.id.tv_text2 });
		
		fyrqdList.setAdapter(simpleAdapter);
		
		fyrqdList.setOnItemClickListener(this);
		
		// The dialog is shown only for the first load, while later pages show the pull footer's
		// indicator.
		mSweetAlertDialog.show();
		new FyrqdListTask().execute(brid,new StringBuilder(String.valueOf(curPage)).toString(),new StringBuilder(String.valueOf(pageSize)).toString());
	}	
	
	/**
	 * Params are brid, page number and page size as strings, in that order.
	 */
	private class FyrqdListTask extends AsyncTask<String, String, JSONObject>{

		@Override
		protected JSONObject doInBackground(String... params) {
			JSONObject json = null;
			
			if(BIND_TYPE_MZBD.equals(bindType)){
				UserInfoService m = new UserInfoService();
				json = m.getMzfyqdList(handlerForRet, params[0],params[1],params[2]);
			}
			else{
				UserInfoService m = new UserInfoService();
				json = m.getZyfyqdList(handlerForRet, params[0],params[1],params[2]);
			}
			
			return json;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			Log.e("fyqd", result.toString());
			mSweetAlertDialog.dismiss();
			// Rows are added only when ret is 1 and data.list is a non-empty array, and any other
			// response goes to the else branch.
			if(result.optInt("ret") == 1 && result.optJSONObject("data").has("list") && result.optJSONObject("data").optJSONArray("list").length() > 0){
				JSONArray jsonArray = result.optJSONObject("data").optJSONArray("list");
				
				for(int i=0; i<jsonArray.length(); i++){
					hashMap = new HashMap<String,String>();
					hashMap.put("date", jsonArray.optJSONObject(i).optString("jfrq"));
					// For example, a zjje of "12.50" is shown as "￥12.50".
					hashMap.put("price", "￥" + jsonArray.optJSONObject(i).optString("zjje"));
					data.add(hashMap);
				}
				
				simpleAdapter.notifyDataSetChanged();
				mPullToRefreshListView.onRefreshComplete();
				// A short page means there is nothing more to load
				if(jsonArray.length() < pageSize){
					mPullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
				}
			}
			else{
				// An empty first load only shows a toast, since no pull is in progress to finish.
				if(curPage == 1){
					ToastUtils.show(FyrqdListActivity.this, "暂无数据", 2000);
				}
				else{
					// This stops the footer's loading state that the pull started, before pulling
					// is disabled.
					mPullToRefreshListView.onRefreshComplete();
					mPullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
					ToastUtils.show(FyrqdListActivity.this, "全部加载完毕", 1000);
				}				
			}
			super.onPostExecute(result);
		}
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Bundle bundle = new Bundle();
		bundle.putString("bindType", bindType);
		bundle.putString("brid", brid);
		bundle.putString("brxm", brxm);
		// The list's header view takes position 0
		bundle.putString("date", data.get(position-1).get("date"));
		Intent intent = new Intent();
		intent.putExtras(bundle);
		intent.setClass(this, FyrqdDetailActivity.class);
		startActivity(intent);
	}


}
