/*
 * Searches a paged remote list through HospitalInfoService.getYp and shows each returned row's
 * "ypmc" in a pull-to-refresh list. Tapping a row opens XxxqActivity with that row's fields.
 * onCreate loads page 1 at once, and each pull from the bottom runs YPCXTask again for
 * mCurrentPage, appending results to data, which backs simpleAdapter. The search button clears
 * data, takes the trimmed text as the filter, resets to page 1 and re-enables pulling.
 * mCurrentPage advances only when a page returns rows, and an empty later page disables further
 * pulls.
 */
package com.zenrilix.hrzy.activity.service.xxcx;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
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
 * 药品查询
 */
public class YpcxActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
    private PullToRefreshListView mPullRefreshListView;

    private Button bt_search;
	private EditText et_jiancheng;
	/**
	 * Filter sent with every request; it stays empty until the search button is pressed, so the
	 * first load runs with an empty filter.
	 */
	private String mYpmc = "";
	private int mPageSize = 15;
	/**
	 * Next page to request, starting at 1; YPCXTask reads it and onPostExecute bumps it after each
	 * page that has rows, so after two loads with rows it is 3.
	 */
	private int mCurrentPage = 1;
	private SweetAlertDialog mSweetAlertDialog;
    private TitleLayoutEx titleLayoutEx;
	private JSONArray jsonArray = new JSONArray();
	private HashMap<String, String> hashMap;
	private SimpleAdapter simpleAdapter;
	/**
	 * Rows shown by simpleAdapter; each task appends to it and only the search button clears it,
	 * so pulled pages accumulate.
	 */
	private ArrayList<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.services_xxcx_ypcx);

		et_jiancheng = (EditText) findViewById(R.id.et_jiancheng);
		bt_search = (Button) findViewById(R.id.bt_search);
        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        // 设置只能上拉加载
        mPullRefreshListView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_FROM_END);
		bt_search.setOnClickListener(this);

        titleLayoutEx = (TitleLayoutEx) findViewById(R.id.yaopinchaxun_head);
        titleLayoutEx.setTitle("药品查询");
        titleLayoutEx.setBack();
        titleLayoutEx.setHome();

		mSweetAlertDialog = new SweetAlertDialog(YpcxActivity.this,
				SweetAlertDialog.PROGRESS_TYPE);
		mSweetAlertDialog.getProgressHelper().setBarColor(
				getResources().getColor(R.color.title_bg));
		mSweetAlertDialog.setCancelable(false);
		mSweetAlertDialog.setTitleText("加载中...");

        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                new YPCXTask().execute();
            }
        });

        //设置上拉加载提示
        mPullRefreshListView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
        //设置正在加载提示
        mPullRefreshListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        //设置松开加载提示
        mPullRefreshListView.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载更多...");

        ListView mListView = mPullRefreshListView.getRefreshableView();
        simpleAdapter = new SimpleAdapter(YpcxActivity.this, data,
                R.layout.listview_lebel_item, new String[] { "ypmc" },
                new int[] { R.id.tv_lebel });

        mListView.setAdapter(simpleAdapter);
        // The dialog is shown here and in onClick rather than in onPreExecute, so pull-triggered
        // loads run without it while onPostExecute still dismisses it every time.
        mSweetAlertDialog.show();
        mListView.setOnItemClickListener(this);
        new YPCXTask().execute();
		//跳转到药品详情
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(YpcxActivity.this,XxxqActivity.class);
				intent.putExtra("type","yp");
				intent.putExtra("title",data.get(position-1).get("ypmc"));

				intent.putExtra("ypmc",data.get(position-1).get("ypmc"));
				intent.putExtra("ypdw",data.get(position-1).get("ypdw"));
				intent.putExtra("ypgg",data.get(position-1).get("ypgg"));
				intent.putExtra("ypjl",data.get(position-1).get("ypjl"));
				intent.putExtra("ypjg",data.get(position-1).get("ypjg"));
				intent.putExtra("ypcd",data.get(position-1).get("ypcd"));
				startActivity(intent);
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v == bt_search) {
			// A new search clears the old rows and resets the page to 1 before the task runs, so
			// its results are not appended to the previous search's rows.
			data.clear();
			simpleAdapter.notifyDataSetChanged();
			mSweetAlertDialog.show();
			mYpmc = et_jiancheng.getText().toString().trim();
			mCurrentPage = 1;
			// Pulling is turned back on because an exhausted earlier search leaves the list in
			// DISABLED mode.
			mPullRefreshListView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_FROM_END);
			new YPCXTask().execute();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
        // Uses position as a direct index into data and passes each field under a Chinese label
        // key, alongside the title.
        Intent intent = new Intent(YpcxActivity.this, ListViewDetailActivity.class);
        Bundle bundle = new Bundle();

		intent.putExtra("title", data.get(position).get("ypmc"));
        intent.putExtra("药品名称", data.get(position).get("ypmc"));
        intent.putExtra("药品单位", data.get(position).get("ypdw"));
        intent.putExtra("药品规格", data.get(position).get("ypgg"));
        intent.putExtra("药品剂量", data.get(position).get("ypjl"));
        intent.putExtra("药品价格", data.get(position).get("ypjg"));
        intent.putExtra("药品场地",data.get(position).get("ypcd"));

        intent.putExtra("data", bundle);
        startActivity(intent);
	}

	private class YPCXTask extends AsyncTask<String, JSONObject, JSONObject> {

		@Override
		protected JSONObject doInBackground(String... params) {
			// Runs off the UI thread with the current filter, page size and page as strings, for
			// example "15" and "1" on the first load.
			return new HospitalInfoService().getYp(handlerForRet, mYpmc,
					mPageSize + "", mCurrentPage + "");
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			Log.e("ypxx", result.toString());
			mSweetAlertDialog.dismiss();
			// Rows are appended only when ret is 1 and the "yplb" array under "data" is non-empty;
			// any other reply falls to the else branch.
			if (result.optInt("ret") == 1 && result.has("data") && result.optJSONObject("data").optJSONArray("yplb").length() > 0) {

				jsonArray = result.optJSONObject("data").optJSONArray("yplb");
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
				mCurrentPage++;
			} else {
				// On page 1 nothing was found at all; on a later page the earlier pages were the
				// last ones, so pulling is disabled until the next search.
				if (mCurrentPage == 1) {
					ToastUtil.showLongMessage(YpcxActivity.this, "暂无数据");
				} else {
                    ToastUtil.showLongMessage(YpcxActivity.this, "全部加载完毕");
                    mPullRefreshListView.onRefreshComplete();
                    mPullRefreshListView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.DISABLED);
                }
			}
			// Refreshes the list and ends the pull spinner in every case, including the branch
			// that just disabled pulling.
			simpleAdapter.notifyDataSetChanged();
            mPullRefreshListView.onRefreshComplete();
			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

	}
}
