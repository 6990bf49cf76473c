/*
 * Lists outpatient medication reminders page by page and opens the prescription detail for a
 * tapped row. onCreate sets up a PullToRefreshListView that only pulls from the end, binds a
 * SimpleAdapter to the shared data list, shows a progress dialog and starts GetDpInfoList for page
 * 1. Each later pull runs the same task for the next page. GetDpInfoList calls
 * UserInfoService.getDpInfoList off the UI thread, then appends one map per returned row to data
 * and refreshes the adapter, or adjusts curPage and the pull mode when no rows came back.
 */
package com.zenrilix.hrzy.activity.service.jktx;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.trinea.android.common.util.ToastUtils;

import com.easemob.chatui.video.util.AsyncTask;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenrilix.hrzy.R;
import com.zenrilix.hrzy.activity.BaseActivity;
import com.zenrilix.hrzy.activity.service.jzls.CfjlActivity;
import com.zenrilix.hrzy.service.UserInfoService;
import com.zenrilix.hrzy.view.TitleLayoutEx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MzyytxActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private PullToRefreshListView mPullToRefreshListView;
	private TitleLayoutEx titleEx;
	private ListView mzyyList;//门诊用药
	private SimpleAdapter simpleAdapter;
	private SweetAlertDialog mSweetAlertDialog;
	private HashMap<String, String> hashMap;
	/**
	 * Backs simpleAdapter directly. Rows are only ever appended, so pages accumulate, and the
	 * adapter must be notified after each change.
	 */
	private List<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
	private final String YYTX = "用药提醒";
	/*下拉刷新上拉加载*/
	private int curPage = 1;
	/**
	 * A page shorter than this counts as the last one: a reply of 7 rows disables further pulls,
	 * while a full 15 keeps them on.
	 */
	protected final int PAGE_SIZE = 15;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.services_fyqk_fyrqdlb);

		mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_to_refresh);
		mPullToRefreshListView
				.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_FROM_END);
		mzyyList = mPullToRefreshListView.getRefreshableView();

		titleEx = (TitleLayoutEx) findViewById(R.id.layout_head);
		titleEx.setTitle("门诊用药列表");
		titleEx.setBack();
		titleEx.setHome();

		mSweetAlertDialog = new SweetAlertDialog(MzyytxActivity.this,
				SweetAlertDialog.PROGRESS_TYPE);
		mSweetAlertDialog.getProgressHelper().setBarColor(
				getResources().getColor(R.color.title_bg));
		// The user cannot dismiss this dialog; it stays up until onPostExecute of the first load
		// dismisses it.
		mSweetAlertDialog.setCancelable(false);
		mSweetAlertDialog.setTitleText("加载中...");


		mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_to_refresh);
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// curPage is bumped before the request, so the first pull asks for page 2. The
				// first load sends "1" directly and leaves curPage at 1, or 0 if it got no rows.
				new GetDpInfoList().execute(
						YYTX,
						String.valueOf(++curPage),
						PAGE_SIZE + ""
				);
			}
		});
		mPullToRefreshListView.getLoadingLayoutProxy(false, true)
				.setPullLabel("上拉加载...");
		mPullToRefreshListView.getLoadingLayoutProxy(false, true)
				.setRefreshingLabel("正在加载...");
		mPullToRefreshListView.getLoadingLayoutProxy(false, true)
				.setReleaseLabel("松开加载更多...");
		mzyyList = mPullToRefreshListView.getRefreshableView();

		// Keys in the from array map by index onto the view ids, so title fills tv_title, subTitle
		// fills tv_subtitel and date fills tv_date; jzxh is stored in each row but not shown.
		simpleAdapter = new SimpleAdapter(MzyytxActivity.this, data,
				R.layout.services_fyrqd_item, new String[] { "title", "subTitle", "date" }, new int[] {
				R.id.tv_title, R.id.tv_subtitel, R.id.tv_date});
		mzyyList.setAdapter(simpleAdapter);
		mzyyList.setOnItemClickListener(this);

		mSweetAlertDialog.show();
		new GetDpInfoList().execute(
				YYTX,
				"1",
				PAGE_SIZE + ""
		);

		mzyyList.setAdapter(simpleAdapter);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(MzyytxActivity.this, CfjlActivity.class);
		intent.putExtra("blmc", "处方记录");
		// The list position is taken one lower before indexing data, so the row at position 1
		// reads data index 0. That row's jzxh value, filled from the reply's remark field, is
		// passed to CfjlActivity.
		intent.putExtra("jzxh", data.get(position-1).get("jzxh"));
		startActivity(intent);
	}

	private class GetDpInfoList extends AsyncTask<String, String, JSONObject> {

		@Override
		protected JSONObject doInBackground(String... params) {
			UserInfoService service = new UserInfoService();
			// params carry the label, the page number and the page size as strings, in the order
			// every execute call passes them.
			return service.getDpInfoList(handlerForRet,
					params[0],
					params[1],
					params[2]
			);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			Log.e("mzyy", result.toString());
			mSweetAlertDialog.dismiss();
			// Rows are taken only when ret is 1 and data holds a non-empty list; anything else
			// falls to the else branch below.
			if (result.optInt("ret") == 1
					&& result.optJSONObject("data").has("list")
					&& result.optJSONObject("data").optJSONArray("list")
					.length() > 0
					) {

				JSONArray jsonArray = result.optJSONObject("data")
						.optJSONArray("list");

				for (int i = 0; i < jsonArray.length(); i++) {
					// A new map is needed for each row because every map is stored in data;
					// reusing one map would make every row show the last entry.
					hashMap = new HashMap<String, String>();
					hashMap.put("title", jsonArray.optJSONObject(i).optString(
							"title"));
					hashMap.put("subTitle", jsonArray.optJSONObject(i).optString(
							"content"));
					hashMap.put("date", jsonArray.optJSONObject(i).optString(
							"sendDate"));
					hashMap.put("jzxh", jsonArray.optJSONObject(i).optString(
							"remark"));
					data.add(hashMap);
				}
				simpleAdapter.notifyDataSetChanged();

				// onRefreshComplete is called on every path, including the first load, so the pull
				// indicator never stays stuck in its loading state.
				mPullToRefreshListView.onRefreshComplete();
				if(jsonArray.length() < PAGE_SIZE){//加载完毕
					mPullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);		//加载完毕后，禁用上拉加载
				}
			} else {
                // curPage is still 1 only when the first load came back empty. In that case
                // pulling stays enabled. Any later empty page ends paging; a failed one is
                // asked for again on the next pull.
                if(curPage == 1){
                    curPage = 0;
                    mPullToRefreshListView.onRefreshComplete();
                    ToastUtils.show(MzyytxActivity.this, "暂无数据", 2000);
                }else if(result.optInt("ret") != 1){
                    curPage--;
                    mPullToRefreshListView.onRefreshComplete();
                }else{
                    mPullToRefreshListView.onRefreshComplete();
                    //加载完毕后，禁用上拉加载
                    mPullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
                    ToastUtils.show(MzyytxActivity.this, "全部加载完毕", 1000);
                }
			}
			super.onPostExecute(result);
		}
	}

}
