/*
 * Searches fee items by name and shows the results as a paged list that grows as the user scrolls.
 * The search button resets the paging state and starts FYCXTask for page 1. The scroll listener
 * requests the next page when the footer row comes into view, using loadfinish to allow only one
 * request at a time. Each reply appends rows to data, which backs the adapter. A tap on a row
 * opens XxxqActivity with that item's name and price. mSearchSeq lets a reply from an older search
 * be ignored once a new search has started.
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
import com.zenrilix.hrzy.service.HospitalInfoService;
import com.zenrilix.hrzy.util.ToastUtil;
import com.zenrilix.hrzy.view.TitleLayoutEx;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 费用查询
 */
public class Fycx2Activity extends BaseActivity implements View.OnClickListener {

	private static final boolean DEBUG = true;
	private ListView listView;
	private EditText fycx_mc;
	private Button fycx_ss;
	private String fymc = "";
	private SweetAlertDialog mSweetAlertDialog;
	private SimpleAdapter simpleAdapter;
	private TitleLayoutEx titleLayoutEx;
	private View footer;
	private ScrollListener scListenr;
	/**
	 * Pages are 1-based and fetched 15 at a time. mCurrentPage is advanced after every accepted
	 * reply, so after page 1 arrives the next scroll requests page 2.
	 */
	private int mPageSize = 15;
	private int mCurrentPage = 1;
	private JSONArray jsonArray = new JSONArray();
	private HashMap<String,String> hashMap;
	private ArrayList<HashMap<String,String>> data = new ArrayList<HashMap<String,String>>();
	/**
	 * True when no page request is in flight; the scroll listener only starts a request while it
	 * is true.
	 */
	private boolean loadfinish = true;
	/**
	 * Bumped on every new search; a task whose search is no longer current drops its result.
	 */
	private int mSearchSeq = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.services_xxcx_fycx2);
		fycx_mc = (EditText) findViewById(R.id.fycx_mc);
		fycx_ss = (Button) findViewById(R.id.fycx_ss);
		listView = (ListView) findViewById(R.id.pull_fycx_list);
		// The footer counts as a list row, so totalItemCount is data.size() + 1; the scroll check
		// relies on this.
		footer = this.getLayoutInflater().inflate(R.layout.list_footer, null);
		fycx_ss.setOnClickListener(this);
		titleLayoutEx = (TitleLayoutEx) findViewById(R.id.fycx_head);
		titleLayoutEx.setTitle("费用查询");
		titleLayoutEx.setBack();
		titleLayoutEx.setHome();
		mSweetAlertDialog = new SweetAlertDialog(this,
				SweetAlertDialog.PROGRESS_TYPE);
		mSweetAlertDialog.getProgressHelper().setBarColor(
				getResources().getColor(R.color.title_bg));
		mSweetAlertDialog.setCancelable(false);
		mSweetAlertDialog.setTitleText("加载中...");
		scListenr = new ScrollListener();
		listView.setOnScrollListener(scListenr);
		listView.addFooterView(footer);
		simpleAdapter = new SimpleAdapter(Fycx2Activity.this, data, R.layout.listview_lebel_item,
				new String[]{"fymc"},new int[]{R.id.tv_lebel});
		listView.setAdapter(simpleAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// A position at or beyond data.size() is the footer, which has no data to open.
				if (position >= data.size()) {
					return;
				}
				Intent intent = new Intent();
				intent.putExtra("type", "fy");
				intent.putExtra("title", data.get(position).get("fymc"));
				intent.putExtra("fymc", data.get(position).get("fymc"));
				intent.putExtra("fydj", data.get(position).get("fydj"));
				intent.setClass(Fycx2Activity.this, XxxqActivity.class);
				startActivity(intent);
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Clears the old rows and redraws before the new query. It also resets to page 1 and bumps
		// the sequence so a pending older task is ignored. loadfinish is set false so scrolling
		// cannot start a second request, and the listener is reattached in case an earlier search
		// ran out of pages.
		if (v == fycx_ss) {
			data.clear();
			mSweetAlertDialog.show();
			simpleAdapter.notifyDataSetChanged();
			fymc = fycx_mc.getText().toString().trim();
			mCurrentPage = 1;
			mSearchSeq++;
			loadfinish = false;
			listView.setOnScrollListener(scListenr);
			FYCXTask task = new FYCXTask();
			task.execute();
		}
	}

	private class FYCXTask extends AsyncTask<String, String, JSONObject> {

		/**
		 * Captured when the task is created, i.e. the search current at that moment. Example:
		 * search A runs with sequence 1, then search B makes it 2; when A's reply arrives, 1 != 2,
		 * so it returns without touching the dialog, rows or page counter.
		 */
		private final int mSeq = mSearchSeq;

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
		}

		@Override
		protected JSONObject doInBackground(String... params) {
			// The name and current page are read when the request is made and sent as strings.
			return new HospitalInfoService().getFy(handlerForRet,
					fymc, mPageSize + "", mCurrentPage + "");
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			super.onPostExecute(result);
			if (mSeq != mSearchSeq) {
				return;
			}
			mSweetAlertDialog.dismiss();
			if (DEBUG) {
				Log.e("fyxx", result.toString());
			}
			if (result.optInt("ret") == 1
					&& result.has("data")
					&& result.optJSONObject("data").optJSONArray("fylb")
							.length() > 0) {
				// The price is stored with the name even though only the name is shown, so a tap
				// can pass it to the detail screen.
				jsonArray = result.optJSONObject("data").optJSONArray("fylb");
				for (int i = 0; i < jsonArray.length(); i++) {
					hashMap = new HashMap<String,String>();
					hashMap.put("fymc",jsonArray.optJSONObject(i).optString("fymc"));
					hashMap.put("fydj",jsonArray.optJSONObject(i).optString("fydj"));
					data.add(hashMap);
				}
			} else {
				// An empty or failed reply on page 1 means nothing matched; on a later page it
				// means every page has been loaded. Both branches remove the footer and detach the
				// scroll listener, so paging stops until the next search.
				if (mCurrentPage == 1) {
					ToastUtil.showLongMessage(Fycx2Activity.this, "暂无数据");
					if (listView.getFooterViewsCount() > 0) {
						listView.removeFooterView(footer);

					}
					listView.setOnScrollListener(null);
				} else {
					ToastUtil.showLongMessage(Fycx2Activity.this, "全部加载完毕");
					if (listView.getFooterViewsCount() > 0) {
						listView.removeFooterView(footer);

					}
					listView.setOnScrollListener(null);
				}
			}
			// Runs in every branch, after which loadfinish true lets scrolling request the next
			// page.
			mCurrentPage++;
			simpleAdapter.notifyDataSetChanged();
			loadfinish = true;
		}
	}

	private class ScrollListener implements AbsListView.OnScrollListener {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if (DEBUG) {
				Log.e("MainActivity", "onScrollStateChanged(scrollState="
						+ scrollState + ")");
			}
		}

		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			int lastItemid = listView.getLastVisiblePosition();
			if (DEBUG) {
				Log.e("MainActivity", "onScroll(firstVisibleItem="
						+ firstVisibleItem + ",visibleItemCount="
						+ visibleItemCount + ",totalItemCount=" + totalItemCount
						+ "lastId=" + lastItemid + ")");
			}
			// Load the next page once the last row (the footer) becomes visible
			if ((lastItemid + 1 == totalItemCount) && loadfinish) {
				// Cleared before execute so further onScroll calls during the request do not start
				// duplicates. Example: 15 rows plus the footer give 16; when the last visible
				// position is 15, 15 + 1 == 16 and page 2 is requested.
				loadfinish = false;
				FYCXTask task = new FYCXTask();
				task.execute();
			}
		}
	}

}
