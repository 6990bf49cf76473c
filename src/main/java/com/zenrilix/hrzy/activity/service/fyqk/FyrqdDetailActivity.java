/*
 * Shows one day's fee items for a patient, given by the brid, date and bindType extras, in pages
 * of pageSize rows. onCreate sets up the pull-up list and loads page 1. Each later pull increments
 * curPage and loads the next page. FyrqdDetailTask picks the outpatient call when bindType is "1"
 * and the inpatient call otherwise. It appends the rows to the shared data list behind the
 * SimpleAdapter. Paging is switched off once a page comes back short or empty.
 */
package com.zenrilix.hrzy.activity.service.fyqk;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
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

public class FyrqdDetailActivity extends BaseActivity {

	private TitleLayoutEx titleEx;

	// 门诊绑定标识
	private final String BIND_TYPE_MZBD = "1";
	/**
	 * Compared with BIND_TYPE_MZBD. Any other value, including null, selects the inpatient fee
	 * list.
	 */
	private String bindType;

	private SweetAlertDialog mSweetAlertDialog;
	private HashMap<String, String> hashMap;
	private SimpleAdapter simpleAdapter;
	/**
	 * Backs simpleAdapter. Every page is appended here and nothing clears it, so the list grows
	 * with each loaded page.
	 */
	private List<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
	private ListView fyrqdList;
	private String brid;
	private String brxm;
	private String date;
	private PullToRefreshListView mPullToRefreshListView;

	// 分页控制变量用来存储当前页码
	public int curPage = 1;
	// 每页条数
	public int pageSize = 100;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.services_fyqk_fyrqdxq);

		// All four extras are read from getExtras without a null check, so the starting intent
		// must carry them.
		brid = this.getIntent().getExtras().getString("brid");
		brxm = this.getIntent().getExtras().getString("brxm");
		date = this.getIntent().getExtras().getString("date");
		bindType = this.getIntent().getExtras().getString("bindType");

		titleEx = (TitleLayoutEx) findViewById(R.id.layout_head);
		titleEx.setTitle(date);
		titleEx.setBack();
		titleEx.setHome();

		// The progress dialog is built once and shown before the first page only, but
		// onPostExecute dismisses it after every page.
		mSweetAlertDialog = new SweetAlertDialog(FyrqdDetailActivity.this, SweetAlertDialog.PROGRESS_TYPE);
		mSweetAlertDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.title_bg));
		mSweetAlertDialog.setCancelable(false);
		mSweetAlertDialog.setTitleText("加载中...");

		mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_to_refresh);

		// Pulling up asks for the next page.
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {

				// curPage is incremented before the request, so the first pull asks for page 2.
				// The parameters go in the order brid, date, page, size, which doInBackground
				// reads as params[0] to params[3].
				new FyrqdDetailTask().execute(
						brid,
						date,
						new StringBuilder(String.valueOf(++curPage)).toString(), new StringBuilder(String.valueOf(pageSize))
								.toString());
			}
		});
		mPullToRefreshListView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
		mPullToRefreshListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
		mPullToRefreshListView.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载更多...");
		fyrqdList = mPullToRefreshListView.getRefreshableView();

		// The four map keys fill tv_text1 to tv_text4 in order: item, unit price, quantity and
		// total.
		simpleAdapter = new SimpleAdapter(FyrqdDetailActivity.this, data, R.layout.list_item_4text_arrows, new String[] { "sfxm",
				"fydj", "fysl", "zjje" }, new int[] { R.id.tv_text1, R.id.tv_text2, R.id.tv_text3, R.id.tv_text4 });
		fyrqdList.setAdapter(simpleAdapter);

		mSweetAlertDialog.show();
		new FyrqdDetailTask().execute(brid, date, new StringBuilder(String.valueOf(curPage)).toString(), new StringBuilder(
				String.valueOf(pageSize)).toString());
	}

	private class FyrqdDetailTask extends AsyncTask<String, String, JSONObject> {

		@Override
		protected JSONObject doInBackground(String... params) {
			if (BIND_TYPE_MZBD.equals(bindType)) {
				return new UserInfoService().getMzfyqd(handlerForRet, params[0], params[1], params[2], params[3]);
			} else {
				return new UserInfoService().getZyfyqd(handlerForRet, params[0], params[1], params[2], params[3]);
			}

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			Log.e("fyqd", result.toString());

			mSweetAlertDialog.dismiss();
			// Rows are added only when ret is 1 and data holds a non-empty list. Anything else
			// falls through to the no-data branch.
			if (result.optInt("ret") == 1 && result.optJSONObject("data").has("list")
					&& result.optJSONObject("data").optJSONArray("list").length() > 0) {
				JSONArray fyrqdLists = result.optJSONObject("data").optJSONArray("list");
				for (int i = 0; i < fyrqdLists.length(); i++) {
					hashMap = new HashMap<String, String>();
					hashMap.put("sfxm", fyrqdLists.optJSONObject(i).optString("sfxm"));
					// The unit price and the total get a ￥ prefix, while the quantity is shown as
					// is.
					hashMap.put("fydj", "￥" + fyrqdLists.optJSONObject(i).optString("fydj"));
					hashMap.put("fysl", fyrqdLists.optJSONObject(i).optString("fysl"));
					hashMap.put("zjje", "￥" + fyrqdLists.optJSONObject(i).optString("zjje"));
					data.add(hashMap);
				}

				simpleAdapter.notifyDataSetChanged();
				mPullToRefreshListView.onRefreshComplete();

				// A short page is taken as the last one. For example, 37 rows with a pageSize of
				// 100 turns off further pulls.
				if (fyrqdLists.length() < pageSize) {
					mPullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
				}
			} else {
				// An empty result on page 1 only shows "暂无数据". On a later page it ends the pull,
				// disables paging and reports that everything has loaded.
				if (curPage == 1) {
					ToastUtils.show(FyrqdDetailActivity.this, "暂无数据", 2000);
				} else {
					mPullToRefreshListView.onRefreshComplete();
					mPullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
					ToastUtils.show(FyrqdDetailActivity.this, "全部加载完毕", 1000);
				}
			}
			super.onPostExecute(result);
		}
	}

}
