/*
 * Lists the result rows of one lab report identified by the "bgid" extra. onCreate sets up the
 * title bar and a non-cancelable progress dialog, then starts JybgxqTask, which fetches the rows
 * through UserInfoService off the main thread. On success, the "jybgmx" array is handed to
 * ListViewAdapterJybgxq for display, and each row's name, jyjg, ref and unit are also copied into
 * data. When there is no result, a dialog is shown whose confirm button closes the activity.
 */
package com.zenrilix.hrzy.activity.home.bgcx;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.zenrilix.hrzy.R;
import com.zenrilix.hrzy.activity.BaseActivity;
import com.zenrilix.hrzy.adapter.ListViewAdapterJybgxq;
import com.zenrilix.hrzy.service.UserInfoService;
import com.zenrilix.hrzy.view.TitleLayoutEx;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class JybgxqActivity extends BaseActivity {

	private SweetAlertDialog mSweetAlertDialog;
	private String bgid, jysj, mc;

	private ListView listView;
	private ListViewAdapterJybgxq adapterJybgxq;
	public HashMap<String, String> hashMap;
	public SimpleAdapter simpleAdapter;
	private TitleLayoutEx titleLayoutEx;

	ArrayList<HashMap<String, String>> arrayList = new ArrayList<HashMap<String, String>>();
	public ArrayList<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_bgcx_jybgxq_activity);
		Intent intent = getIntent();
		mc = intent.getStringExtra("mc");
		jysj = intent.getStringExtra("jysj");
		bgid = intent.getStringExtra("bgid");
		titleLayoutEx = (TitleLayoutEx) findViewById(R.id.layout_head);
		titleLayoutEx.setTitle(mc);
		titleLayoutEx.setBack();
		titleLayoutEx.setImageResource(titleLayoutEx.getRightImageView(),
				R.drawable.home);
		titleLayoutEx.setHome();
		mSweetAlertDialog = new SweetAlertDialog(this,
				SweetAlertDialog.PROGRESS_TYPE);
		mSweetAlertDialog.getProgressHelper().setBarColor(
				getResources().getColor(R.color.title_bg));
		mSweetAlertDialog.setTitleText("搜索检验报告详细信息中");
		// The user cannot dismiss the progress dialog, so it stays up until onPostExecute closes
		// it.
		mSweetAlertDialog.setCancelable(false);
		listView = (ListView) findViewById(R.id.lstv_jybgxq);

		// Started after the dialog is built, because onPreExecute shows it.
		new JybgxqTask().execute(bgid);
	}

	private class JybgxqTask extends AsyncTask<String, String, JSONObject> {

		@Override
		protected JSONObject doInBackground(String... param) {

			return new UserInfoService().getJybgmxList(handlerForRet,
					param[0]);
		}

		@Override
		protected void onPostExecute(JSONObject result) {

			mSweetAlertDialog.dismiss();
			Log.e("jybgxq", result.toString());
			// Every part of the chain is checked, so a missing "data", a missing "jybgmx" or an
			// empty array all lead to the no-information dialog instead of an empty list.
			if (result.optInt("ret") == 1 && result.optJSONObject("data") != null
					&& result.optJSONObject("data").optJSONArray("jybgmx") != null
					&& result.optJSONObject("data").optJSONArray("jybgmx")
							.length() > 0) {
				JSONArray json = result.optJSONObject("data").optJSONArray(
						"jybgmx");
				for (int j = 0; j < json.length(); j++) {
					// A new map is made for each row, so every entry in data is separate; the
					// hashMap field ends up pointing to the last row.
					hashMap = new HashMap<String, String>();
					hashMap.put("name", json.optJSONObject(j).optString("name"));
					hashMap.put("jyjg", json.optJSONObject(j)
							.optString("jyjg"));
					hashMap.put("ref", json.optJSONObject(j).optString("ref"));
					hashMap.put("unit", json.optJSONObject(j).optString("unit"));
					data.add(hashMap);
				}
				adapterJybgxq = new ListViewAdapterJybgxq(JybgxqActivity.this);
				// The adapter receives the raw JSON array rather than the maps built above.
				adapterJybgxq.addData(json);
				listView.setAdapter(adapterJybgxq);
			} else {
				// Confirming this dialog finishes the activity, so a report with no rows returns
				// the user to the previous screen.
				new SweetAlertDialog(JybgxqActivity.this).setTitleText("目前没有信息")
						.setConfirmClickListener(
								new SweetAlertDialog.OnSweetClickListener() {

									@Override
									public void onClick(
											SweetAlertDialog sweetAlertDialog) {
										finish();

									}
								}).show();
			}
		}

		@Override
		protected void onPreExecute() {
			mSweetAlertDialog.show();
			super.onPreExecute();
		}
	}
}
