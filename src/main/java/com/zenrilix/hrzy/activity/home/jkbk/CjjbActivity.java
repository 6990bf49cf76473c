/*
 * Shows the jbmc list 15 rows at a time and opens CjjbXqActivity for a tapped row. The
 * SimpleAdapter is bound to data once in onCreate. CJJBTask fetches a page through
 * OrderService.getCjjb, appends its rows to data and notifies the adapter, so later pages extend
 * the same list. curPage records the last page appended, and the last-item listener requests the
 * page after it. A reply that is empty or not successful shows a short toast instead.
 */
package com.zenrilix.hrzy.activity.home.jkbk;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenrilix.hrzy.R;
import com.zenrilix.hrzy.activity.BaseActivity;
import com.zenrilix.hrzy.service.OrderService;
import com.zenrilix.hrzy.util.ToastUtil;
import com.zenrilix.hrzy.view.TitleLayoutEx;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 常见疾病
 */
public class CjjbActivity extends BaseActivity {
	private PullToRefreshListView mPullRefreshListView;
	private TitleLayoutEx titleEx;
	/**
	 * Last page appended; it starts at 1 and changes only after a page's rows are added.
	 */
	private int curPage = 1;
	private int pageSize = 15;
	/**
	 * Backing list of simpleAdapter; rows are added only in onPostExecute, and
	 * notifyDataSetChanged follows each addition.
	 */
	public ArrayList<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
	public HashMap<String, Object> hashMap;
	private SweetAlertDialog mSweetAlertDialog;
	private SimpleAdapter simpleAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_jkbk_jbk_cjjb_activity);
		mSweetAlertDialog = new SweetAlertDialog(this,
				SweetAlertDialog.PROGRESS_TYPE);
		mSweetAlertDialog.getProgressHelper().setBarColor(
				getResources().getColor(R.color.title_bg));
		mSweetAlertDialog.setTitleText("加载中...");
		titleEx = (TitleLayoutEx) findViewById(R.id.cjjb_head);
		titleEx.setTitle("常见疾病");
		titleEx.setBack();
		titleEx.setImageResource(titleEx.getRightImageView(), R.drawable.home);
		titleEx.setHome();
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.cjjbList);
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);

		// Bound while data is still empty, so the tasks only need to add rows and notify rather
		// than rebuild the adapter.
		simpleAdapter = new SimpleAdapter(this, data,
				R.layout.list_item_title_arrows, new String[] { "jbmc" },
				new int[] { R.id.tv_title });
		mPullRefreshListView.setAdapter(simpleAdapter);

		// The first request is page 1 with size 15.
		new CJJBTask().execute(curPage, pageSize);
		mPullRefreshListView
				.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
					@Override
					public void onLastItemVisible() {
						// The next page is curPage + 1, so the second call asks for page 2.
						// curPage advances only once that page's rows have been added.
						new CJJBTask().execute(curPage + 1, pageSize);
					}
				});
		mPullRefreshListView
				.getRefreshableView()
				.setOnItemClickListener(
						new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent,
									View v, int position, long id) {
								Intent intent = new Intent();
								// Position minus one indexes data, so the row at position 1 sends
								// entry 0's jbid and jbmc.
								intent.putExtra("jbid", data.get(position - 1)
										.get("jbid").toString());
								intent.putExtra("jbmc", data.get(position - 1)
										.get("jbmc").toString());
								intent.setClass(CjjbActivity.this,
										CjjbXqActivity.class);
								startActivity(intent);
							}
						});
	}

	private class CJJBTask extends AsyncTask<Integer, String, JSONObject> {
		/**
		 * Page this task asked for, kept so that curPage moves to it only on success.
		 */
		private int page;

		@Override
		protected JSONObject doInBackground(Integer... params) {
			page = params[0];
			return new OrderService().getCjjb(handlerForRet, params[0],
					params[1]);
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			mSweetAlertDialog.dismiss();
			Log.e("cjjb", result.toString());
			// Success needs ret 1, a page object and a non-empty data array; on anything else
			// curPage stays, so the next last-item event asks for the same page again.
			if (result.optInt("ret") == 1 && result.has("page")
					&& result.optJSONObject("page").optJSONArray("data").length() > 0) {
				JSONArray jsonArray = result.optJSONObject("page").optJSONArray(
						"data");
				for (int i = 0; i < jsonArray.length(); i++) {
					hashMap = new HashMap<String, Object>();
					hashMap.put("jbmc", jsonArray.optJSONObject(i).optString(
							"jbmc"));
					hashMap.put("jbid", jsonArray.optJSONObject(i).optString(
							"jbid"));
					data.add(hashMap);
				}
				simpleAdapter.notifyDataSetChanged();
				curPage = page;
				mPullRefreshListView.onRefreshComplete();
				super.onPostExecute(result);
			}else{
				// Also shown when a later page comes back empty past the end of the list, while
				// the rows already listed stay.
				ToastUtil.showShortMessage(CjjbActivity.this, "列表为空");
			}
		}

		@Override
		protected void onPreExecute() {
			mSweetAlertDialog.show();
			super.onPreExecute();
		}
	}
}
