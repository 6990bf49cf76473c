/*
 * Lists the doctors of one department, given by the departmentCode extra, and lets the user narrow
 * the list with a name search. onCreate starts HomesubjectDoctorList, which loads the department's
 * doctors through HospitalInfoService. Each non-blank edit of the search field starts
 * YYDoctorInquiryTask, which queries by name instead. Both tasks show the shared progress dialog
 * before running and dismiss it afterwards. On a successful reply, each task refills the shared
 * listName and installs a fresh ListViewDoctorAdapter built from it. The cancel button clears the
 * search and reloads the department list, and a row click opens YsxqActivity with that row's
 * doctor id.
 */
package com.zenrilix.hrzy.activity.home.yygh;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.zenrilix.hrzy.R;
import com.zenrilix.hrzy.activity.BaseActivity;
import com.zenrilix.hrzy.adapter.ListVIewDoctorItem;
import com.zenrilix.hrzy.adapter.ListViewDoctorAdapter;
import com.zenrilix.hrzy.adapter.ListViewRecommendDoctorAdapter;
import com.zenrilix.hrzy.service.HospitalInfoService;
import com.zenrilix.hrzy.view.TitleLayoutEx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class YslbActivity extends BaseActivity {
	private ListView listView;
	private ListViewDoctorAdapter listViewDoctorAdapter;
	private ArrayList<HashMap<String, String>> listName = new ArrayList<HashMap<String, String>>();
	private String key;
	private String doctorSeekKey;
	private TitleLayoutEx titleEx;
	private String departmentCode;
	private String departmentName;
	private EditText doctorSeek;
	private Button doctorCancel;
	/**
	 * Built once in onCreate and reused by both tasks; it is cancelable, so the user can dismiss
	 * it with back while a request is still running.
	 */
	private SweetAlertDialog mSweetAlertDialog;
	ListViewRecommendDoctorAdapter listViewRecommendDoctorAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.home_wygh_yslb_activity);
		listView = (ListView) this.findViewById(R.id.subjectDoctorList);
		doctorSeek = (EditText) this.findViewById(R.id.doctorSeek);
		doctorCancel = (Button) this.findViewById(R.id.doctorCancel);
		titleEx = (TitleLayoutEx) this.findViewById(R.id.layout_head);
		titleEx.setTitle("医生列表");
		titleEx.setBack();
		titleEx.setImageResource(titleEx.getRightImageView(), R.drawable.home);
		titleEx.setHome(); 

		mSweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
		mSweetAlertDialog.setCancelable(true);
		mSweetAlertDialog.setTitleText("加载中");

		Intent intent = getIntent();

		// Only departmentCode is sent to the server; it is kept in a field so the cancel button
		// can reload the same department later.
		departmentCode = intent.getStringExtra("departmentCode");
		departmentName = intent.getStringExtra("departmentName");
		doctorSeek.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

				// "".endsWith(x) is true only when x is itself empty, so the cancel button is
				// hidden exactly when the field is empty: "" hides it, while " " shows it.
				if ("".endsWith(doctorSeek.getText().toString())) {
					doctorCancel.setVisibility(View.GONE);
					
				}else{
					doctorCancel.setVisibility(View.VISIBLE);
			}
			
				// The trimmed key decides whether to search, so " " shows the cancel button but
				// sends no request.
				key = doctorSeek.getText().toString().trim();
				if (!key.equals("")) {
					// A new task for every edit, since an AsyncTask runs only once; both tasks
					// write the same listName and list view, so whichever reply arrives last
					// decides what is shown.
					YYDoctorInquiryTask doctorInquiryTask = new YYDoctorInquiryTask(key);
					doctorInquiryTask.execute();
				}
			}

		});
		
		doctorCancel.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Clearing the text re-enters afterTextChanged, which hides this button and starts
				// no search for the empty key; the department list is then reloaded explicitly.
				// Deleting the text by hand skips this reload and leaves the last search results
				// on screen.
				doctorSeek.setText("");
				HomesubjectDoctorList homesubjectDoctorList = new HomesubjectDoctorList(departmentCode);
				homesubjectDoctorList.execute();
				
			}
		});
		
		HomesubjectDoctorList homesubjectDoctorList = new HomesubjectDoctorList(departmentCode);
		homesubjectDoctorList.execute();
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position maps straight into listName, which each successful task fills in
				// the same order as the adapter rows.
				Intent intent = new Intent();

				// 传入医生id主键进行查询
				intent.putExtra("id", listName.get(position).get("id"));
				intent.putExtra("doctorName", listName.get(position).get("doctorName"));
				intent.setClass(YslbActivity.this, YsxqActivity.class);
				startActivity(intent);
			}
		});

	}

	/**
	 * Loads the department's doctors; the code is fixed at construction and the params given to
	 * execute are not read.
	 */
	private class HomesubjectDoctorList extends AsyncTask<String, String, JSONObject> {

		String departmentCode;

		public HomesubjectDoctorList(String departmentCode) {
			this.departmentCode = departmentCode;
		}

		@Override
		protected JSONObject doInBackground(String... params) {
			return new HospitalInfoService().getDoctorByDp(handlerForRet,departmentCode);
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			mSweetAlertDialog.dismiss();
			Log.e("DoctorByDp", result.toString());
			JSONObject dataObj=result.optJSONObject("data");

			// A reply counts only with ret 1 and a non-empty data.list. Anything else, including
			// an empty list, shows the toast and leaves listName and the previous adapter
			// untouched, so row clicks still line up with what is displayed.
			if (result.optInt("ret") == 1 && dataObj != null && dataObj.has("list") && dataObj.optJSONArray("list").length() > 0) {
				// listName is refilled in place rather than replaced, and only on this success
				// path.
				listName.clear();
				JSONArray dataArray=result.optJSONObject("data").optJSONArray("list");

				for (int i = 0; i < dataArray.length(); i++) {
					JSONObject dpObj = dataArray.optJSONObject(i);
					HashMap<String, String> mp = new HashMap<String, String>();
					mp.put("doctorName",dpObj.optString("doctorName"));
					mp.put("departmentName",dpObj.optString("departmentName"));
					mp.put("doctorTitle",dpObj.optString("doctorTitle"));
					mp.put("doctorDes",dpObj.optString("doctorDes"));
					mp.put("goodDisease",dpObj.optString("goodDisease"));
					mp.put("doctorImage",dpObj.optString("doctorImage"));
					mp.put("id",dpObj.optString("id"));
					listName.add(mp);
				}

				List<ListVIewDoctorItem> data = new ArrayList<ListVIewDoctorItem>();
				for (int i = 0; i < listName.size(); i++) {

					ListVIewDoctorItem listVIewDoctorItem = new ListVIewDoctorItem();
					listVIewDoctorItem.setDoctorName(listName.get(i).get("doctorName"));
					// Here the goodDisease value is shown as the row's description, while the name
					// search below shows doctorDes.
					listVIewDoctorItem.setDoctorDes(listName.get(i).get("goodDisease"));
					listVIewDoctorItem.setDepartmentName(listName.get(i).get("departmentName"));
					listVIewDoctorItem.setDoctorTitle(listName.get(i).get("doctorTitle"));
					listVIewDoctorItem.setDoctorImage(listName.get(i).get("doctorImage"));
					data.add(listVIewDoctorItem);
				}

				listViewDoctorAdapter = new ListViewDoctorAdapter(YslbActivity.this);
				
				listViewDoctorAdapter.addData(data);
				listView.setAdapter(listViewDoctorAdapter);

			} else {
				Toast.makeText(YslbActivity.this, "目前没有医生！", Toast.LENGTH_SHORT).show();
			}

		}

		@Override
		protected void onPreExecute() {
			mSweetAlertDialog.show();
		}
	}

	/**
	 * Searches doctors by the typed name and fills the same listName and list view as the
	 * department load, under the same success rule.
	 */
	private class YYDoctorInquiryTask extends AsyncTask<String, String, JSONObject> {

		private String name;

		public YYDoctorInquiryTask(String name) {
			this.name = name;
		}

		@Override
		protected JSONObject doInBackground(String... params) {
			return new HospitalInfoService().getDoctorByName(handlerForRet,name,1,100);
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			mSweetAlertDialog.dismiss();
			Log.e("DoctorByDp", result.toString());
			JSONObject dataObj=result.optJSONObject("data");
			if (result.optInt("ret") == 1 && dataObj != null && dataObj.has("list") && dataObj.optJSONArray("list").length() > 0) {
				listName.clear();
				JSONArray dataArray=result.optJSONObject("data").optJSONArray("list");

				for (int i = 0; i < dataArray.length(); i++) {
					JSONObject dpObj = dataArray.optJSONObject(i);
					HashMap<String, String> mp = new HashMap<String, String>();
					// These rows also keep doctorCode and hyzs, which the department load does not
					// store.
					mp.put("doctorCode", dpObj.optString("doctorCode"));
					mp.put("doctorTitle", dpObj.optString("doctorTitle"));
					mp.put("doctorImage", dpObj.optString("doctorImage"));
					mp.put("doctorName" , dpObj.optString("doctorName"));

					String doctorDes=dpObj.optString("doctorDes");

					String goodDisease=dpObj.optString("goodDisease");
					// doctorDes falls back to goodDisease when it is under 5 characters and
					// goodDisease is over 5: an empty doctorDes with goodDisease "擅长治疗高血压" (7
					// characters) shows the latter, while a goodDisease of exactly 5 characters is
					// never used.
					if(doctorDes.length()<5 && goodDisease.length()>5){

						doctorDes=goodDisease;
					}

					mp.put("doctorDes",doctorDes);
					mp.put("departmentName", dpObj.optString("departmentName"));
					mp.put("id", dpObj.optString("id"));
					mp.put("hyzs", dpObj.optString("hyzs"));
					listName.add(mp);
				}

				List<ListVIewDoctorItem> data = new ArrayList<ListVIewDoctorItem>();
				for (int i = 0; i < listName.size(); i++) {

					ListVIewDoctorItem listVIewDoctorItem = new ListVIewDoctorItem();
					listVIewDoctorItem.setDoctorName(listName.get(i).get("doctorName"));
					listVIewDoctorItem.setDepartmentName(listName.get(i).get("departmentName"));
					listVIewDoctorItem.setDoctorDes(listName.get(i).get("doctorDes"));
					listVIewDoctorItem.setDoctorTitle(listName.get(i).get("doctorTitle"));
					listVIewDoctorItem.setDoctorImage(listName.get(i).get("doctorImage"));
					data.add(listVIewDoctorItem);
				}

				listViewDoctorAdapter = new ListViewDoctorAdapter(YslbActivity.this);
				listViewDoctorAdapter.addData(data);
				listView.setAdapter(listViewDoctorAdapter);

			} else {
				Toast.makeText(YslbActivity.this, "目前没有医生！", Toast.LENGTH_SHORT).show();
			}

		}

		@Override
		protected void onPreExecute() {
			// The dialog is shown before the request starts and dismissed first thing in
			// onPostExecute.
			mSweetAlertDialog.show();
			super.onPreExecute();
		}
	}

}
