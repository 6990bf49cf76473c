/*
 * Lets a user reset a forgotten password in two steps. The first button checks the phone number
 * and starts VerifyProcessTask to request an SMS code. A 60-second CountDownTimer keeps that
 * button disabled meanwhile. The second button checks all inputs and runs QrxgmmTask, which
 * submits the code, phone number and new password. Both tasks share the mDialog field: each
 * creates it in onPreExecute and dismisses and clears it in onPostExecute. On success the new
 * credentials are saved under the login preference keys and the activity finishes with RESULT_OK.
 */
package com.zenrilix.hrzy.activity.welcome;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zenrilix.hrzy.R;
import com.zenrilix.hrzy.activity.BaseActivity;
import com.zenrilix.hrzy.service.UserInfoService;
import com.zenrilix.hrzy.sys.AppCfg;
import com.zenrilix.hrzy.util.PubUtil;
import com.zenrilix.hrzy.util.StringUtil;
import com.zenrilix.hrzy.util.ToastUtil;
import com.zenrilix.hrzy.view.TitleLayoutEx;

import org.json.JSONObject;

/**
 * 
 * 忘记密码
 * 
 */
public class WjmiActivity extends BaseActivity implements View.OnClickListener {

	private TitleLayoutEx titleLayoutEx;
	private EditText wjmm_sjhm, wjmm_yzm, wjmm_xmm, wjmm_xmmqr;
	private Button wjmm_hqyzm, wjmm_xgmm;
	/**
	 * Trimmed input values copied in onClick. QrxgmmTask reads these fields from its worker thread
	 * instead of taking parameters, so they must be assigned before execute() is called.
	 */
	private String sjhm = "", yzm = "", xmm = "", xmmqr = "";
	private ProgressDialog mDialog;
	private boolean qr = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wjmm);
		titleLayoutEx = (TitleLayoutEx) findViewById(R.id.xgsj_head);
		titleLayoutEx.setTitle("忘记密码");
		titleLayoutEx.setBack();
		titleLayoutEx.setImageResource(titleLayoutEx.getRightImageView(), R.drawable.home);
		titleLayoutEx.setHome();
		wjmm_sjhm = (EditText) findViewById(R.id.wjmm_sjhm);
		wjmm_yzm = (EditText) findViewById(R.id.wjmm_yzm);
		wjmm_xmm = (EditText) findViewById(R.id.wjmm_xmm);
		wjmm_xmmqr = (EditText) findViewById(R.id.wjmm_xmmqr);
		wjmm_hqyzm = (Button) findViewById(R.id.wjmm_hqyzm);
		wjmm_xgmm = (Button) findViewById(R.id.wjmm_xgmm);
		wjmm_sjhm.setOnFocusChangeListener(PubUtil.onFocusAutoClearHintListener);
		wjmm_yzm.setOnFocusChangeListener(PubUtil.onFocusAutoClearHintListener);
		wjmm_xmm.setOnFocusChangeListener(PubUtil.onFocusAutoClearHintListener);
		wjmm_xmmqr.setOnFocusChangeListener(PubUtil.onFocusAutoClearHintListener);
		wjmm_hqyzm.setOnClickListener(this);
		wjmm_xgmm.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		// The timer updates this activity's button on every tick, so cancelling it here stops
		// onTick and onFinish from touching views once the activity is destroyed.
		timer.cancel();
		super.onDestroy();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.wjmm_hqyzm:
			sjhm = wjmm_sjhm.getText().toString().trim();
			// If the number fails the check, only a toast is shown and no request is sent.
			if (!StringUtil.checkCellPhone(sjhm.trim())) {
				ToastUtil.showShortMessage(this, "请输入正确的手机号码!");
			} else {
				VerifyProcessTask task = new VerifyProcessTask(sjhm);
				task.execute();
				// The button is disabled and restyled as soon as the request starts, and only the
				// timer's onFinish re-enables it, whether or not the SMS was sent.
				this.wjmm_hqyzm.setEnabled(false);
				wjmm_hqyzm.setBackgroundResource(R.drawable.register_btn_flase);
				wjmm_hqyzm.setTextColor(this.wjmm_hqyzm.getResources().getColor(R.color.zcyzm));
				timer.start();
			}
			break;
		case R.id.wjmm_xgmm:
			sjhm = wjmm_sjhm.getText().toString().trim();
			yzm = wjmm_yzm.getText().toString().trim();
			xmm = wjmm_xmm.getText().toString().trim();
			xmmqr = wjmm_xmmqr.getText().toString().trim();
			// Checks run in order and stop at the first failure: phone, then a non-empty code,
			// then a non-empty password, then a match with the confirmation. Example: code "1234",
			// password "abc", confirmation "abd" shows only the mismatch toast.
			if (!StringUtil.checkCellPhone(sjhm.trim())) {
				ToastUtil.showShortMessage(this, "请输入正确的手机号码!");
			}else if (yzm.equals("")) {
				ToastUtil.showShortMessage(this, "请输入验证码!");
			} else if (xmm.equals("")) {
				ToastUtil.showShortMessage(this, "请输入新密码!");
			} else if (!xmm.equals(xmmqr)) {
				ToastUtil.showShortMessage(this, "两次输入密码不一致!");
			} else {
				QrxgmmTask task = new QrxgmmTask();
				task.execute();
			}
			break;
		}

	}

	/**
	 * Counts down 60000 ms in 1000 ms steps, and the label shows whole seconds by integer
	 * division, e.g. 59999 / 1000 gives 59. onFinish restores the original text, background and
	 * white text colour.
	 */
	private CountDownTimer timer = new CountDownTimer(60000, 1000) {
		public void onTick(long millisUntilFinished) {
			wjmm_hqyzm.setText(millisUntilFinished / 1000 + "秒后可重发");
		}

		public void onFinish() {
			wjmm_hqyzm.setEnabled(true);
			wjmm_hqyzm.setText("获取验证码");
			wjmm_hqyzm.setBackgroundResource(R.drawable.register_btn);
			wjmm_hqyzm.setTextColor(wjmm_hqyzm.getResources().getColor(R.color.white));
		}
	};

	/**
	 * The mobile number comes in through the constructor rather than execute() parameters, and the
	 * reply JSON is kept in a field for onPostExecute.
	 */
	private class VerifyProcessTask extends AsyncTask<String, String, String> {
		String mobile;
		JSONObject json;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mDialog = new ProgressDialog(WjmiActivity.this);
			mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mDialog.setIndeterminate(false);
			mDialog.setCancelable(false);
			mDialog.setTitle("加载中");
			mDialog.setMessage("正在发送验证短信,请稍后...");
			mDialog.show();
		}

		public VerifyProcessTask(String mobile) {
			this.mobile = mobile;
		}

		@Override
		protected String doInBackground(String... params) {
			 // Runs on the worker thread. The JSONObject is stored in the field rather than
			 // returned, so the String result is always null.
			 json = new UserInfoService().addsmscode(mobile, "2",handlerForRet);
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			mDialog.dismiss();
			// ret is compared as the string "1". Any other value only closes the dialog and gives
			// no message from here.
			if (json.optString("ret").equals("1")) {
				Log.e("code", json.toString());
				ToastUtil.showShortMessage(WjmiActivity.this, "发送成功");
			}
			// Cleared so the next task creates its own dialog.
			mDialog = null;
		}
	}

	private class QrxgmmTask extends AsyncTask<String, String, String> {
		JSONObject json;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mDialog = new ProgressDialog(WjmiActivity.this);
			mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mDialog.setIndeterminate(false);
			mDialog.setCancelable(false);
			mDialog.setTitle("加载中");
			mDialog.setMessage("正在提交修改密码请求,请稍后...");
			mDialog.show();
		}

		public QrxgmmTask() {

		}

		@Override
		protected String doInBackground(String... params) {
			// Reads the activity fields that onClick filled just before starting this task.
			json = new UserInfoService().forgetPassword(yzm, sjhm, xmm);
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			mDialog.dismiss();
			if (json.optString("ret").equals("1")) {
				ToastUtil.showShortMessage(WjmiActivity.this, "修改成功");
				// Stores the new password and the phone number under the login keys. RESULT_OK
				// then tells the calling activity that the reset succeeded.
				AppCfg.getInstatce(WjmiActivity.this).setValue("pref_key_login_pw", xmm);
				AppCfg.getInstatce(WjmiActivity.this).setValue("pref_key_login_name", sjhm);
				setResult(RESULT_OK);
				finish();
			}
			mDialog = null;
		}
	}

}
