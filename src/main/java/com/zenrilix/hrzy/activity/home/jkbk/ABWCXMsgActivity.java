/*
 * Loads, page by page, the entries for the "bw" value passed in by the caller, and opens
 * CjjbXqActivity for a tapped entry. onCreate reads "bw", starts ABWCXTask for page 1 with size
 * 15, and starts another task for curPage + 1 each time the last row becomes visible. Each task
 * calls OrderService.getJbByBw off the UI thread. On a reply with ret 1 and a non-empty page.data
 * array, it appends jbmc/jbid maps to datalist, moves curPage to the page it fetched and updates
 * the single adapter. The click listener reads jbid and jbmc back from datalist.
 */
package com.zenrilix.hrzy.activity.home.jkbk;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenrilix.hrzy.R;
import com.zenrilix.hrzy.activity.BaseActivity;
import com.zenrilix.hrzy.service.OrderService;
import com.zenrilix.hrzy.view.TitleLayoutEx;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 按部位查询的详细信息
 */
public class ABWCXMsgActivity extends BaseActivity {
	private PullToRefreshListView mPullRefreshListView;
	private TitleLayoutEx titleEx;
	private ProgressDialog myDialog;
	/**
	 * Value received from the caller; it is used both as the title and as the first request
	 * argument.
	 */
	private String bw;
	/**
	 * Last page whose rows were appended; it starts at 1 and changes only in onPostExecute.
	 */
	private int curPage = 1;
	private int pageSize = 15;
	/**
	 * Grows across pages and is never cleared, so row indexes stay stable for the click listener.
	 */
	private ArrayList<HashMap<String, Object>> datalist=new ArrayList<HashMap<String,Object>>();
	private SimpleAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_jkbk_jbk_cjjb_activity);
		bw=getIntent().getStringExtra("bw");
		myDialog = new ProgressDialog(this);
		myDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		myDialog.setTitle(R.string.home_department_title);
		myDialog.setMessage(getResources().getString(
				R.string.home_department_tip));
		myDialog.setIndeterminate(false);
		// Not cancelable, so the user waits for each request, later pages included, to finish.
		myDialog.setCancelable(false);
		titleEx = (TitleLayoutEx) findViewById(R.id.cjjb_head);
		titleEx.setTitle(bw);
		titleEx.setBack();
		titleEx.setImageResource(titleEx.getRightImageView(), R.drawable.home);
		titleEx.setHome();
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.cjjbList);
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
		// Arguments go in as strings in the order bw, page, size, and doInBackground parses index
		// 1 back into an int.
		new ABWCXTask().execute(bw,curPage+"",pageSize+"");
		mPullRefreshListView
		.getRefreshableView()
		.setOnItemClickListener(
				new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent,
							View v, int position, long id) {
						Intent intent=new Intent();
						// Position minus one indexes datalist, so the row at position 1 sends
						// entry 0's jbid and jbmc as strings.
						intent.putExtra("jbid", datalist.get(position-1).get("jbid").toString());
						intent.putExtra("jbmc", datalist.get(position-1).get("jbmc").toString());
						intent.setClass(ABWCXMsgActivity.this, CjjbXqActivity.class);
						startActivity(intent);
					}
				});
		mPullRefreshListView
				.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

					@Override
					public void onLastItemVisible() {
						// The page after curPage is requested, so the second call asks for (bw,
						// "2", "15"). curPage advances only when a reply adds rows, so a failed
						// page is requested again on the next last-item event.
						new ABWCXTask().execute(bw,(curPage+1)+"",pageSize+"");
					}
				});
	}

	private class ABWCXTask extends AsyncTask<String, String, JSONObject> {

		private HashMap<String, Object> dataHashMap;
		/**
		 * Page number of this task's own request, kept so onPostExecute can commit it to curPage
		 * only on success.
		 */
		private int page;

		@Override
		protected JSONObject doInBackground(String... params) {
			page = Integer.parseInt(params[1]);
			return new OrderService().getJbByBw(handlerForRet, params[0],
					params[1], params[2]);
		}
		@Override
		protected void onPostExecute(JSONObject result) {
			myDialog.dismiss();
			Log.e("jbbybw", result.toString());
			// A reply counts only when ret is 1, a page object exists and its data array has rows;
			// otherwise nothing is appended and curPage stays, so an empty page 4 leaves curPage
			// at 3.
			if (result.optInt("ret") == 1 && result.has("page")
					&& result.optJSONObject("page").optJSONArray("data").length() > 0) {
				JSONArray jsonArray = result.optJSONObject("page").optJSONArray("data");
				for (int i = 0; i < jsonArray.length(); i++) {
					dataHashMap = new HashMap<String, Object>();
					dataHashMap.put("jbmc", jsonArray.optJSONObject(i).optString(
							"jbmc"));
					dataHashMap.put("jbid", jsonArray.optJSONObject(i).optString(
							"jbid"));
					datalist.add(dataHashMap);
				}
				// Set after the rows are added, so the next last-item request asks for the page
				// after the one just shown.
				curPage = page;
				// One adapter over the whole datalist is kept and refreshed after each page, so
				// earlier pages stay listed above the new rows.
				if (adapter == null) {
					adapter = new SimpleAdapter(
							ABWCXMsgActivity.this, datalist, R.layout.list_item_title_arrows,
							new String[] { "jbmc"}, new int[] { R.id.tv_title });
					mPullRefreshListView.getRefreshableView()
							.setAdapter(adapter);
				} else {
					adapter.notifyDataSetChanged();
				}
			}
		}

		@Override
		protected void onPreExecute() {
			myDialog.show();
			super.onPreExecute();
		}
	}
}
