/*
 * Displays a pull-to-refresh list of info items loaded page by page through InfoService. onCreate
 * wires the list and starts the first GetDataTask, and each pull starts another. Each non-empty
 * response advances currentPage, so the next request asks for the following page.
 */
package com.zenrilix.hrzy.activity.service;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenrilix.hrzy.R;
import com.zenrilix.hrzy.activity.common.BaseWebViewActivity;
import com.zenrilix.hrzy.adapter.ListViewInfoAdapter;
import com.zenrilix.hrzy.module.InfoModel;
import com.zenrilix.hrzy.module.ResultModel;
import com.zenrilix.hrzy.service.InfoService;
import com.zenrilix.hrzy.view.TitleLayoutEx;

import java.util.List;

/**
 * Shows a paged list of info items for the "type" extra. Each tap opens the item's url in
 * BaseWebViewActivity, titled with the item's title.
 */
public class InfoActivity extends Activity implements AdapterView.OnItemClickListener {

	static final int MENU_MANUAL_REFRESH = 0;
	static final int MENU_DISABLE_SCROLL = 1;
	static final int MENU_SET_MODE = 2;
	static final int MENU_DEMO = 3;

	private PullToRefreshListView mPullRefreshListView;
	private ListViewInfoAdapter mAdapter;
	
	private TitleLayoutEx titleEx;
	private String mTitle;
	private String mType;
	
	/**
	 * Count of pages already loaded; requests ask for currentPage + 1, so the first load asks for
	 * page 1.
	 */
	private int currentPage = 0;
	private int pageSize = 10;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_info);
		
		// Both title and type are read from extras that getExtras() returns without a null check.
		Bundle mBundle = getIntent().getExtras();
		mTitle = mBundle.getString("title");
		mType = mBundle.getString("type");
		
		TitleLayoutEx titleEx = (TitleLayoutEx)findViewById(R.id.layout_head);
		titleEx.setBack();
		titleEx.setTitle(mTitle);
		titleEx.setHome();
		
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Stamps the pull header with the current date and time before loading; because
				// requests use currentPage + 1, a pull fetches a further page rather than
				// reloading the first.
				String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(), 
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				new GetDataTask().execute();
			}
		});
		
		mPullRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
			}
		});

		ListView actualListView = mPullRefreshListView.getRefreshableView();

		mAdapter = new ListViewInfoAdapter(this);
		actualListView.setAdapter(mAdapter);
		actualListView.setOnItemClickListener(this);
		
		new GetDataTask().execute();
	}

	@Override
	public void onItemClick(AdapterView<?> av, View v, int pos, long id) {
		// the pull-to-refresh header occupies position 0
		Intent mIntent = new Intent(this, BaseWebViewActivity.class);
		// The prefix decrement shifts the tapped position by one, so a tap at position 3 reads
		// item 2; the next line reuses the already decremented pos.
		mIntent.putExtra("title", mAdapter.getItem(--pos).getInfoTitle());
		mIntent.putExtra("url", mAdapter.getItem(pos).getUrl());
		startActivity(mIntent);
	}

	private class GetDataTask extends AsyncTask<Void, Void, String[]> {
		
		InfoService infoService = new InfoService();
		ResultModel<List<InfoModel>> infoAdd;

		public GetDataTask() {
		}

		@Override
		protected String[] doInBackground(Void... params) {
			infoAdd = infoService.getInfoList(mType, pageSize, currentPage + 1);
			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(String[] result) {
			
			// A null result or an empty page leaves the adapter and currentPage untouched, so the
			// next pull requests the same page again.
			if (infoAdd != null && infoAdd.getData().size() > 0) {
				mAdapter.addData(infoAdd.getData());
				mAdapter.notifyDataSetChanged();
				// Advances only after data arrived: for example, once page 1 loads currentPage
				// becomes 1, and the next pull asks for page 2 with pageSize 10.
				++currentPage;
			}

			// Runs on every outcome so the refresh indicator stops even when nothing was loaded.
			mPullRefreshListView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}
}
