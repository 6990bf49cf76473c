/*
 * Loads one patient's list through UserInfoService.getSsap, using the "brid" and "brxm" Intent
 * extras, and shows each entry's "ssmc" and "aprq" in a ListView. SsapTask shows a progress dialog
 * while fetching. On a non-empty "list" it turns every entry into a HashMap kept in data. An empty
 * or missing list shows a "暂无手术安排" dialog that closes the screen on confirm. Tapping a row sends
 * its whole map to SsapActivity, which displays all the fields.
 */
package com.zenrilix.hrzy.activity.service.zljh;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.zenrilix.hrzy.R;
import com.zenrilix.hrzy.activity.BaseActivity;
import com.zenrilix.hrzy.service.UserInfoService;
import com.zenrilix.hrzy.view.TitleLayoutEx;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SsapListActivity extends BaseActivity {
	private TitleLayoutEx titleEx;
	private ListView listView;
	private List<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
	private HashMap<String, String> hashMap;
	private SimpleAdapter simpleAdapter;
	private SweetAlertDialog mSweetAlertDialog;
	/**
	 * These defaults are replaced in onCreate by getStringExtra, which returns null when an extra
	 * is absent.
	 */
	private String brxm = "";
	private String brid = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.services_zljh_ssap);
		brxm = getIntent().getStringExtra("brxm");
		brid = getIntent().getStringExtra("brid");
		titleEx = (TitleLayoutEx) findViewById(R.id.layout_head);
		titleEx.setTitle(brxm+"-手术安排");
		titleEx.setBack();
		titleEx.setHome();

		mSweetAlertDialog = new SweetAlertDialog(SsapListActivity.this,SweetAlertDialog.PROGRESS_TYPE);
		mSweetAlertDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.title_bg));
		mSweetAlertDialog.setTitleText("加载中");
		mSweetAlertDialog.setCancelable(false);

		listView = (ListView) findViewById(R.id.ssap_list_view);
		// The task starts after listView is assigned; its result is applied on the UI thread after
		// onCreate returns.
		new SsapTask().execute(brid);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, final View view,
					int position, long id) {
				Intent intent = new Intent();
				// Position indexes data directly because this is a plain ListView; HashMap is
				// Serializable, so the map travels as one extra that SsapActivity casts back.
				intent.putExtra("dataMap", (Serializable) data.get(position));
				intent.setClass(SsapListActivity.this, SsapActivity.class);
				startActivity(intent);

			}
		});
	}

	private class SsapTask extends AsyncTask<String, String, JSONObject> {

		@Override
		protected JSONObject doInBackground(String... params) {
			return new UserInfoService().getSsap(handlerForRet, params[0]);
		}

		@Override
		protected void onPreExecute() {
			mSweetAlertDialog.show();
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			Log.e("ssap", result.toString());
			mSweetAlertDialog.dismiss();
			// Entries are mapped only when the reply's "data" object holds a non-empty "list".
			if (result.optJSONObject("data").has("list") && result.optJSONObject("data").optJSONArray("list").length() > 0) {
				JSONArray jsonArray = result.optJSONObject("data").optJSONArray("list");
				for (int i = 0; i < jsonArray.length(); i++) {
					hashMap = new HashMap<String, String>();
					// Each map stores every field SsapActivity reads, plus the Intent's patient
					// name under "hzmc", even though the list rows show only two of them.
					hashMap.put("hzmc", brxm);
					hashMap.put("ssmc", jsonArray.optJSONObject(i).optString("ssmc"));
					hashMap.put("ssmc",jsonArray.optJSONObject(i).optString("ssmc"));
					hashMap.put("aprq", jsonArray.optJSONObject(i).optString("aprq"));
					hashMap.put("zyhm", jsonArray.optJSONObject(i).optString("zyhm"));
					hashMap.put("ssys", jsonArray.optJSONObject(i).optString("ssys"));
					hashMap.put("ysxm", jsonArray.optJSONObject(i).optString("ysxm"));
					hashMap.put("ssks", jsonArray.optJSONObject(i).optString("ssks"));
					hashMap.put("mzfs", jsonArray.optJSONObject(i).optString("mzfs"));
					hashMap.put("ssyz", jsonArray.optJSONObject(i).optString("ssyz"));
					hashMap.put("ssez", jsonArray.optJSONObject(i).optString("ssez"));
					hashMap.put("zysx", jsonArray.optJSONObject(i).optString("zysx"));
					data.add(hashMap);
					// The adapter is rebuilt over the shared data list on each pass, so the last
					// one set shows every row.
					simpleAdapter = new SimpleAdapter(SsapListActivity.this,
							data, R.layout.services_zljh_ssap_item, new String[] {
                            "ssmc", "aprq" }, new int[] { R.id.tv_title,
                            R.id.tv_date });
					listView.setAdapter(simpleAdapter);
				}
			} else {
				// Confirming the empty-result dialog finishes the activity and returns to the
				// previous screen.
				new SweetAlertDialog(SsapListActivity.this)
						.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
							@Override
							public void onClick(SweetAlertDialog sweetAlertDialog) {
								finish();
							}
						}).setTitleText("暂无手术安排").show();
			}
			super.onPostExecute(result);
		}
	}
}
