/*
 * Shows the schedule entries for one doctor and lets the user open an entry that still has places.
 * onCreate reads the doctor code, name and description from the launching Intent, sets up the
 * title bar and a non-cancelable spinner dialog, then starts HomeDoctorSubsribe with the code. The
 * task shows the dialog in onPreExecute and fills listName through HomeService on a background
 * thread. In onPostExecute it turns each map into a ListViewDoctorSubsribeItem, binds the adapter
 * and installs the click listener. The click listener reads listName by the clicked position, so
 * listName and the adapter's items must stay in the same order.
 */
package com.zenrilix.hrzy.activity.home.yygh;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenrilix.hrzy.R;
import com.zenrilix.hrzy.activity.BaseActivity;
import com.zenrilix.hrzy.adapter.ListViewDoctorSubsribeAdapter;
import com.zenrilix.hrzy.adapter.ListViewDoctorSubsribeItem;
import com.zenrilix.hrzy.service.HomeService;
import com.zenrilix.hrzy.view.TitleLayoutEx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class YspbActivity extends BaseActivity {

	private TextView doctorDesSubscribe;
	private String doctorCode;
	private String doctorName;
	private String doctorDes;
	/**
	 * Filled in onPostExecute from listName, one item per map and in the same order, so a clicked
	 * position indexes both lists.
	 */
	private List<ListViewDoctorSubsribeItem> listViewDoctorSubsribe = new ArrayList<>();
	private ListViewDoctorSubsribeAdapter listViewDoctorSubsribeAdapter;
	private HomeService homeService;
	private ListView listView;
	private ProgressDialog myDialog;
	private TitleLayoutEx titleEx;
	
	/**
	 * Raw schedule rows from HomeService.yyyishenglistByYsdm, replaced whole in doInBackground and
	 * read by position in the click listener.
	 */
	private ArrayList<HashMap<String,String>> listName = new ArrayList<HashMap<String,String>>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_wygh_yspb_activity);
		
		Intent intent = getIntent();
		doctorCode = intent.getStringExtra("doctorCode");
		doctorName = intent.getStringExtra("doctorName");
		doctorDes = intent.getStringExtra("doctorDes");
		
		myDialog = new ProgressDialog(this);
		myDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		myDialog.setTitle(R.string.home_doctor_subsribe_number_title);
		myDialog.setMessage(getResources()
				.getString(R.string.home_doctor_subsribe_number_tip));
		myDialog.setIndeterminate(false);
		myDialog.setCancelable(false);
		
		titleEx = (TitleLayoutEx) findViewById(R.id.layout_head);
		titleEx.setTitle(doctorName);
		titleEx.setBack();
		titleEx.setImageResource(titleEx.getRightImageView(), R.drawable.home);
		titleEx.setHome();
		listView = (ListView) findViewById(R.id.listDoctorSubsribe);
		doctorDesSubscribe = (TextView) findViewById(R.id.doctorDesSubscribe);
		doctorDesSubscribe.setText(doctorDes);
		
		// The code goes in through the constructor, not through execute's varargs; doInBackground
		// ignores its arguments.
		HomeDoctorSubsribe homeDoctorSubsribe = new HomeDoctorSubsribe(doctorCode);
		homeDoctorSubsribe.execute();
	
	}
	
	private class HomeDoctorSubsribe extends AsyncTask<String, String, String> {

		String doctorCode;
		
		public HomeDoctorSubsribe(String doctorCode) {

			this.doctorCode = doctorCode;
		}

		@Override
		protected String doInBackground(String... arg0) {

			homeService = new HomeService();
			// Runs off the UI thread; listName is read only in onPostExecute, after this returns.
			listName = homeService.yyyishenglistByYsdm(doctorCode);
			return null;
		}

		@Override
		protected void onPostExecute(String result) {

			myDialog.dismiss();
			for (int i = 0; i < listName.size(); i++) {

				ListViewDoctorSubsribeItem listViewDoctorSubsribeItem = new ListViewDoctorSubsribeItem();
				// A count of exactly "0" shows 已满; any other value, e.g. "3", shows "余: 3".
				if (listName.get(i).get("syhygs").equals("0")) {

					listViewDoctorSubsribeItem.setSyhygs("已满");
				}else {
					
					listViewDoctorSubsribeItem.setSyhygs("余: " + listName.get(i).get("syhygs"));
				}
				listViewDoctorSubsribeItem.setGzrq(listName.get(i).get("gzrq"));
				listViewDoctorSubsribeItem.setZblb(listName.get(i).get("zblb"));
				listViewDoctorSubsribeItem.setPbid(listName.get(i).get("pbid"));
				// Description and name come from this activity's Intent extras, not from the row,
				// so every item carries the same doctor.
				listViewDoctorSubsribeItem.setDoctorDes(doctorDes);
				listViewDoctorSubsribeItem.setDoctorName(doctorName);
				listViewDoctorSubsribe.add(listViewDoctorSubsribeItem);
			}
			listViewDoctorSubsribeAdapter = new ListViewDoctorSubsribeAdapter(
					YspbActivity.this);
			listViewDoctorSubsribeAdapter.addData(listViewDoctorSubsribe);
			listView.setAdapter(listViewDoctorSubsribeAdapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					Intent intent = new Intent();
					// Rows whose count is "0" open nothing, matching the 已满 label above.
					if (!listName.get(position).get("syhygs").equals("0")) {

						intent.putExtra("pbid", listName.get(position).get("pbid"));
						intent.putExtra("doctorDes", listName.get(position).get("doctorDes"));
						intent.putExtra("doctorTime", listName.get(position).get("gzrq"));
						intent.putExtra("doctorName", listName.get(position).get("ysxm"));
						intent.putExtra("ksmc", listName.get(position).get("ksmc"));
						intent.putExtra("hyks", listName.get(position).get("hyks"));
						intent.putExtra("ksdz", listName.get(position).get("ksdz"));

						// ht repeats five of the row's fields as one HashMap extra, sent to
						// HylbActivity alongside the separate extras above.
						HashMap<String, String> ht = new HashMap<String, String>();
						ht.put("ksmc", listName.get(position).get("ksmc"));
						ht.put("gzrq", listName.get(position).get("gzrq"));
						ht.put("ysxm", listName.get(position).get("ysxm"));
						ht.put("hyks", listName.get(position).get("hyks"));
						ht.put("ksdz", listName.get(position).get("ksdz"));
						
						intent.putExtra("ht", ht);
						intent.setClass(YspbActivity.this, HylbActivity.class);
						startActivity(intent);
					}
				}
			});
		}

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			// Shown before doInBackground starts and dismissed first in onPostExecute; because it
			// is not cancelable, it stays up until then.
			myDialog.show();
		}
	}
}
