/*
 * Shows a list of report entries for one person. The four values passed in the launching Intent's
 * extras go to PhysicalService.getTjBgList on a background task, and each returned entry becomes a
 * map row in listData. Tapping a row reopens the same Intent aimed at TjbgxqActivity with that
 * row's tjbh and bgrq. The adapter is bound to listData before the task starts, so rows appear
 * only once onPostExecute appends them and calls notifyDataSetChanged.
 */
package com.zenrilix.hrzy.activity.home.tjbg;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.easemob.chatui.video.util.AsyncTask;
import com.zenrilix.hrzy.R;
import com.zenrilix.hrzy.activity.BaseActivity;
import com.zenrilix.hrzy.service.PhysicalService;
import com.zenrilix.hrzy.view.TitleLayoutEx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TjbglbActivity extends BaseActivity {
	private TitleLayoutEx titleEx;
	private ListView listView;
	private SimpleAdapter mSimpleAdapter;
	/**
	 * Backing list shared by the adapter, the task's onPostExecute and the click handler; a row's
	 * position indexes straight into it.
	 */
	private List<Map<String, Object>> listData = new ArrayList<Map<String, Object>>();
	private String sfzh;
	private String xm;
	private String sjhm;
	private String tjbh;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_listview);

		titleEx = (TitleLayoutEx) findViewById(R.id.titleex);
		titleEx.setTitle("体检报告");
		titleEx.setBack();
		titleEx.setHome();
		listView = (ListView) findViewById(R.id.base_listview);
		// getExtras returns null when the launching Intent carried no extras, so the caller has to
		// supply the four keys read below.
		Bundle bundle = getIntent().getExtras(); 
		sfzh = bundle.getString("sfzh");
		xm = bundle.getString("xm");
		sjhm = bundle.getString("sjhm");
		tjbh = bundle.getString("tjbh");
		
		// Only the bgrq key is bound to a view; tjbh rides along in the same map so the click
		// handler can read it.
		String[] from = new String[] { "bgrq" };
		int[] to = new int[] { R.id.tv_title };

		mSimpleAdapter = new SimpleAdapter(this, listData,
				R.layout.list_item_tjbglb, from, to);
		listView.setAdapter(mSimpleAdapter);

		new TjBgList().execute();
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Reusing getIntent keeps the extras this screen received and overwrites tjbh and
				// bgrq with the tapped row's values.
				Intent intent = getIntent();
				intent.putExtra("tjbh", listData.get(arg2).get("tjbh").toString());
				intent.putExtra("bgrq", listData.get(arg2).get("bgrq").toString());
				intent.setClass(TjbglbActivity.this, TjbgxqActivity.class);
				startActivity(intent);
			}
		});
		
	}

	private class TjBgList extends AsyncTask<String, String, JSONObject> {

		@Override
		protected JSONObject doInBackground(String... params) {
			PhysicalService jcService = new PhysicalService();
			return jcService.getTjBgList(handlerForRet, tjbh,sfzh,sjhm,xm);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(JSONObject result) {

			// Rows are added only when ret is 1 and the list is non-empty; any other response
			// leaves the list unchanged and shows nothing. For example, two entries give two rows.
			if (result.optInt("ret") == 1
					&& result.optJSONObject("data").optJSONArray("list").length() > 0) {
				
				JSONArray jsonArray = result.optJSONObject("data").optJSONArray("list");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObj = jsonArray.optJSONObject(i);
					Map<String, Object> map = new HashMap<String, Object>();
					// The shown text is bgrq with a fixed suffix, and this suffixed value is what
					// the click handler passes on as bgrq.
					map.put("bgrq", jsonObj.optString("bgrq") + "体检报告");
					map.put("tjbh", jsonObj.optString("tjbh"));
					listData.add(map);
				}

				mSimpleAdapter.notifyDataSetChanged();

			}

		}
	}

}
