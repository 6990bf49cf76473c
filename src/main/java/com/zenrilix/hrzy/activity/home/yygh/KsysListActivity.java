/*
 * Lists doctors and opens a doctor's page when a row is tapped. The url extra picks the source:
 * when it is missing or 0, doctors are loaded by the department name from the ksmc extra. Values 1
 * and 2 both load by type and differ only in the title that init sets, and any other value loads
 * nothing. Each loader fills the list only when ret is 1 and its array is non-empty; otherwise the
 * list stays blank.
 */
package com.zenrilix.hrzy.activity.home.yygh;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zenrilix.hrzy.R;
import com.zenrilix.hrzy.activity.BaseActivity;
import com.zenrilix.hrzy.activity.doctor.DoctorActivity;
import com.zenrilix.hrzy.adapter.KsyslbAdapter;
import com.zenrilix.hrzy.service.HospitalInfoService;
import com.zenrilix.hrzy.view.TitleLayoutEx;

import org.json.JSONObject;

public class KsysListActivity extends BaseActivity {
	private String ksmc = "";
	private ListView ksysList;
	private KsyslbAdapter mKsyslbAdapter;
	String type = "0";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_listview);
		ksmc = getIntent().getStringExtra("ksmc");
		type = getIntent().getStringExtra("url");
		if(type==null){
			type = "0";
		}
		// init runs after type is settled, because it picks the title from it.
		init();
		if(type.equals("0")){
			new GetDocByDpName().execute(ksmc);	
		}else if(type.equals("1")){
			new GetDocByType().execute();
		}else if(type.equals("2")){
			new GetDocByType().execute();
		}
		
	}

	private void init() {
		TitleLayoutEx titleEx = (TitleLayoutEx) findViewById(R.id.titleex);
		titleEx.setBack();
		titleEx.setHome();
		titleEx.setTitle(ksmc);
		if(type.equals("1")){
			titleEx.setTitle("本院专家");
		}else if(type.equals("2")){
			titleEx.setTitle("市级专家");
		}
		ksysList = (ListView) findViewById(R.id.base_listview);
		ksysList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				Intent intent = new Intent(KsysListActivity.this,DoctorActivity.class);
				// The tapped position indexes the adapter's data array to get the doctorCode,
				// which is passed on as ysdm.
				String ysdm = mKsyslbAdapter.getData().optJSONObject(position).optString("doctorCode");
				intent.putExtra("ysdm",ysdm);
				intent.putExtra("yyks", ksmc);
				intent.putExtra("index", 1);
				startActivity(intent);
			}
		});
	}
	
	class GetDocByDpName extends AsyncTask<String, String, JSONObject> {

		@Override
		protected JSONObject doInBackground(String... params) {
			HospitalInfoService his = new HospitalInfoService();
			// params[0] is the department name that onCreate passed to execute().
			return his.getDocByDpName(handlerForRet, params[0]);

		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected void onPostExecute(JSONObject result) {
			if (result != null && result.optInt("ret") == 1) {
				if(result.optJSONObject("data") != null && result.optJSONObject("data").optJSONArray("list") != null
						&& result.optJSONObject("data").optJSONArray("list").length() > 0){
					mKsyslbAdapter = new KsyslbAdapter(KsysListActivity.this, ksysList);
					mKsyslbAdapter.addData(result.optJSONObject("data").optJSONArray("list"));
					ksysList.setAdapter(mKsyslbAdapter);
				}
			}

		}
	}
	class GetDocByType extends AsyncTask<String, String, JSONObject> {

		@Override
		protected JSONObject doInBackground(String... params) {
			HospitalInfoService his = new HospitalInfoService();
			// Passes type, 1 or 2, straight to the service.
			return his.getDocByType(handlerForRet, type);

		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected void onPostExecute(JSONObject result) {
			// Unlike GetDocByDpName, this checks only the whole result for null; the data object
			// and its doctor array are read directly.
			if(result==null) return;
			if (result.optInt("ret") == 1) {
				// Reads the doctor array, where the department-name response uses list.
				if(result.optJSONObject("data").optJSONArray("doctor").length() > 0){
					mKsyslbAdapter = new KsyslbAdapter(KsysListActivity.this, ksysList);
					mKsyslbAdapter.addData(result.optJSONObject("data").optJSONArray("doctor"));
					ksysList.setAdapter(mKsyslbAdapter);
				}
			}

		}
	}
}
