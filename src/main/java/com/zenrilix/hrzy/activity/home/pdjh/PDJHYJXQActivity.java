/*
 * Shows a department's queue in a ListView, using ksdm and ksmc passed as Intent extras. The
 * XQListActivity AsyncTask is built with the stored pref_key_token and ksdm. It calls
 * PDService.pdxqyj in the background and stores the result in the listName field. onPostExecute
 * then turns each map into a ListpdyjxqAdapter_item and sets a new ListpdyjxqAdapter on the list.
 * A ProgressDialog that can't be cancelled is shown in onPreExecute and dismissed in
 * onPostExecute.
 */
package com.zenrilix.hrzy.activity.home.pdjh;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrilix.hrzy.R;
import com.zenrilix.hrzy.adapter.ListpdyjxqAdapter;
import com.zenrilix.hrzy.adapter.ListpdyjxqAdapter_item;
import com.zenrilix.hrzy.service.PDService;
import com.zenrilix.hrzy.sys.AppCfg;
import com.zenrilix.hrzy.view.TitleLayoutEx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PDJHYJXQActivity extends Activity {

	private TitleLayoutEx titleLayoutEx;
	private ListView listView;
	private TextView tv_mz;
	private ProgressDialog myDialog;
	private String ksdm;
	private String ksmc;
	private PDService pdService;
	private ListpdyjxqAdapter listpdxqAdapter;
	/**
	 * The background task replaces this list wholesale instead of filling it in place, and
	 * onPostExecute reads whatever doInBackground assigned.
	 */
	ArrayList<HashMap<String, String>> listName = new ArrayList<HashMap<String, String>>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pdjh_jhyj);
		Intent intent = getIntent();
		ksdm = intent.getStringExtra("ksdm");
		ksmc = intent.getStringExtra("ksmc");
		
		titleLayoutEx = (TitleLayoutEx) findViewById(R.id.jhmz_head);
		titleLayoutEx.setTitle("排队叫号");
		titleLayoutEx.setBack();
		titleLayoutEx.setHome();

		myDialog = new ProgressDialog(this);
		myDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		myDialog.setTitle(R.string.home_doctor_title);
		myDialog.setMessage(getResources().getString(
				R.string.home_department_tip));
		myDialog.setIndeterminate(false);
		myDialog.setCancelable(false);

		listView = (ListView) findViewById(R.id.lst_jhmz);
		tv_mz = (TextView) findViewById(R.id.tv_mz);
		tv_mz.setText(ksmc);

		// The token is read from AppCfg on the UI thread and captured in the task's constructor
		// together with ksdm.
		XQListActivity xqlistActivity = new XQListActivity(AppCfg
				.getInstatce(this).getString("pref_key_token", ""), ksdm);
		xqlistActivity.execute();
	}

	private class XQListActivity extends AsyncTask<String, String, String> {

		String token;
		String ksdm;

		public XQListActivity(String token, String ksdm) {
			this.token = token;
			this.ksdm = ksdm;
		}

		@Override
		protected String doInBackground(String... params) {
			pdService = new PDService();
			listName = pdService.pdxqyj(this.token,this.ksdm);
			// The return value is always null; results reach onPostExecute through listName
			// instead.
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			myDialog.dismiss();
			// An empty dhrs in the first row means no one is queued; a toast says so, but the rows
			// are still turned into items below.
			if (listName.get(0).get("dhrs").equals("")) {

				Toast.makeText(PDJHYJXQActivity.this, "目前没有人排队", Toast.LENGTH_LONG).show();

			}

			List<ListpdyjxqAdapter_item> data = new ArrayList<ListpdyjxqAdapter_item>();
			for (int i = 0; i < listName.size(); i++) {

				ListpdyjxqAdapter_item listViewQYPDAdapter_item  = new ListpdyjxqAdapter_item();
				
				// The map keys dlmc, ysxm, dqhm and dhrs fill setMzj, setZjxm, setMhmp and
				// setMddrs respectively.
				listViewQYPDAdapter_item.setMzj(listName.get(i).get("dlmc")); 
				
				listViewQYPDAdapter_item.setZjxm(listName.get(i).get("ysxm"));
				listViewQYPDAdapter_item.setMhmp(listName.get(i).get("dqhm"));
				listViewQYPDAdapter_item.setMddrs(listName.get(i).get("dhrs"));
			
				
			
				
				data.add(listViewQYPDAdapter_item);			
			}
			
			// A fresh adapter is built and set for each load, rather than updating an existing
			// one.
			listpdxqAdapter = new ListpdyjxqAdapter(PDJHYJXQActivity.this);
			listpdxqAdapter.addData(data);		
			listView.setAdapter(listpdxqAdapter);
		}

		@Override
		protected void onPreExecute() {
			myDialog.show();
			super.onPreExecute();
		}

	}
}
