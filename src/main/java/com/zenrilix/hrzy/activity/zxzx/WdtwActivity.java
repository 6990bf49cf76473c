/*
 * Fetches the list again on every onResume, so coming back from a rating or detail screen shows
 * fresh statuses. ListTask asks ZXZXService2 for the advice list, sending an empty doctor id when
 * there is no "id" extra. When "ret" is "1" it rebuilds the shared questions list, a new adapter
 * and the empty-state text. Taps read that same list by position, so it must match what the
 * adapter shows.
 */
package com.zenrilix.hrzy.activity.zxzx;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenrilix.hrzy.R;
import com.zenrilix.hrzy.activity.BaseActivity;
import com.zenrilix.hrzy.adapter.ZXZXZXWZAdapter;
import com.zenrilix.hrzy.adapter.ZXZXZXWZItem;
import com.zenrilix.hrzy.service.ZXZXService2;
import com.zenrilix.hrzy.view.TitleLayoutEx;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * My questions: those asked of the doctor of the "id" extra, or all of them without it. An answered
 * one ("3") opens its rating, the others their details.
 */
public class WdtwActivity extends BaseActivity {
	private ListView listView;
	private TextView tvEmpty;
	private final List<ZXZXZXWZItem> questions = new ArrayList<ZXZXZXWZItem>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zxzx_wdtw_activity);
		TitleLayoutEx titleEx = (TitleLayoutEx) findViewById(R.id.layout_head);
		titleEx.setTitle("我的提问");
		titleEx.setBack();
		titleEx.setHome();
		tvEmpty = (TextView) findViewById(R.id.tv_empty);
		listView = (ListView) findViewById(R.id.listView);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ZXZXZXWZItem item = questions.get(position);
				Intent intent = new Intent(WdtwActivity.this,
						"3".equals(item.getStatus()) ? ZXZXPJActivity.class : WdtwXqActivity.class);
				intent.putExtra("status", item.getStatus());
				intent.putExtra("id", item.getId());
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		new ListTask().execute();
	}

	private class ListTask extends AsyncTask<Void, Void, JSONObject> {
		@Override
		protected JSONObject doInBackground(Void... params) {
			String doctorId = getIntent().getStringExtra("id");
			return new ZXZXService2().getAdviceList(doctorId == null ? "" : doctorId, "1", "100", "");
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			// A null result, or any "ret" other than "1", leaves the old list and adapter in
			// place.
			if (result == null || !"1".equals(result.optString("ret"))) {
				return;
			}
			JSONArray rows = result.optJSONObject("data").optJSONArray("list");
			// The list lives across resumes, so clearing it first keeps an earlier load's rows
			// from doubling up.
			questions.clear();
			for (int i = 0; i < rows.length(); i++) {
				JSONObject row = rows.optJSONObject(i);
				ZXZXZXWZItem item = new ZXZXZXWZItem();
				item.setId(row.optString("id"));
				item.setDoctor(row.optString("doctorName"));
				item.setEvaluation(row.optString("adviceContent"));
				// A row without a score gets "0". Other missing fields come back from optString as
				// "".
				item.setScore(row.optString("score", "0"));
				item.setStatus(row.optString("status"));
				questions.add(item);
			}
			ZXZXZXWZAdapter adapter = new ZXZXZXWZAdapter(WdtwActivity.this);
			adapter.addData(questions);
			listView.setAdapter(adapter);
			// The empty text is shown only when the server returned no rows.
			tvEmpty.setVisibility(questions.isEmpty() ? View.VISIBLE : View.GONE);
		}
	}
}
