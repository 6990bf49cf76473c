/*
 * Shows the detail record for one item chosen by the "jbid" and "jbmc" intent extras. onCreate
 * finds the views, titles the screen with jbmc and starts CJJBMsgTask, which fetches the record
 * through OrderService.getJb on a background thread while the shared progress dialog is up. On
 * success, eight fields of the "diseaseInfo" object fill the TextViews. Click listeners are
 * attached only once the load ends, so sections cannot be toggled before then. Six collapsible
 * sections each pair a body layout, an arrow image and a boolean flag, all switched by the shared
 * onClickListener. Tapping the ksmc text starts getDepartmentByName, which resolves a code off the
 * UI thread and opens KspbActivity or YyksActivity.
 */
package com.zenrilix.hrzy.activity.home.jkbk;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.zenrilix.hrzy.R;
import com.zenrilix.hrzy.activity.BaseActivity;
import com.zenrilix.hrzy.activity.home.yygh.KspbActivity;
import com.zenrilix.hrzy.activity.home.yygh.YyksActivity;
import com.zenrilix.hrzy.service.HomeService;
import com.zenrilix.hrzy.service.OrderService;
import com.zenrilix.hrzy.view.TitleLayoutEx;

import org.json.JSONObject;

public class CjjbXqActivity extends BaseActivity {

	private LinearLayout cjjbMsgGsBtn;
	/**
	 * Arrow indicators, one per collapsible section: bottomjiant is set when the section opens and
	 * jiantout when it closes.
	 */
	private ImageView cjjbMsgBymsImg, cjjbMsgZzmsImg, cjjbMsgJcImg,
			cjjbMsgZdjbImg, cjjbMsgYfImg, cjjbMsgBfzImg;
	/**
	 * Section bodies whose visibility is switched between VISIBLE and GONE by the matching header
	 * tap.
	 */
	private LinearLayout cjjbMsgBymsLayout, cjjbMsgZzmsLayout, cjjbMsgJcLayout,
			cjjbMsgZdjbLayout, cjjbMsgYfLayout, cjjbMsgBfzLayout;
	/**
	 * Tappable header rows; they receive their listeners at the end of CJJBMsgTask.onPostExecute.
	 */
	private LinearLayout cjjbMsgKsmcBtn, cjjbMsgBymsBtn, cjjbMsgZzmsBtn,
			cjjbMsgJcBtn, cjjbMsgZdjbBtn, cjjbMsgYfBtn, cjjbMsgBfzBtn;
	private TextView cjjbMsgGs, cjjbMsgKsmc, cjjbMsgByms, cjjbMsgZzms,
			cjjbMsgJc, cjjbMsgZdjb, cjjbMsgYf, cjjbMsgBfz;
	/**
	 * One dialog shared by both tasks: each task shows it in onPreExecute and dismisses it in
	 * onPostExecute.
	 */
	private SweetAlertDialog mSweetAlertDialog;
	private String jbID;
	private String jbmc;

