/*
 * Lists health-encyclopedia articles for one category with pull-up paging and opens a tapped
 * article in BaseWebViewActivity. onCreate reads the title and category id from the launching
 * intent, builds the widgets, starts the first GetJkbkList load, then wires item clicks. Each pull
 * from the bottom increments curPage and starts another GetJkbkList. Its background step asks
 * HospitalInfoService for the first curPage * pageSize items, and the result is handed to the
 * adapter on the UI thread. curPage, isFirst and jsonArray are shared between the refresh listener
 * and the task.
 */
package com.zenrilix.hrzy.activity.home.jkbk;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenrilix.hrzy.R;
import com.zenrilix.hrzy.activity.BaseActivity;
import com.zenrilix.hrzy.activity.common.BaseWebViewActivity;
import com.zenrilix.hrzy.adapter.JkbkAdapter;
import com.zenrilix.hrzy.service.HospitalInfoService;
import com.zenrilix.hrzy.util.ToastUtil;
import com.zenrilix.hrzy.view.TitleLayoutEx;

import org.json.JSONArray;
import org.json.JSONObject;

public class JkbkSecActivity extends BaseActivity{
	
	private PullToRefreshListView prfListView;
	private TitleLayoutEx mTitleLayoutEx;
	private JkbkAdapter adapter;
	private ListView listView;
	private String mTitle, type;
	private SweetAlertDialog mSweetAlertDialog;
	
	private int curPage = 1;
	private final int pageSize = 15;
	private JSONArray jsonArray = new JSONArray();
	private boolean isFirst = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_zxzx_activity);
		Bundle bundle = getIntent().getExtras();
		mTitle = bundle.getString("name");
		type = bundle.getString("id");
		initWidgets();
		new GetJkbkList().execute();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent itt =new Intent();
				// The ListView position is reduced by one to index the adapter data, treating row
				// 0 as the refreshable list's header row. Tapping position 1 opens item 0.
				itt.putExtra("title", adapter.getData().optJSONObject(position-1).optString("title"));
				itt.putExtra("url", adapter.getData().optJSONObject(position-1).optString("url"));
				itt.setClass(JkbkSecActivity.this,BaseWebViewActivity.class);
				JkbkSecActivity.this.startActivity(itt);
			}
		});
	}

	private void initWidgets() {

		prfListView = (PullToRefreshListView) findViewById(R.id.prf_listview);
		listView = prfListView.getRefreshableView();

		adapter = new JkbkAdapter(this);
		adapter.addData(jsonArray);
		listView.setAdapter(adapter);

		// Only pulling up at the end of the list triggers onRefresh, so paging only moves forward.
		prfListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

		prfListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(
					PullToRefreshBase<ListView> refreshView) {
				curPage++;
				new GetJkbkList().execute();
			}
		});
		prfListView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
		prfListView.getLoadingLayoutProxy(false, true).setRefreshingLabel(
				"正在加载...");
		prfListView.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载更多...");
		mTitleLayoutEx = (TitleLayoutEx) findViewById(R.id.layout_head);
		mTitleLayoutEx.setBack();
		mTitleLayoutEx.setHome();
		mTitleLayoutEx.setTitle(mTitle);
		
		mSweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
    	mSweetAlertDialog.setTitleText("加载中");
    	mSweetAlertDialog.setCancelable(true);
	}

	private class GetJkbkList extends AsyncTask<String, String, JSONObject> {
		@Override
		protected JSONObject doInBackground(String... params) {
			HospitalInfoService service = new HospitalInfoService();
			// The page argument is always "1" and the size grows with curPage, so each request
			// fetches everything up to that point. With curPage 2 it asks for "30" items.
			return service.getJkbkList( handlerForRet, "1", curPage * pageSize + "", type);
		}

		@Override
		protected void onPreExecute() {
			// The progress dialog is shown only for the first load; later loads show only the
			// pull-to-refresh footer.
			if (isFirst) {
				mSweetAlertDialog.show();
				isFirst = false;
			}
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			Log.e("infoList", result.toString());
			if (result.optInt("ret") == 1 && result.optJSONObject("data").optJSONArray("list").length() > 0) {
				// A list shorter than requested is treated as the end of the data. For example,
				// with curPage 3 and 40 items returned (fewer than 45), curPage drops back to 2
				// and the toast appears.
				if (result.optJSONObject("data").optJSONArray("list").length() < (curPage * pageSize)) {
					if (curPage > 2) {
						curPage--;
					}
					ToastUtil.showShortMessage(JkbkSecActivity.this, "加载完毕");
				}
				jsonArray = result.optJSONObject("data").optJSONArray("list");
				adapter.addData(jsonArray);
				adapter.notifyDataSetChanged();
				prfListView.onRefreshComplete();
			} else if (result.optInt("ret") == 1 && result.optJSONObject("data").optJSONArray("list").length() == 0) {
				ToastUtil.showShortMessage(JkbkSecActivity.this, "加载完毕");
			}
			prfListView.onRefreshComplete();
			mSweetAlertDialog.dismiss();
		}
	}
	
}
