/*
 * A screen for looking up reports in one of three modes, chosen by three tab labels: by ID number,
 * by report number, or by a bound patient chosen from a list. The two text-entry modes reuse the
 * same inputs, and each mode swap replaces the click listeners on the code and query buttons.
 * Background AsyncTasks call HomeService or ProfileService and write into shared fields (yzjg,
 * msgcode, patients), which their onPostExecute then reads on the UI thread. A successful query
 * opens TjbglbActivity, with the mode given as "key" = "1", "2" or "3".
 */
package com.zenrilix.hrzy.activity.home.tjbg;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chatui.video.util.AsyncTask;
import com.zenrilix.hrzy.R;
import com.zenrilix.hrzy.activity.BaseActivity;
import com.zenrilix.hrzy.adapter.PatientAdapter;
import com.zenrilix.hrzy.module.PatientModel;
import com.zenrilix.hrzy.service.HomeService;
import com.zenrilix.hrzy.service.ProfileService;
import com.zenrilix.hrzy.view.TitleLayoutEx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TjbgActivity extends BaseActivity {

	private List<PatientModel> patients;
	/**
	 * Reset to a new empty list before each query task runs.
	 */
	private ArrayList<HashMap<String,String>> data;
	private ProgressDialog myDialog;

	private Button bv_sfzcx,bv_jzr;
	private TitleLayoutEx titleEx;
	
	private TextView tv_sfz,tv_tjbh,tv_jzr;
	private LinearLayout layout_sfbh,layout_jzr;
	private EditText ev_zh,ev_mm,ev_yzm;
	private PatientAdapter adapter;
	private ListView listView;
	/**
	 * Result map of whichever task ran last, read through its "ret", "msg" and "msgcode" entries;
	 * a later task's result replaces an earlier one.
	 */
	private HashMap<String, String> yzjg;
	/**
	 * Always 1 here; sent as the page number alongside a fixed "10".
	 */
	private int curPage=1;

	// 身份证查询所使用的验证码
	private String sfz_yzm;
	private String sfz_zh;
	private String sfz_mm;

	// 体检编号查询所使用的验证码
	private String tjbh_yzm;
	private String tjbh_zh;
	private String tjbh_mm;

	/**
	 * Code returned by the last code request; only the ID-number query compares the typed code
	 * against it.
	 */
	private String msgcode;
	/**
	 * Phone number the last code was requested for, set in getCodeTask's constructor; both text
	 * queries reject a phone field that differs from it, so a code can't be reused after the
	 * number is edited.
	 */
	private String codePhone;
	private String code;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_tjbg_tjbg_activity);
		titleEx = (TitleLayoutEx) findViewById(R.id.layout_head);
		titleEx.setTitle("体检报告");
		titleEx.setBack();
		titleEx.setImageResource(titleEx.getRightImageView(), R.drawable.home);
		titleEx.setHome();

		// One shared non-cancelable spinner, shown and dismissed by getCodeTask and
		// HomeRegistrationList.
		myDialog = new ProgressDialog(TjbgActivity.this);
		myDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		myDialog.setTitle(R.string.loading_title);
		myDialog.setMessage(getResources().getString(R.string.loading_tip));
		myDialog.setIndeterminate(false);
		myDialog.setCancelable(false);
		
		tv_sfz=(TextView) findViewById(R.id.tv_tjbg_sfz);
		tv_tjbh=(TextView) findViewById(R.id.tv_tjbg_tjbh);
		tv_jzr=(TextView) findViewById(R.id.tv_tjbg_jzr);
		layout_sfbh=(LinearLayout) findViewById(R.id.layout_tjbg_sfbh);

		// Must be found before sfz() runs below, because sfz() attaches a listener to it and the
		// timer updates its text.
		tv_hqyz = (TextView) findViewById(R.id.tv_tjbg_hqyz);
		bv_sfzcx = (Button)findViewById(R.id.tv_tjbg_sfzcx);
		ev_mm = (EditText) findViewById(R.id.ev_tjbg_mm);
		ev_zh = (EditText) findViewById(R.id.ev_tjbg_zh);
		ev_yzm= (EditText) findViewById(R.id.ev_tjbg_yzm);
		sfz_zh =ev_zh.getText().toString().trim();
		sfz_mm =ev_mm.getText().toString().trim();
		sfz_yzm =ev_yzm.getText().toString().trim();

		
		bv_jzr=(Button) findViewById(R.id.bv_tjbg_jzr);
		layout_jzr=(LinearLayout) findViewById(R.id.layout_tjbg_jzr);
	
		listView=(ListView) findViewById(R.id.lv_tjbg_jzr);


		// Opens in ID-number mode; the tab colours set in the layout are not changed here.
		sfz();
		tv_sfz.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The chosen tab gets its highlight and white text, and the other two have their
				// background cleared (0) and take the tjbg colour; the other two listeners follow
				// the same pattern.
				tv_sfz.setBackgroundResource(R.drawable.jkxgjzc_yg_zuo);
				tv_sfz.setTextColor(tv_sfz.getResources().getColor(R.color.white));

				tv_tjbh.setBackgroundResource(0);
				tv_tjbh.setTextColor(tv_tjbh.getResources().getColor(R.color.tjbg));
				tv_jzr.setBackgroundResource(0);
				tv_jzr.setTextColor(tv_jzr.getResources().getColor(R.color.tjbg));
				sfz();

			}
		});
		tv_tjbh.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				tv_tjbh.setBackgroundResource(R.color.tjbg);
				tv_tjbh.setTextColor(tv_tjbh.getResources().getColor(R.color.white));
				
				tv_sfz.setBackgroundResource(0);
				tv_sfz.setTextColor(tv_sfz.getResources().getColor(R.color.tjbg));
				tv_jzr.setBackgroundResource(0);
				tv_jzr.setTextColor(tv_jzr.getResources().getColor(R.color.tjbg));
				tjbh();
			}
		});
		tv_jzr.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				tv_jzr.setBackgroundResource(R.drawable.jkxgjzc_yg_you);
				tv_jzr.setTextColor(tv_jzr.getResources().getColor(R.color.white));
				
				tv_sfz.setBackgroundResource(0);
				tv_sfz.setTextColor(tv_sfz.getResources().getColor(R.color.tjbg));
				tv_tjbh.setBackgroundResource(0);
				tv_tjbh.setTextColor(tv_tjbh.getResources().getColor(R.color.tjbg));
				
				jzr();
			}
		});
	
	}
	
	/**
	 * Switches to report-number mode: it clears the inputs, relabels the hints, shows the text
	 * form and rebinds both buttons to the report-number flow.
	 */
	private void tjbh() {
		ev_zh.setText("");ev_mm.setText("");ev_yzm.setText("");
		ev_zh.setHint("体检编号");
		ev_mm.setHint("手机号码");
		layout_sfbh.setVisibility(View.VISIBLE);
		layout_jzr.setVisibility(View.GONE);
		tv_hqyz.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				tjbh_zh = ev_zh.getText().toString().trim();
				tjbh_mm = ev_mm.getText().toString().trim();
				// An empty phone field stops the request before the button is disabled or the
				// timer starts.
				if (tjbh_mm.equals("")) {
					Toast.makeText(TjbgActivity.this, "请输入手机号码！", Toast.LENGTH_LONG).show();
				} else {
					// Disables the button until the timer's onFinish enables it again, so only one
					// code request can run per 60-second window.
					tv_hqyz.setEnabled(false);
					tv_hqyz.setBackgroundResource(R.drawable.register_btn_flase);
					tv_hqyz.setTextColor(tv_hqyz.getResources().getColor(R.color.zcyzm));

					timer.start();
					getCodeTask task = new getCodeTask(tjbh_mm);
					task.execute();
				}
			}
		});
		bv_sfzcx.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				tjbh_zh =ev_zh.getText().toString().trim();
				tjbh_yzm =ev_yzm.getText().toString().trim();
				tjbh_mm =ev_mm.getText().toString().trim();
				// Checks run in order, so only the first failing condition shows a message.
				if(tjbh_zh.equals("")){
					Toast.makeText(TjbgActivity.this, "请输入体检编号！", Toast.LENGTH_LONG).show();
				}else if(tjbh_mm.equals("")){
					Toast.makeText(TjbgActivity.this, "请输入手机号码！", Toast.LENGTH_LONG).show();
				}else if(tjbh_yzm.equals("")){
					Toast.makeText(TjbgActivity.this, "请输入验证码！", Toast.LENGTH_LONG).show();
				}else if(!tjbh_mm.equals(codePhone)){
					Toast.makeText(TjbgActivity.this, "手机号码和验证码不匹配！", Toast.LENGTH_LONG).show();
				}else{
					tjbh_mm=ev_mm.getText().toString().trim();
					// Sends the report number, phone and code to the server to check, and TjbhTask
					// decides whether to navigate.
					TjbhTask tjbhTask =new TjbhTask(tjbh_zh,tjbh_mm,tjbh_yzm);
					tjbhTask.execute();
				}
			}
		});

	}
	
	/**
	 * Switches to the patient-list mode: it hides the text form, reloads the bound patients, and
	 * binds the query button to the patient currently selected in the adapter.
	 */
	private void jzr() {
		layout_sfbh.setVisibility(View.GONE);
		layout_jzr.setVisibility(View.VISIBLE);

		HomeRegistrationList registrationList = new HomeRegistrationList();
		registrationList.execute();

		bv_jzr.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Does nothing until HomeRegistrationList has delivered a non-null list and built
				// the adapter.
				if (adapter == null || patients == null) {
					return;
				}
				JzrTask jzrTask=new JzrTask(patients.get(adapter.index).getBrxm(),patients.get(adapter.index).getJzhm());
				jzrTask.execute();
			}
		});

	}
	
	/**
	 * Switches to ID-number mode, clearing and relabelling the same three inputs that
	 * report-number mode uses.
	 */
	private void sfz() {
		ev_zh.setText("");ev_mm.setText("");ev_yzm.setText("");
		ev_zh.setHint("身份证号码");
		ev_mm.setHint("手机号码");
		layout_sfbh.setVisibility(View.VISIBLE);
		layout_jzr.setVisibility(View.GONE);
		tv_hqyz.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sfz_mm = ev_mm.getText().toString().trim();
				if (sfz_mm.equals("")) {
					Toast.makeText(TjbgActivity.this, "请输入手机号码！", Toast.LENGTH_LONG).show();
				} else {
					tv_hqyz.setEnabled(false);
					tv_hqyz.setBackgroundResource(R.drawable.register_btn_flase);
					tv_hqyz.setTextColor(tv_hqyz.getResources().getColor(
							R.color.zcyzm));

					timer.start();
					getCodeTask task = new getCodeTask(sfz_mm);
					task.execute();
				}
			}
		});
		bv_sfzcx.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				sfz_zh = ev_zh.getText().toString().trim();
				sfz_yzm = ev_yzm.getText().toString().trim();
				sfz_mm = ev_mm.getText().toString().trim();
				if (sfz_zh.equals("")) {
					Toast.makeText(TjbgActivity.this, "请输入身份证号！", Toast.LENGTH_LONG).show();
				} else if (sfz_mm.equals("")) {
					Toast.makeText(TjbgActivity.this, "请输入手机号码！", Toast.LENGTH_LONG).show();
				} else if (sfz_yzm.equals("")) {
					Toast.makeText(TjbgActivity.this, "请输入验证码！", Toast.LENGTH_LONG).show();
				} else if (msgcode == null || !msgcode.equals(ev_yzm.getText().toString().trim())) {
					Toast.makeText(TjbgActivity.this, "验证码错误！或验证码已过期",
							Toast.LENGTH_LONG).show();
				} else if (!sfz_mm.equals(codePhone)) {
					Toast.makeText(TjbgActivity.this, "手机号码和验证码不匹配！",
							Toast.LENGTH_LONG).show();
				} else {
					sfz_mm = ev_mm.getText().toString().trim();

					// This mode skips a server check and passes the ID number, phone and code
					// straight to the list screen with key "1".
					Intent intent = new Intent();
					intent.putExtra("key", "1");
					intent.putExtra("sfzh", sfz_zh);
					intent.putExtra("sjhm", sfz_mm);
					intent.putExtra("code", sfz_yzm);
					intent.setClass(TjbgActivity.this, TjbglbActivity.class);
					startActivity(intent);
				}
			}
		});
	}

	private TextView tv_hqyz ;
	/**
	 * Counts down 60 s with 1 s ticks; for example, 45300 ms left gives 45300 / 1000 = 45 by
	 * integer division, shown as "45秒后可重发".
	 */
	private CountDownTimer timer = new CountDownTimer(60000, 1000) {

		public void onTick(long millisUntilFinished) {
			tv_hqyz.setText(millisUntilFinished / 1000 + "秒后可重发");
		}

		public void onFinish() {

			tv_hqyz.setEnabled(true);
			tv_hqyz.setText("获取验证码");
			tv_hqyz.setBackgroundResource(R.drawable.register_btn);
			tv_hqyz.setTextColor(tv_hqyz.getResources().getColor(R.color.white));
		}
	};

	@Override
	protected void onDestroy() {
		// Stops pending ticks so the timer no longer updates tv_hqyz after the activity is
		// destroyed.
		timer.cancel();
		super.onDestroy();
	}

	/**
	 * Records the tapped row position in the adapter, which the patient query button then uses as
	 * patients.get(adapter.index).
	 */
	private class listOnItemClick implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {

			adapter.setIndex(arg2);
		}

	}

	private class JzrTask extends AsyncTask<String, String, String> {
		private String xm;
		private String sjhm;
		private HomeService homeService;

		public JzrTask(String xm,String sjhm) {
			this.xm = xm;
			this.sjhm=sjhm;

		}

		@Override
		protected String doInBackground(String... params) {

			homeService = new HomeService();
			data = new ArrayList<HashMap<String, String>>();
			// Asks the server to verify the selected patient's name and number; the map is read in
			// onPostExecute.
			yzjg = homeService.getTjBgListJzrYz(xm,sjhm,Integer.toString(curPage), "10");

			return null;
		}

		@Override
		protected void onPostExecute(String result) {

			// The server message is shown whatever the outcome, and navigation with key "3"
			// happens only when "ret" is "1".
			Toast.makeText(TjbgActivity.this, yzjg.get("msg"),
					Toast.LENGTH_LONG).show();
			if (yzjg.get("ret").equals("1")) {
				
				Intent intent = new Intent();
				intent.putExtra("key", "3");
				intent.putExtra("xm", patients.get(adapter.index).getBrxm());
				intent.putExtra("sjhm", patients.get(adapter.index).getJzhm());
				intent.setClass(TjbgActivity.this, TjbglbActivity.class);
				startActivity(intent);
			}
		}
	}

	private class getCodeTask extends AsyncTask<String, String, String> {
		protected String name;
		private HomeService homeService;

		/**
		 * Records the phone in codePhone at construction, before any response, so the query checks
		 * compare against the number that was requested.
		 */
		public getCodeTask(String name) {
			this.name = name;
			codePhone = name;

		}

		@Override
		protected String doInBackground(String... params) {
			homeService = new HomeService();
			yzjg = homeService.getCode(name);
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			Toast.makeText(TjbgActivity.this, yzjg.get("msg"), Toast.LENGTH_LONG).show();
			// Stores the server-issued code for the local check in the ID-number mode.
			msgcode = yzjg.get("msgcode");
			myDialog.dismiss();
		}

		@Override
		protected void onPreExecute() {
			myDialog.show();
			super.onPreExecute();
		}
	}

	private class TjbhTask extends AsyncTask<String, String, String> {
		private String tjbh;
		private String sjhm;
		private String code;
		private HomeService homeService;

		public TjbhTask(String tjbh,String sjhm,String code) {
			this.tjbh = tjbh;
			this.sjhm=sjhm;
			this.code=code;

		}

		@Override
		protected String doInBackground(String... params) {

			homeService = new HomeService();
			data = new ArrayList<HashMap<String, String>>();
			yzjg = homeService.getTjBgListTjbhYz(tjbh,sjhm,code,Integer.toString(curPage), "10");

			return null;
		}

		@Override
		protected void onPostExecute(String result) {

			// On success, navigates using the activity's tjbh_* fields rather than this task's own
			// copies; the message is shown only on failure.
			if (yzjg.get("ret").equals("1")) {
				Intent intent = new Intent();
				intent.putExtra("key", "2");
				intent.putExtra("tjbh", tjbh_zh);
				intent.putExtra("sjhm", tjbh_mm);
				intent.putExtra("code", tjbh_yzm);
				intent.setClass(TjbgActivity.this, TjbglbActivity.class);
				startActivity(intent);
			}else {
				Toast.makeText(TjbgActivity.this, yzjg.get("msg"),
						Toast.LENGTH_LONG).show();
			}

		}
	}
	
	/**
	 * Loads the patients bound to the current user and fills the list, showing the spinner while
	 * it runs.
	 */
	private class HomeRegistrationList extends
	AsyncTask<String, String, String> {

		ProfileService service = new ProfileService();

		public HomeRegistrationList() {

		}

		@Override
		protected String doInBackground(String... params) {

			// Sets the shared patients field from the background thread; onPostExecute reads it
			// after the load finishes.
			patients = service.getRelMedBindList(
					TjbgActivity.this.handlerForRet).getData();

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			myDialog.dismiss();

			// A null result leaves the list and adapter unset, which keeps the patient query
			// button inert.
			if (patients != null) {
				adapter = new PatientAdapter(TjbgActivity.this, PatientAdapter.TYPE_LIST);
				adapter.addData(patients);
				listView.setAdapter(adapter);
				listView.setOnItemClickListener(new listOnItemClick());
			}

		
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			myDialog.show();
		}
	}
	
}