	private TitleLayoutEx titleEx;
	/**
	 * Written by getDepartmentByName on its background thread and read in that task's
	 * onPostExecute to choose the next screen.
	 */
	private String ksdm;
	/**
	 * Captured from the ksmc TextView at tap time and forwarded as the "ksmc" extra to
	 * KspbActivity.
	 */
	private String ksmc;
	private HomeService homeService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be inflated before init, because every findViewById there looks inside
		// it.
		setContentView(R.layout.cjjb_msg_activity);
		init();
		Intent intent = getIntent();
		jbID = intent.getStringExtra("jbid");
		jbmc = intent.getStringExtra("jbmc");
		// The dialog is built before the task starts, because the task's onPreExecute shows it
		// right away.
		mSweetAlertDialog = new SweetAlertDialog(CjjbXqActivity.this,
				SweetAlertDialog.PROGRESS_TYPE);
		mSweetAlertDialog.getProgressHelper().setBarColor(
				getResources().getColor(R.color.title_bg));
		mSweetAlertDialog.setTitleText("加载中...");
		titleEx = (TitleLayoutEx) findViewById(R.id.cjjb_msg_head);
		titleEx.setTitle(jbmc);//疾病
		titleEx.setBack();
		titleEx.setImageResource(titleEx.getRightImageView(), R.drawable.home);
		titleEx.setHome();
		// Started last so the title and dialog are ready; jbID arrives in doInBackground as
		// params[0].
		new CJJBMsgTask().execute(jbID);
	}

	/**
	 * Binds every view to its field; it must run before any listener or task touches those fields.
	 */
	private void init() {
		scrollView = (ScrollView) findViewById(R.id.cjjMsgbScrollview);
		linearLayout = (LinearLayout) findViewById(R.id.linearLayout);
		cjjbMsgGs = (TextView) findViewById(R.id.CjjbMsgGs);
		cjjbMsgGsBtn = (LinearLayout) findViewById(R.id.CjjbMsgGsBtn);

		cjjbMsgKsmc = (TextView) findViewById(R.id.cjjbMsgKsmc);
		cjjbMsgKsmcBtn = (LinearLayout) findViewById(R.id.cjjbMsgKsmcBtn);

		cjjbMsgBymsImg = (ImageView) findViewById(R.id.cjjbMsgBymsImg);
		cjjbMsgByms = (TextView) findViewById(R.id.cjjbMsgByms);
		cjjbMsgBymsBtn = (LinearLayout) findViewById(R.id.cjjbMsgBymsBtn);
		cjjbMsgBymsLayout = (LinearLayout) findViewById(R.id.cjjbMsgBymsLayout);

		cjjbMsgZzmsImg = (ImageView) findViewById(R.id.cjjbMsgZzmsImg);
		cjjbMsgZzms = (TextView) findViewById(R.id.cjjbMsgZzms);
		cjjbMsgZzmsBtn = (LinearLayout) findViewById(R.id.cjjbMsgZzmsBtn);
		cjjbMsgZzmsLayout = (LinearLayout) findViewById(R.id.cjjbMsgZzmsLayout);

		cjjbMsgJcImg = (ImageView) findViewById(R.id.cjjbMsgJcImg);
		cjjbMsgJc = (TextView) findViewById(R.id.cjjbMsgJc);
		cjjbMsgJcBtn = (LinearLayout) findViewById(R.id.cjjbMsgJcBtn);
		cjjbMsgJcLayout = (LinearLayout) findViewById(R.id.cjjbMsgJcLayout);

		cjjbMsgZdjbImg = (ImageView) findViewById(R.id.cjjbMsgZdjbImg);
		cjjbMsgZdjb = (TextView) findViewById(R.id.cjjbMsgZdjb);
		cjjbMsgZdjbBtn = (LinearLayout) findViewById(R.id.cjjbMsgZdjbBtn);
		cjjbMsgZdjbLayout = (LinearLayout) findViewById(R.id.cjjbMsgZdjbLayout);

		cjjbMsgYfImg = (ImageView) findViewById(R.id.cjjbMsgYfImg);
		cjjbMsgYf = (TextView) findViewById(R.id.cjjbMsgYf);
		cjjbMsgYfBtn = (LinearLayout) findViewById(R.id.cjjbMsgYfBtn);
		cjjbMsgYfLayout = (LinearLayout) findViewById(R.id.cjjbMsgYfLayout);

		cjjbMsgBfzImg = (ImageView) findViewById(R.id.cjjbMsgBfzImg);
		cjjbMsgBfz = (TextView) findViewById(R.id.cjjbMsgBfz);
		cjjbMsgBfzBtn = (LinearLayout) findViewById(R.id.cjjbMsgBfzBtn);
		cjjbMsgBfzLayout = (LinearLayout) findViewById(R.id.cjjbMsgBfzLayout);

	}

	/**
	 * 获取疾病详情信息
	 */
	private class CJJBMsgTask extends AsyncTask<String, String, JSONObject> {

		/**
		 * Holds the "diseaseInfo" object from the last successful load.
		 */
		JSONObject jsonObj;

		@Override
		protected JSONObject doInBackground(String... params) {
			OrderService LoginService = new OrderService();
			// Runs on a worker thread; handlerForRet, inherited from BaseActivity, is passed
			// through to the service call.
			return LoginService.getJb(handlerForRet, params[0]);
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			Log.e("jbxq", result.toString());
			mSweetAlertDialog.dismiss();
			if (result.optInt("ret") == 1) {// 1成功
				// Fields are filled only when "data" exists and has at least one key; otherwise
				// the TextViews keep their layout contents.
				if (result.has("data")
						&& result.optJSONObject("data").length() > 0) {
					jsonObj = result.optJSONObject("data").optJSONObject(
							"diseaseInfo");

					// optString returns an empty string for a missing key, so an absent field
					// shows as blank instead of throwing.
					cjjbMsgGs.setText(jsonObj.optString("gs"));
					cjjbMsgKsmc.setText(jsonObj.optString("ksmc"));
					cjjbMsgByms.setText(jsonObj.optString("byms"));
					cjjbMsgZzms.setText(jsonObj.optString("zzms"));
					cjjbMsgJc.setText(jsonObj.optString("jc"));
					cjjbMsgZdjb.setText(jsonObj.optString("zdjb"));
					cjjbMsgYf.setText(jsonObj.optString("yf"));
					cjjbMsgBfz.setText(jsonObj.optString("bfz"));
				}

			}
			// Listeners are attached whatever ret was, so the headers still toggle after a failed
			// load; each view gets its own listener instance, but all of them share the activity's
			// flags.
			cjjbMsgKsmc.setOnClickListener(new onClickListener());
			cjjbMsgGsBtn.setOnClickListener(new onClickListener());
			cjjbMsgKsmcBtn.setOnClickListener(new onClickListener());
			cjjbMsgBymsBtn.setOnClickListener(new onClickListener());
			cjjbMsgZzmsBtn.setOnClickListener(new onClickListener());
			cjjbMsgJcBtn.setOnClickListener(new onClickListener());
			cjjbMsgZdjbBtn.setOnClickListener(new onClickListener());
			cjjbMsgYfBtn.setOnClickListener(new onClickListener());
			cjjbMsgBfzBtn.setOnClickListener(new onClickListener());
		}

		@Override
		protected void onPreExecute() {
			mSweetAlertDialog.show();
			super.onPreExecute();

		}

	}

	/**
	 * Each flag records whether its section is open: false means the next tap opens it, true means
	 * the next tap closes it.
	 */
	private boolean bymsboolean = false;
	private boolean zzmsboolean = false;
	private boolean jcboolean = false;
	private boolean zdjbboolean = false;
	private boolean yfboolean = false;
	private boolean bfzboolean = false;
	private ScrollView scrollView;
	private LinearLayout linearLayout;

	private class onClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {

			// Dispatches on the tapped view's id; an id with no case leaves the screen unchanged.
			switch (v.getId()) {
			case R.id.cjjbMsgKsmc:
				// The trimmed text is stored in the ksmc field, not only passed to the task, so
				// onPostExecute can forward the same name.
				ksmc = cjjbMsgKsmc.getText().toString().trim();
				getDepartmentByName mTask = new getDepartmentByName(ksmc);
				mTask.execute();
				break;
			case R.id.cjjbMsgBymsBtn:
				// Toggle: when closed, show the body, point the arrow down and set the flag; when
				// open, hide it, restore jiantout and clear the flag. So the first tap opens and
				// the second closes.
				if (bymsboolean == false) {
					cjjbMsgBymsLayout.setVisibility(View.VISIBLE);
					cjjbMsgBymsImg
							.setImageResource(R.drawable.bottomjiant);
					bymsboolean = true;
				} else {
					cjjbMsgBymsLayout.setVisibility(View.GONE);
					cjjbMsgBymsImg.setImageResource(R.drawable.jiantout);
					bymsboolean = false;
				}
				break;
			case R.id.cjjbMsgZzmsBtn:
				if (zzmsboolean == false) {
					cjjbMsgZzmsLayout.setVisibility(View.VISIBLE);
					cjjbMsgZzmsImg
							.setImageResource(R.drawable.bottomjiant);
					zzmsboolean = true;
				} else {
					cjjbMsgZzmsLayout.setVisibility(View.GONE);
					cjjbMsgZzmsImg.setImageResource(R.drawable.jiantout);
					zzmsboolean = false;
				}
				break;
			case R.id.cjjbMsgJcBtn:
				if (jcboolean == false) {
					cjjbMsgJcLayout.setVisibility(View.VISIBLE);
					cjjbMsgJcImg
							.setImageResource(R.drawable.bottomjiant);
					jcboolean = true;
				} else {
					cjjbMsgJcLayout.setVisibility(View.GONE);
					cjjbMsgJcImg.setImageResource(R.drawable.jiantout);
					jcboolean = false;
				}
				break;
			case R.id.cjjbMsgZdjbBtn:
				if (zdjbboolean == false) {
					cjjbMsgZdjbLayout.setVisibility(View.VISIBLE);
					cjjbMsgZdjbImg
							.setImageResource(R.drawable.bottomjiant);
					zdjbboolean = true;
				} else {
					cjjbMsgZdjbLayout.setVisibility(View.GONE);
					cjjbMsgZdjbImg.setImageResource(R.drawable.jiantout);
					zdjbboolean = false;
				}
				break;
			case R.id.cjjbMsgYfBtn:
				if (yfboolean == false) {
					cjjbMsgYfLayout.setVisibility(View.VISIBLE);
					cjjbMsgYfImg
							.setImageResource(R.drawable.bottomjiant);
					yfboolean = true;
				} else {
					cjjbMsgYfLayout.setVisibility(View.GONE);
					cjjbMsgYfImg.setImageResource(R.drawable.jiantout);
					yfboolean = false;
				}
				break;
			case R.id.cjjbMsgBfzBtn:
				if (bfzboolean == false) {
					cjjbMsgBfzLayout.setVisibility(View.VISIBLE);
					cjjbMsgBfzImg
							.setImageResource(R.drawable.bottomjiant);
					// Scrolls by one viewport height so the last section comes into view.
					// ScrollView clamps the offset to its scroll range, and the same call runs
					// when the section closes.
					scrollView.scrollTo(0, scrollView.getHeight());
					bfzboolean = true;
				} else {
					cjjbMsgBfzLayout.setVisibility(View.GONE);
					cjjbMsgBfzImg.setImageResource(R.drawable.jiantout);
					scrollView.scrollTo(0, scrollView.getHeight());
					bfzboolean = false;
				}
				break;
			}
		}
	}

	/**
	 * 根据科室名称获取科室代码
	 */
	private class getDepartmentByName extends AsyncTask<String, String, String> {
		/**
		 * The name comes in through the constructor, so execute() is called with no parameters.
		 */
		String name;

		public getDepartmentByName(String name) {
			this.name = name;
		}

		@Override
		protected String doInBackground(String... arg0) {
			// A new HomeService is created for every lookup and stored in the activity's field.
			homeService = new HomeService();
			// The result travels through the ksdm field instead of the return value, which is
			// always null.
			ksdm = homeService.getDepartmentByName(name);
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			// A non-empty code opens KspbActivity with both ksdm and ksmc; an empty code falls
			// back to YyksActivity with no extras.
			if (ksdm.length() > 0) {
				Intent intent = new Intent();
				intent.putExtra("ksdm", ksdm);
				intent.putExtra("ksmc", ksmc);
				intent.setClass(CjjbXqActivity.this, KspbActivity.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent();
				intent.setClass(CjjbXqActivity.this, YyksActivity.class);
				startActivity(intent);
			}
			// The shared dialog is dismissed after either activity has been started.
			mSweetAlertDialog.dismiss();

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Shows the shared progress dialog while the lookup runs.
			mSweetAlertDialog.show();
		}

	}

}
