/*
 * Shows a single, non-paged list of payment records for the patient given by the "brid" extra.
 * onCreate binds a SimpleAdapter to the data list and starts GetJkjlTask. The task's onPreExecute
 * builds and shows the progress dialog, doInBackground calls UserInfoService.getJkjl, and
 * onPostExecute dismisses the dialog and appends one row for each entry of data.list. mDialog is
 * created only in onPreExecute, which runs before onPostExecute reads it.
 */
package com.zenrilix.hrzy.activity.service.fyqk;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.zenrilix.hrzy.R;
import com.zenrilix.hrzy.activity.BaseActivity;
import com.zenrilix.hrzy.adapter.ListViewAdapter;
import com.zenrilix.hrzy.service.UserInfoService;
import com.zenrilix.hrzy.view.TitleLayoutEx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JkjlActivity extends BaseActivity {

	private ListView jkjlListView;

	private SimpleAdapter simpleAdapter;

	/**
	 * Shared with simpleAdapter, whose keys hzxm, zyhm, jkje and jkrq fill the four TextViews of
	 * each row.
	 */
	private List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();

	private HashMap<String, Object> hashMap;

	private TitleLayoutEx titleEx;

	private SweetAlertDialog mDialog;

	String brid;

	ListViewAdapter listViewAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.services_fyqk_jkjl);

		// getStringExtra returns null when the extra is absent, and the value is passed unchanged
		// to getJkjl.
		brid = getIntent().getStringExtra("brid");

		jkjlListView = (ListView) findViewById(R.id.jkjl_listview);

		simpleAdapter = new SimpleAdapter(this, data,
				R.layout.services_fyqk_jkjl_item, new String[] { "hzxm", "zyhm",
						"jkje", "jkrq" }, new int[] { R.id.tv_hzxm, R.id.tv_zyhm,
						R.id.tv_jkje, R.id.tv_jkrq });

		initTitleEx();

		jkjlListView.setAdapter(simpleAdapter);

		new GetJkjlTask().execute();
	}

	private void initData() {
		for (int i = 0; i < 15; i++) {
			hashMap = new HashMap<String, Object>();
			hashMap.put("hzxm", "张三");
			hashMap.put("zyhm", "00002" + i);
			hashMap.put("jkje", "￥1000.1");
			hashMap.put("jkrq", "2015-08-01");
			data.add(hashMap);

		}
	}

	private void initTitleEx() {
		titleEx = (TitleLayoutEx) findViewById(R.id.layout_head);
		titleEx.setTitle("缴款记录");
		titleEx.setBack();
		titleEx.setHome();
	}

	private class GetJkjlTask extends AsyncTask<String, String, JSONObject> {

		@Override
		protected JSONObject doInBackground(String... arg0) {
			UserInfoService u = new UserInfoService();
			return u.getJkjl(handlerForRet, brid);
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			mDialog.dismiss();

			try {

				// ret is not checked here, so any response that has data.list is shown.
				if (result.has("data")
						&& result.optJSONObject("data").has("list")) {
					JSONArray array = result.getJSONObject("data").getJSONArray(
							"list");

					for (int i = 0; i < array.length(); i++) {
						hashMap = new HashMap<String, Object>();
						// The response's brxm field fills the hzxm column.
						hashMap.put("hzxm", array.getJSONObject(i).optString("brxm"));
						hashMap.put("zyhm", array.getJSONObject(i).optString("zyhm"));
						// For example, a jkje of "500" is shown as "￥500".
						hashMap.put("jkje", "￥" + array.getJSONObject(i).optString("jkje"));
						hashMap.put("jkrq", array.getJSONObject(i).optString("jkrq"));
						data.add(hashMap);
					}

					simpleAdapter.notifyDataSetChanged();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// A new dialog is made on each run, and because it is not cancelable, it stays up
			// until onPostExecute dismisses it.
			mDialog = new SweetAlertDialog(JkjlActivity.this, SweetAlertDialog.PROGRESS_TYPE);
			mDialog.getProgressHelper().setBarColor(
					getResources().getColor(R.color.title_bg));
			mDialog.setTitleText("加载中...");
			mDialog.setCancelable(false);
			mDialog.show();
		}
	}

}
