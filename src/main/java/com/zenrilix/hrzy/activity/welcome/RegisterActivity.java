/*
 * Registers a new account. onClick validates the phone, password, confirmation and privacy
 * checkbox, then RegisterProcessTask calls UserInfoService.userReg in the background while a
 * progress dialog shows. On success the phone and password are saved under the login preference
 * keys and the screen finishes with RESULT_OK, which LoginActivity uses to log in with those saved
 * values. On failure the server's msg is shown and the screen stays open.
 */
package com.zenrilix.hrzy.activity.welcome;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.zenrilix.hrzy.R;
import com.zenrilix.hrzy.activity.BaseActivity;
import com.zenrilix.hrzy.activity.common.BaseWebViewActivity;
import com.zenrilix.hrzy.service.UserInfoService;
import com.zenrilix.hrzy.sys.AppCfg;
import com.zenrilix.hrzy.sys.Contants;
import com.zenrilix.hrzy.util.ToastUtil;
import com.zenrilix.hrzy.view.TitleLayoutEx;

import org.json.JSONObject;

/**
 * 注册的activity
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {
	private EditText et_phone, et_password, et_confirm_password;
	private SweetAlertDialog mSweetAlertDialog;
	private Button btn_register;  //注册按钮
	private String phoneNumber, password, confirm_password;
	/**
	 * Passed as the code argument of userReg; this class never reassigns it.
	 */
	private String code = "";
	private Button dagou;   //阅读并同意隐私政策前面的对勾按钮
	private TextView text_register; // 阅读隐私政策
	/**
	 * Starts true, so registration is allowed until the checkbox is tapped off; each tap flips it
	 * together with the button's background drawable.
	 */
	private boolean dagouBoolean = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);

		TitleLayoutEx titleLayout = (TitleLayoutEx) findViewById(R.id.layout_head);
		titleLayout.setTitle(getResources().getString(R.string.btn_register));
		titleLayout.getLeftImageView().setImageResource(R.drawable.btn_main_back);
		titleLayout.getLeftImageView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RegisterActivity.this.finish();
			}
		});

		dagou = (Button) findViewById(R.id.dagou_register);
		text_register = (TextView) findViewById(R.id.text_register);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_password = (EditText) findViewById(R.id.et_password);
		et_confirm_password = (EditText) findViewById(R.id.et_confirm_password);
		btn_register = (Button) findViewById(R.id.btn_register);

		text_register.setText("已阅读并同意隐私政策");
		text_register.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
		//点击打开隐私政策页面
		text_register.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("title", "隐私政策");
				// The policy page address is built from Contants.DEFAULT_IP and handed to
				// BaseWebViewActivity through the title and url extras.
				bundle.putString("url", Contants.DEFAULT_IP + "/wapPage/view?id=1");
				Intent itt = new Intent();
				itt.setClass(RegisterActivity.this, BaseWebViewActivity.class);
				itt.putExtras(bundle);
				startActivity(itt);
			}
		});
		dagou.setOnClickListener(this);
		btn_register.setOnClickListener(this);
		mSweetAlertDialog = new SweetAlertDialog(RegisterActivity.this, SweetAlertDialog.PROGRESS_TYPE);
		mSweetAlertDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.title_bg));
		mSweetAlertDialog.setCancelable(false);
		mSweetAlertDialog.setTitleText("注册中...");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.dagou_register:
				if (dagouBoolean == true) {
					dagou.setBackgroundResource(R.drawable.dx_checkbox_off);
					dagouBoolean = false;
				} else {
					dagou.setBackgroundResource(R.drawable.dx_checkbox_on);
					dagouBoolean = true;
				}
				break;
			case R.id.btn_register:
				phoneNumber = et_phone.getText().toString().trim();
				password = et_password.getText().toString().trim();
				confirm_password = et_confirm_password.getText().toString().trim();
				// Checks run in this order and the first failure shows its toast and returns, so
				// only one message appears per tap.
				if (phoneNumber.equals("")) {
					ToastUtil.showShortMessage(this, "请输入手机号码!");
					return;
				} else if (password.equals("") || confirm_password.equals("") || password.length() < 6 || password.length() > 15) {
					ToastUtil.showShortMessage(this, "请输入密码!(密码长度6-15)");
					return;
				} else if (!password.equals(confirm_password)) {
					ToastUtil.showShortMessage(this, "两次输入的密码不一致!");
					return;
				}
                /*判断是是否勾中*/
				else if (dagouBoolean == false) {
					ToastUtil.showShortMessage(this, "请同意隐私政策！");
					return;
				}
				new RegisterProcessTask().execute();
				break;
		}
	}

	private class RegisterProcessTask extends AsyncTask<String, String, JSONObject> {

		@Override
		protected JSONObject doInBackground(String... params) {
			UserInfoService registerLoginService = new UserInfoService();
			// Reads phoneNumber, password and code from the activity fields, which onClick filled
			// in before starting the task.
			return registerLoginService.userReg(phoneNumber, password, code, handlerForRet);
		}

		@SuppressLint("ShowToast")
		@Override
		protected void onPostExecute(JSONObject result) {
			Log.e("RegisterInfo", result.toString());
			// optInt accepts ret as a number or a numeric string, so both 1 and "1" count as
			// success.
			if (result.optInt("ret") == 1) {
				mSweetAlertDialog.dismiss();
				AppCfg.getInstatce(RegisterActivity.this).setValue("pref_key_login_name", phoneNumber);
				// Saved trimmed; this is the value LoginActivity.onActivityResult reads back to
				// log in.
				AppCfg.getInstatce(RegisterActivity.this).setValue("pref_key_login_pw", password);
				Toast.makeText(RegisterActivity.this, result.optString("msg"), Toast.LENGTH_LONG).show();
				// When this screen was started from LoginActivity, RESULT_OK makes its
				// onActivityResult log in automatically.
				RegisterActivity.this.setResult(RESULT_OK, getIntent());

				RegisterActivity.this.finish();
			} else {
                /*提交失败*/
				Toast.makeText(RegisterActivity.this, result.optString("msg"), Toast.LENGTH_LONG).show();
				mSweetAlertDialog.dismiss();
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mSweetAlertDialog.show();
		}
	}
}
