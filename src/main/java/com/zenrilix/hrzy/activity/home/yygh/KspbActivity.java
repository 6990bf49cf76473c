/*
 * Shows a department's doctor schedule and lets the user narrow it before booking. onCreate starts
 * GCWKDoctotList, which fetches the schedule for the department code extra behind a progress
 * dialog. When rows come back, it stores them in array, shows the department description and fills
 * the date and half-day spinners. Any spinner selection or level-button press then calls btn(),
 * which rebuilds the list from array using the current date, button text and half-day choice.
 * Tapping a row sends that row's fields, together with ht, to HylbActivity.
 */
package com.zenrilix.hrzy.activity.home.yygh;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrilix.hrzy.R;
import com.zenrilix.hrzy.activity.BaseActivity;
import com.zenrilix.hrzy.adapter.ListViewGCWKAdapter;
import com.zenrilix.hrzy.adapter.ListViewGCWKItem;
import com.zenrilix.hrzy.service.OrderService;
import com.zenrilix.hrzy.view.TitleLayoutEx;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class KspbActivity extends BaseActivity{
	private TitleLayoutEx titleLayoutEx;
	private TextView tv_yy_ksjj;	//科室介绍
	private ListView lv_list;		//医生排班列表
	private RelativeLayout layout_yy_right;//科室介绍
	private Spinner tv_qbrq;	//全部日期
	private Spinner tv_qt;		//全天/上午/下午
	/**
	 * Full schedule rows from the last load; it stays null when the response has no list, and
	 * btn() reads it on every filter change.
	 */
	private JSONArray array = null;
	private ListViewGCWKAdapter listViewGCWKAdapter;
	private Button button1;
	private Button button2;
	private Button button3;
	private Button button4;
	private Button button5;
	/**
	 * Text of the last level button pressed, compared exactly against each row's ysjb; null until
	 * a button is pressed, which means no level filter, and no code sets it back to null.
	 */
	private String btn = null;
	private ArrayList<String> spinnerList  = new ArrayList<String>();
	private ProgressDialog myDialog;
	private ArrayList<String>  spinnerListTwo  = new ArrayList<String>();
	private ArrayAdapter<String> spinnerAdapterTwo;	
	private String qbrq;
	private String qt;
	/**
	 * True while the department description is visible; the header click flips it and swaps the
	 * arrow image to match.
	 */
	private boolean bt_rihgt_boolean = true;
	private ImageView bt_right;
	private ArrayAdapter<String> spinnerAdapter;
	/**
	 * Sent to HylbActivity as the ht extra: ksmc is set once in onCreate, and gzrq, ysxm, hyks and
	 * ksdz are overwritten on each row tap.
	 */
	private HashMap<String, String> ht = new HashMap<String, String>();
	private ArrayList<HashMap<String, String>> listName = new ArrayList<HashMap<String, String>>();
	/**
	 * Rows currently shown in lv_list, in display order, so a list position indexes straight into
	 * it.
	 */
	ArrayList<JSONObject> listNameThree = new ArrayList<JSONObject>();
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_wygh_kspb_activity);
		
		Intent intent = getIntent();
		
		ht.put("ksmc", intent.getStringExtra("ksmc"));
		this.titleLayoutEx = (TitleLayoutEx) this
				.findViewById(R.id.gcwkmz_head);

		this.titleLayoutEx.setTitle(intent.getStringExtra("ksmc"));
		this.titleLayoutEx.setBack();
		this.titleLayoutEx.setImageResource(
				this.titleLayoutEx.getRightImageView(), R.drawable.home);
		this.titleLayoutEx.setHome();
		myDialog = new ProgressDialog(this);
        myDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        myDialog.setTitle(R.string.home_doctor_title);
        myDialog.setMessage(getResources().getString(R.string.home_department_tip));
        myDialog.setIndeterminate(false);
        // Not cancelable, so the user waits until onPostExecute dismisses it.
        myDialog.setCancelable(false); 
        layout_yy_right = (RelativeLayout) findViewById(R.id.layout_yy_right);
		bt_right = (ImageView) findViewById(R.id.bt_yy_right);
		tv_qbrq = (Spinner) findViewById(R.id.tv_yy_qbrq);
		lv_list = (ListView) findViewById(R.id.lv_yy_list);
		tv_yy_ksjj = (TextView) findViewById(R.id.tv_yy_ksjj);
		tv_qt = (Spinner) findViewById(R.id.tv_yy_qt);
		button1 = (Button) findViewById(R.id.yy_btn1);
		button2 = (Button) findViewById(R.id.yy_btn2);
		button3 = (Button) findViewById(R.id.yy_btn3);
		button4 = (Button) findViewById(R.id.yy_btn4);
		button5 = (Button) findViewById(R.id.yy_btn5);
		// Until this load finishes with rows, the spinners have no adapter, so the buttons and the
		// list do nothing.
		GCWKDoctotList gcwkDoctotList = new GCWKDoctotList(intent.getStringExtra("ksdm"));
		gcwkDoctotList.execute();
		button1.setOnClickListener(new onBtnClick());
		button2.setOnClickListener(new onBtnClick());
		button3.setOnClickListener(new onBtnClick());
		button4.setOnClickListener(new onBtnClick());
		button5.setOnClickListener(new onBtnClick());
		tv_qbrq.setOnItemSelectedListener(new btnOnitemSelectedListener());
		tv_qt.setOnItemSelectedListener(new btnOnitemSelectedListener());
		// 科室介绍点击
		layout_yy_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (bt_rihgt_boolean) {
					tv_yy_ksjj.setVisibility(View.GONE);
					bt_right.setBackgroundResource(R.drawable.bottomjiant);
					bt_rihgt_boolean = false;
				} else {
					tv_yy_ksjj.setVisibility(View.VISIBLE);
					bt_right.setBackgroundResource(R.drawable.jiantout);
					bt_rihgt_boolean = true;
				}

			}
		});
		lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent = new Intent();
				// Reads the tapped row's fields from listNameThree, which the last btn() call
				// narrowed to the rows shown.
				ht.put("gzrq", listNameThree.get(arg2).optString("gzrq"));
				ht.put("ysxm", listNameThree.get(arg2).optString("ysxm"));
				ht.put("hyks", listNameThree.get(arg2).optString("hyks"));
				ht.put("ksdz", listNameThree.get(arg2).optString("ksdz"));
				intent.putExtra("pbid", listNameThree.get(arg2).optString("pbid"));
				intent.putExtra("doctorDes", listNameThree.get(arg2).optString("doctorDes"));
				intent.putExtra("doctorTime", listNameThree.get(arg2).optString("gzrq"));
				intent.putExtra("doctorName", listNameThree.get(arg2).optString("ysxm"));
				intent.putExtra("ht", ht);
				intent.setClass(KspbActivity.this, HylbActivity.class);
				startActivity(intent);
			}
		});
	}

	// spinner 事件
	private class btnOnitemSelectedListener implements
			AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {

			btn();
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
		}

	}

	// 按钮点击事件
	private class onBtnClick implements View.OnClickListener {

		@Override
		public void onClick(View arg0) {
			// A null selection means the spinners are not filled yet, so no schedule is loaded,
			// and btn() is skipped because it needs array and both selections.
			if(tv_qbrq.getSelectedItem()!=null && tv_qt.getSelectedItem()!=null){
				switch (arg0.getId()) {

				case R.id.yy_btn1:
					btn = button1.getText().toString();
					break;
				case R.id.yy_btn2:
					btn = button2.getText().toString();
					break;
				case R.id.yy_btn3:
					btn = button3.getText().toString();
					break;
				case R.id.yy_btn4:
					btn = button4.getText().toString();
					break;
				case R.id.yy_btn5:
					btn = button5.getText().toString();
					break;
				default:
					break;
				}
				btn();
			}
			
		}
	}

	// 科室医生数列表
	public void btn() {
		List<ListViewGCWKItem> dataSeek = new ArrayList<ListViewGCWKItem>();
		// Replaced on each call, so rows from an earlier filter never stay behind the list.
		listNameThree = new ArrayList<JSONObject>();
		ArrayList<JSONObject> listNameTwo = new ArrayList<JSONObject>();

		qbrq = tv_qbrq.getSelectedItem().toString();
		qt = tv_qt.getSelectedItem().toString();
		// 周排班 is the first date entry and means no date filter; the other entries match gzrq by
		// substring, not equality.
		if (qbrq.equals("周排班")) {
			for(int i =0;i<array.length();i++){
				listNameTwo.add(array.optJSONObject(i));
			}
		} else {
			for(int i =0;i<array.length();i++){
				if(array.optJSONObject(i).optString("gzrq").indexOf(qbrq)!=-1){
					listNameTwo.add(array.optJSONObject(i));
				}
			}
		}
		if (btn == null) {
			for (int i = 0; i < listNameTwo.size(); i++) {
				listNameThree.add(listNameTwo.get(i));
			}
		} else {
			for (int i = 0; i < listNameTwo.size(); i++) {
				if (listNameTwo.get(i).optString("ysjb").equals(btn)) {
					listNameThree.add(listNameTwo.get(i));
				}
			}
		}
		if (qt.equals("全天")) {
			for (int i = 0; i < listNameThree.size(); i++) {
				ListViewGCWKItem listViewGCWKItem = new ListViewGCWKItem();
				listViewGCWKItem.setTv_gcwkmz_ysxm(listNameThree.get(i).optString("ysxm"));
				listViewGCWKItem.setTv_gcwkmz_ysxb(listNameThree.get(i).optString("ysxb"));
				listViewGCWKItem.setTv_gcwkmz_ysjb(listNameThree.get(i).optString("ysjb"));
				listViewGCWKItem.setTv_gcwkmz_syhygs(listNameThree.get(i).optString("syhygs"));
				listViewGCWKItem.setTv_gcwkmz_gzrq(listNameThree.get(i).optString("gzrq"));
				listViewGCWKItem.setTv_gcwkmz_zblb(listNameThree.get(i).optString("zblb"));
				listViewGCWKItem.setTv_gcwkmz_week(listNameThree.get(i).optString("week"));
				dataSeek.add(listViewGCWKItem);
			}

		} else {
			// Collects only the rows kept here, so that after the swap below listNameThree lines
			// up one-to-one with dataSeek.
			ArrayList<JSONObject> shown = new ArrayList<JSONObject>();
			for (int i = 0; i < listNameThree.size(); i++) {
				if (listNameThree.get(i).optString("zblb").indexOf(qt)!=-1) {
					shown.add(listNameThree.get(i));
					ListViewGCWKItem listViewGCWKItem = new ListViewGCWKItem();
					listViewGCWKItem.setTv_gcwkmz_ysxm(listNameThree.get(i).optString("ysxm"));
					listViewGCWKItem.setTv_gcwkmz_ysxb(listNameThree.get(i).optString("ysxb"));
					listViewGCWKItem.setTv_gcwkmz_ysjb(listNameThree.get(i).optString("ysjb"));
					listViewGCWKItem.setTv_gcwkmz_syhygs(listNameThree.get(i).optString("syhygs"));
					listViewGCWKItem.setTv_gcwkmz_gzrq(listNameThree.get(i).optString("gzrq"));
					listViewGCWKItem.setTv_gcwkmz_zblb(listNameThree.get(i).optString("zblb"));
					listViewGCWKItem.setTv_gcwkmz_week(listNameThree.get(i).optString("week"));
					dataSeek.add(listViewGCWKItem);
				}
			}
			listNameThree = shown;
		}
		// A fresh adapter on each call replaces whatever the list showed before.
		listViewGCWKAdapter = new ListViewGCWKAdapter(KspbActivity.this);
		listViewGCWKAdapter.addData(dataSeek);
		lv_list.setAdapter(listViewGCWKAdapter);
	}
	
	private class GCWKDoctotList extends AsyncTask<String, String, String> {
		JSONObject json;
		String ksdm;
		public GCWKDoctotList(String ksdm) {
			this.ksdm = ksdm;
		}

		@Override
		protected String doInBackground(String... params) {
			OrderService orderService = new OrderService();
			// The service call runs off the UI thread; its result is kept in json for
			// onPostExecute, and the returned string is null.
			json = orderService.getDocByDpCode(handlerForRet, ksdm);
			return null;
		}
		
		@Override
		protected void onPostExecute(String result) {
			myDialog.dismiss();
			// Each level is read null-tolerantly, so a missing response, data object or list all
			// end in the toast branch.
			JSONObject data = json == null ? null : json.optJSONObject("data");
			array = data == null ? null : data.optJSONArray("list");
			if(array!=null && array.length()>=1){
				String ksjj = "";
				// optString returns an empty string when departmentDes is absent, so both absent
				// and empty values get the placeholder text.
				if (array.optJSONObject(0).optString("departmentDes")!=null && !"".equals(array.optJSONObject(0).optString("departmentDes"))) {
					ksjj = array.optJSONObject(0).optString("departmentDes");
				} else {
					ksjj = "暂无描述";
				}
				tv_yy_ksjj.setText(ksjj);
				// The date list is 周排班 followed by each gzrq that differs from the row before it.
				// A repeated date is dropped only when its rows are adjacent: gzrq A, A, B gives
				// 周排班, A, B.
				spinnerList.add("周排班");
				String day = "";
				for(int j=0;j<array.length();j++){
					JSONObject jobj = array.optJSONObject(j);
					if(!day.equals(jobj.optString("gzrq"))){
						day = jobj.optString("gzrq");
						spinnerList.add(day);
					}
				}
				spinnerAdapter = new ArrayAdapter<String>(KspbActivity.this,
						android.R.layout.simple_spinner_item, spinnerList);
				spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				// Once a spinner has an adapter, it reports its initial selection; that calls
				// btn() and shows the first list.
				tv_qbrq.setAdapter(spinnerAdapter);
				// These labels are compared literally in btn(): 全天 skips the half-day filter, and
				// the others are searched for in zblb.
				spinnerListTwo.add("全天");
				spinnerListTwo.add("上午");
				spinnerListTwo.add("下午");
				spinnerAdapterTwo = new ArrayAdapter<String>(KspbActivity.this,
						android.R.layout.simple_spinner_item, spinnerListTwo);
				spinnerAdapterTwo.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				tv_qt.setAdapter(spinnerAdapterTwo);

			}else{
				Toast.makeText(KspbActivity.this, "目前没有医生！", Toast.LENGTH_LONG).show();
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			myDialog.show();
		}
	}
	
	/**
	 * Formats the current moment with the given SimpleDateFormat pattern in the default locale and
	 * time zone.
	 */
	private String getNowTime(String dateformat) {
		Date now = new Date();
		SimpleDateFormat dateFormat = new SimpleDateFormat(dateformat);
		return dateFormat.format(now);
	}
}
