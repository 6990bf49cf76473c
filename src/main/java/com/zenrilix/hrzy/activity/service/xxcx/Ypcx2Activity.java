/*
 * Searches drugs by name and shows them in a list that loads the next page when the user scrolls
 * to its footer. YPCXTask fetches one page of mPageSize rows for mYpmc and mCurrentPage and
 * appends them to data, which backs the adapter. ScrollListener starts a fetch only when
 * loadfinish is true, and each current task sets it back to true when it ends, so scrolling never
 * overlaps fetches. A search clears the rows, resets the page and restores the footer and scroll
 * listener. Tapping a row sends its drug fields to XxxqActivity with type "yp".
 */
package com.zenrilix.hrzy.activity.service.xxcx;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.zenrilix.hrzy.R;
import com.zenrilix.hrzy.activity.BaseActivity;
import com.zenrilix.hrzy.activity.service.ListViewDetailActivity;
import com.zenrilix.hrzy.service.HospitalInfoService;
import com.zenrilix.hrzy.util.ToastUtil;
import com.zenrilix.hrzy.view.TitleLayoutEx;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @ClassName: Ypcx2Activity
 * @Description: 药品查询初始化
 */
public class Ypcx2Activity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private Button bt_search;
	private EditText et_jiancheng;
	private ScrollListener scListenr;
	private TitleLayoutEx titleLayoutEx;
	private ListView listView;
	/**
	 * Name filter sent with each request; it is empty for the first load on opening.
	 */
	private String mYpmc = "";

	private int mPageSize = 15;
	/**
	 * Page to fetch next, starting at 1; it advances only when a page returns rows.
	 */
	private int mCurrentPage = 1;

	/**
	 * When true, every scroll callback is logged.
	 */
	private static final boolean DEBUG = true;

	/** 加载完成标志 */
	private boolean loadfinish = true;
	/**
	 * Bumped on every new search; a task whose search is no longer current drops its result.
	 */
	private int mSearchSeq = 0;

	private SweetAlertDialog mSweetAlertDialog;

	private JSONArray jsonArray = new JSONArray();
	private HashMap<String, String> hashMap;
	private ArrayList<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
	private SimpleAdapter simpleAdapter;
	/**
	 * Footer row shown while more pages may exist; it counts in totalItemCount, which lets
	 * onScroll detect that the end has been reached.
	 */
	private View footer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.services_xxcx_ypcx2);
		// 初始化界面
		initWidgets();

		// 初始化title标题
		titleLayoutEx = (TitleLayoutEx) findViewById(R.id.yaopinchaxun_head);
		titleLayoutEx.setTitle("药品查询");
		titleLayoutEx.setBack();
		titleLayoutEx.setHome();

		mSweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
		mSweetAlertDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.title_bg));
		mSweetAlertDialog.setCancelable(false);
		mSweetAlertDialog.setTitleText("加载中...");

		scListenr = new ScrollListener();

		String[] from = {"ypmc"};
		int[] to = {R.id.tv_lebel};
		simpleAdapter = new SimpleAdapter(this, data, R.layout.listview_lebel_item, from, to);

		listView.setAdapter(simpleAdapter);
		// Cleared before the first fetch so scroll callbacks fired while the list lays out cannot
		// start a second fetch of page 1.
		loadfinish = false;
		listView.setOnScrollListener(scListenr);
		listView.addFooterView(footer);
		
		new YPCXTask().execute();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	        @Override
	        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	            // The footer sits just after the last row; with 15 rows it is at position 15,
	            // which equals data.size(), so the tap is ignored.
	            if (position >= data.size()) {
	                return;
	            }
	            Intent intent = new Intent(Ypcx2Activity.this, XxxqActivity.class);
	            intent.putExtra("type", "yp");
	            intent.putExtra("title", data.get(position).get("ypmc"));
	            intent.putExtra("ypmc", data.get(position).get("ypmc"));
	            intent.putExtra("ypdw", data.get(position).get("ypdw"));
	            intent.putExtra("ypgg", data.get(position).get("ypgg"));
	            intent.putExtra("ypjl", data.get(position).get("ypjl"));
	            intent.putExtra("ypjg", data.get(position).get("ypjg"));
	            intent.putExtra("ypcd", data.get(position).get("ypcd"));
	            startActivity(intent);
	        }
	    });
	}

	/**
	 * 初始化界面
	 */
	private void initWidgets() {
		et_jiancheng = (EditText) findViewById(R.id.et_jiancheng);
		bt_search = (Button) findViewById(R.id.bt_search);
		listView = (ListView) findViewById(R.id.pull_ypcx_list);
		footer = this.getLayoutInflater().inflate(R.layout.list_footer, null);
		bt_search.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == bt_search) {
			data.clear();
			simpleAdapter.notifyDataSetChanged();
			mSweetAlertDialog.show();
			mYpmc = et_jiancheng.getText().toString().trim();
			mCurrentPage =1;
			mSearchSeq++;
			loadfinish = false;
			// An earlier search's last page may have removed the footer and scroll listener, so
			// both are restored here.
			if (listView.getFooterViewsCount() == 0) {
				listView.addFooterView(footer);
			}
			listView.setOnScrollListener(scListenr);
			new YPCXTask().execute();
		}
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		Intent intent = new Intent(this, ListViewDetailActivity.class);
		Bundle bundle = new Bundle();
		intent.putExtra("title", data.get(position).get("ypmc"));
		intent.putExtra("药品名称", data.get(position).get("ypmc"));
		intent.putExtra("药品单位", data.get(position).get("ypdw"));
		intent.putExtra("药品规格", data.get(position).get("ypgg"));
		intent.putExtra("药品剂量", data.get(position).get("ypjl"));
		intent.putExtra("药品价格", data.get(position).get("ypjg"));
		intent.putExtra("药品场地", data.get(position).get("ypcd"));
		intent.putExtra("data",bundle);
		startActivity(intent);
	}
	
	private class ScrollListener implements AbsListView.OnScrollListener {

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			int lastItemid = listView.getLastVisiblePosition();
			if (DEBUG) {
				Log.e("MainActivity", "onScroll(" + "firstVisibleItem=" + firstVisibleItem + ","
						+ "visibleItemCount=" + visibleItemCount + "," + "totalItemCount=" + totalItemCount + "lastId="
						+ lastItemid + ")");
			}
			// Fires when the last visible item is the last item. With 15 rows plus the footer,
			// totalItemCount is 16, so a last visible position of 15 starts the next page.
			if ((lastItemid + 1) == totalItemCount) {
				if (loadfinish) {  //防止重复加载
					loadfinish = false;
					new YPCXTask().execute();
				}
			}
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {

			if (DEBUG) {
				Log.e("MainActivity", "onScrollStateChanged(scrollState=" + scrollState + ")");
			}
		}

	}
	
	private class YPCXTask extends AsyncTask<String, JSONObject, JSONObject> {

		/**
		 * Set when the task is constructed on the main thread, so it records the search that was
		 * current when this fetch began.
		 */
		private final int mSeq = mSearchSeq;

		@Override
		protected JSONObject doInBackground(String... params) {
			HospitalInfoService hospitalInfoService = new HospitalInfoService();
			// mYpmc and mCurrentPage are read when the background work runs, not when the task was
			// created.
			return hospitalInfoService.getYp(handlerForRet, mYpmc, mPageSize + "", mCurrentPage + "");
		}

		@Override
		protected void onPostExecute(JSONObject ypxx) {
			// A stale task returns before touching the dialog, the rows or loadfinish; the newer
			// search's task handles those.
			if (mSeq != mSearchSeq) {
				return;
			}
			Log.e("ypxx", ypxx.toString());
			mSweetAlertDialog.dismiss();
			// Rows count only when ret is 1, data is present and yplb is non-empty; any other
			// response ends paging.
			if (ypxx.optInt("ret") == 1 && ypxx.has("data")
					&& ypxx.optJSONObject("data").optJSONArray("yplb").length() > 0) {
				jsonArray = ypxx.optJSONObject("data").optJSONArray("yplb");
				for (int i = 0; i < jsonArray.length(); i++) {
					hashMap = new HashMap<String, String>();
					hashMap.put("ypmc", jsonArray.optJSONObject(i).optString("ypmc"));
					hashMap.put("ypdw", jsonArray.optJSONObject(i).optString("ypdw"));
					hashMap.put("ypgg", jsonArray.optJSONObject(i).optString("ypgg"));
					hashMap.put("ypjl", jsonArray.optJSONObject(i).optString("ypjl"));
					hashMap.put("ypjg", jsonArray.optJSONObject(i).optString("ypjg"));
					hashMap.put("ypcd", jsonArray.optJSONObject(i).optString("ypcd"));
					data.add(hashMap);
				}
				mCurrentPage +=1;
			} else {
				// No rows on page 1 means nothing matched, and on a later page it means every page
				// is loaded. Either way the footer and scroll listener are removed, so no further
				// page is requested until a new search.
				if (mCurrentPage == 1) {
					ToastUtil.showLongMessage(Ypcx2Activity.this, "暂无数据");
					if (listView.getFooterViewsCount() > 0) {
						listView.removeFooterView(footer);				
					}
					// 取消ListView监听事件
					listView.setOnScrollListener(null);
				} else {
					ToastUtil.showLongMessage(Ypcx2Activity.this, "全部加载完毕");
					if (listView.getFooterViewsCount() > 0) {
						listView.removeFooterView(footer);				
					}
					// 取消ListView监听事件
					listView.setOnScrollListener(null);

				}
			}
			// Set after every current result, even when paging has ended, so the onScroll guard is
			// released; once the listener is removed it is no longer consulted.
			loadfinish = true;
			simpleAdapter.notifyDataSetChanged();
			super.onPostExecute(ypxx);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}
}
