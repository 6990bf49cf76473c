/*
 * Loads one patient's schedule list through UserInfoService.getJcap, using the "brid" and "brxm"
 * extras from the starting Intent, and shows each entry in a ListView. JcapTask shows a progress
 * dialog while fetching. On a non-empty "list" it maps each entry into a row keyed for
 * services_zljh_jcap_item. Otherwise it shows a "暂无检查安排" dialog whose confirm closes the screen.
 */
package com.zenrilix.hrzy.activity.service.zljh;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.zenrilix.hrzy.R;
import com.zenrilix.hrzy.activity.BaseActivity;
import com.zenrilix.hrzy.service.UserInfoService;
import com.zenrilix.hrzy.view.TitleLayoutEx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JcapActivity extends BaseActivity {
	private TitleLayoutEx titleEx;
	private ListView jcapListView;
	private HashMap<String, String> hashMap;
	private List<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
	private SimpleAdapter simpleAdapter;
	private String brxm,brid;
	private SweetAlertDialog mSweetAlertDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.services_zljh_jcap);

		// getExtras() must be non-null, so the screen has to be started with these extras.
		brid = getIntent().getExtras().getString("brid");
		brxm = getIntent().getExtras().getString("brxm");
		initTitleLayoutEx();

		mSweetAlertDialog = new SweetAlertDialog(JcapActivity.this,SweetAlertDialog.PROGRESS_TYPE);
		mSweetAlertDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.title_bg));
		mSweetAlertDialog.setTitleText("加载中...");
		mSweetAlertDialog.setCancelable(false);

		new JcapTask().execute(brid);
		// Assigning the ListView after starting the task works because onPostExecute runs on the
		// UI thread and so cannot run before onCreate returns.
		jcapListView = (ListView) findViewById(R.id.jcaplistview);
	}

	private void initTitleLayoutEx() {
		titleEx = (TitleLayoutEx) findViewById(R.id.layout_head);
		titleEx.setTitle("检查安排");
		titleEx.setBack();
		titleEx.setHome();
	}

	private class JcapTask extends AsyncTask<String, String, JSONObject> {

		@Override
		protected JSONObject doInBackground(String... params) {
			return new UserInfoService().getJcap(handlerForRet,params[0]);
		}

		@Override
		protected void onPreExecute() {
			mSweetAlertDialog.show();
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			mSweetAlertDialog.dismiss();
			Log.e("jcap", result.toString());
			// Rows are built only when the reply's "data" object has a non-empty "list"; anything
			// else shows the empty dialog.
			if(result.optJSONObject("data").has("list") && result.optJSONObject("data").optJSONArray("list").length()>0){
				JSONArray jsonArray = result.optJSONObject("data").optJSONArray("list");
				for (int i = 0; i < jsonArray.length(); i++) {
					hashMap = new HashMap<String, String>();
					// Every row carries the same patient name from the Intent, and the server's
					// "zyhm" and "ysxm" fields are stored under "hzbh" and "jcys" to match the
					// item layout's keys.
					hashMap.put("hzmc", brxm);
					hashMap.put("hzbh", jsonArray.optJSONObject(i).optString("zyhm"));
					hashMap.put("jcmc", jsonArray.optJSONObject(i).optString("jcmc"));
					hashMap.put("aprq", jsonArray.optJSONObject(i).optString("aprq"));
					hashMap.put("jcbw", jsonArray.optJSONObject(i).optString("jcbw"));
					hashMap.put("jcks", jsonArray.optJSONObject(i).optString("jcks"));
					hashMap.put("jcys", jsonArray.optJSONObject(i).optString("ysxm"));
					hashMap.put("zysx", jsonArray.optJSONObject(i).optString("zysx"));
					data.add(hashMap);
					// A new adapter over the shared data list is set on each pass, so the one left
					// after the loop shows every row.
					simpleAdapter = new SimpleAdapter(JcapActivity.this, data, R.layout.services_zljh_jcap_item,
							new String[] { "hzmc", "hzbh","jcmc", "aprq", "jcbw", "jcks", "jcys", "zysx" },
							new int[] { R.id.tv_hzxm,R.id.tv_zyhm, R.id.tv_jcmc, R.id.tv_aprq, R.id.tv_jcbw,R.id.tv_jcks, R.id.tv_jcys,R.id.tv_zysx});
					jcapListView.setAdapter(simpleAdapter);
				}
			}else {
				new SweetAlertDialog(JcapActivity.this).setTitleText("暂无检查安排")
						.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
							@Override
							public void onClick(SweetAlertDialog sweetAlertDialog) {
								finish();
							}
						}).show();
			}
			super.onPostExecute(result);
		}

	}
}
