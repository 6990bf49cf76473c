/*
 * Shows a paged list of items fetched by HomeService.getDpInfoList for the title given in the
 * intent. Pull-to-refresh is used only to load the next page at the bottom. Each getInfoList task
 * reads curPage in the background, then on the UI thread appends the page's JSON rows to datalist
 * for the adapter and to list for click targets. A failed page is rolled back to the previous
 * size, and curPage is stepped back so the next pull asks for the same page. A tapped row opens
 * BaseWebViewActivity with the item's remark as its url.
 */
package com.zenrilix.hrzy.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenrilix.hrzy.R;
import com.zenrilix.hrzy.activity.common.BaseWebViewActivity;
import com.zenrilix.hrzy.service.HomeService;
import com.zenrilix.hrzy.view.TitleLayoutEx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WebListViewActivity extends BaseActivity {
	private ListView actualListView;
	/**
	 * Page number sent to the server; it starts at 1 and each pull raises it before the fetch.
	 */
	private int curPage = 1;
	
	private String title;
	
	private TitleLayoutEx titleEx;
	private PullToRefreshListView mPullRefreshListView;
	private SimpleAdapter simpleAdapter;  
	
	private ArrayList<HashMap<String, String>> datalist=new ArrayList<HashMap<String,String>>();
	HashMap<String, String> hm = new HashMap<String,String>(); 
	/**
	 * Click targets kept in step with datalist, one entry per row.
	 */
	List<ListItem> list = new ArrayList<WebListViewActivity.ListItem>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_zxzx_activity);

		title = getIntent().getStringExtra("title");
		titleEx = (TitleLayoutEx)findViewById(R.id.layout_head);
		titleEx.setTitle(title);
		titleEx.setBack();
		titleEx.setImageResource(titleEx.getRightImageView(),
				R.drawable.home);
		titleEx.setHome();
		
		mPullRefreshListView = (PullToRefreshListView)findViewById(R.id.prf_listview);
		// Only pulling up from the end of the list triggers a load, and that is how further pages
		// are fetched.
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		new getInfoList().execute();
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Do work to refresh the list here.
				curPage++;
				String label = DateUtils.formatDateTime(getApplicationContext(),
						System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				// Update the LastUpdatedLabel
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				
				new getInfoList().execute();
			}
		});
		
		actualListView = mPullRefreshListView.getRefreshableView();
		actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				Intent intent=new Intent();
				// Row positions are one higher than list indexes here, so position 1 reads entry
				// 0.
				intent.putExtra("url", list.get(position - 1).url);
				intent.setClass(WebListViewActivity.this, BaseWebViewActivity.class);				
				intent.putExtra("title", list.get(position-1).title);				
				startActivity(intent);
			}
		 });
	}
	
	private class getInfoList extends AsyncTask<String, String, String>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected String doInBackground(String... params) {
			HomeService homeService = new HomeService();
			// curPage is read when the background work runs, so it already includes the increment
			// made by the pull.
			return homeService.getDpInfoList(title, curPage+"");
		}
		
		@Override
		protected void onPostExecute(String result) {
			JSONArray list;
			boolean loaded = false;
			// Size before this page, used to trim partial rows if parsing fails. Example: with 10
			// rows, the page adds 3 and then throws on the fourth, so rows 10 to 12 are removed
			// and 10 remain.
			int oldSize = datalist.size();
			if(result!=null && result.length()>0) {
				 try {
					JSONObject obj = new JSONObject(result);
					JSONObject data = obj.optJSONObject("data");
					// A missing data object or list makes the code throw, and the catch below
					// treats that as a failed load.
					list = data.optJSONArray("list");
					// The first page reads the keys title, content, createDate and remark, then
					// creates the adapter. Later pages read the same keys and reuse the adapter.
					if(curPage == 1){
						for(int i=0; i<list.length(); i++){
							hm = new HashMap<String, String>(); 
							hm.put("title", list.optJSONObject(i).optString("title"));
							hm.put("content", list.optJSONObject(i).optString("content"));
							hm.put("time", list.optJSONObject(i).optString("createDate"));
							hm.put("url", list.optJSONObject(i).optString("remark"));
							datalist.add(hm);
							
							WebListViewActivity.this.list.add(new ListItem(list.optJSONObject(i).optString("title"),list.optJSONObject(i).optString("remark")));
						}
						// The title, time and content keys fill the name, time and message views
						// of each row.
						simpleAdapter=new SimpleAdapter(WebListViewActivity.this, datalist,R.layout.row_chat_history,
								new String[] { "title","time", "content" },new int[] {R.id.name,R.id.time, R.id.message });  
						
						actualListView.setAdapter(simpleAdapter);  
					}else{
						for(int i=0; i<list.length(); i++){
							hm = new HashMap<String, String>(); 
							hm.put("title", list.optJSONObject(i).optString("title"));
							hm.put("content", list.optJSONObject(i).optString("content"));
							hm.put("time", list.optJSONObject(i).optString("createDate"));
							datalist.add(hm);
							WebListViewActivity.this.list.add(new ListItem(list.optJSONObject(i).optString("title"),list.optJSONObject(i).optString("remark")));
						}
						// Adapter rows and click entries both grow with each page.
						// onRefreshComplete ends the pull indicator here and on failure.
						simpleAdapter.notifyDataSetChanged();
						mPullRefreshListView.onRefreshComplete();
					}
					// Set only after the whole page has been added.
					loaded = true;

				} catch (Exception e) {
					// Any parse error is printed. Rows added before the error are removed below.
					e.printStackTrace();
				}
			}
			// A null or empty response and any exception during parsing both reach this rollback.
			if(!loaded){
				// A subList shares storage with its list, so clearing it removes the tail in
				// place.
				datalist.subList(oldSize, datalist.size()).clear();
				WebListViewActivity.this.list.subList(oldSize, WebListViewActivity.this.list.size()).clear();
				// When the first page fails, no adapter exists yet, so there is nothing to notify.
				if(simpleAdapter != null){
					simpleAdapter.notifyDataSetChanged();
				}
				curPage--;
				mPullRefreshListView.onRefreshComplete();
				Toast.makeText(WebListViewActivity.this, "加载失败,请稍后重试.", Toast.LENGTH_SHORT).show();
			}
			super.onPostExecute(result);
		}
	}
	
	/**
	 * Title and remark of one item; the click passes the remark as the url extra.
	 */
	private class ListItem
	{
		public String title;
		public String url;
		
		public ListItem(String title,String url)
		{
			this.title = title;
			this.url   = url;
		}
		
	}
}
