/*
 * Signs a user in with a phone number and password, either typed or, after a successful
 * registration, read back from saved preferences. LoginProcessTask sends the credentials and the
 * push registration id through UserInfoService.userLogin. On ret "1" it saves the credentials,
 * user id, name, head image and token, and marks the application as logged in. It then starts
 * HxUserTask and JPushTask and finishes with RESULT_OK. onResume prefills the fields from the same
 * preference keys that login and registration write.
 */
package com.zenrilix.hrzy.activity.welcome;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.MyApplication;
import com.zenrilix.hrzy.R;
import com.zenrilix.hrzy.activity.BaseActivity;
import com.zenrilix.hrzy.activity.MainActivity;
import com.zenrilix.hrzy.service.UserInfoService;
import com.zenrilix.hrzy.sys.AppCfg;
import com.zenrilix.hrzy.task.HxUserTask;
import com.zenrilix.hrzy.task.JPushTask;
import com.zenrilix.hrzy.view.TitleLayoutEx;

import org.json.JSONObject;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
	private EditText et_phone, et_password;
	private Button btn_login;
	private TextView tv_register_label;
	private String phoneNumber;
	private String password;
	private String extra = null;
	private SweetAlertDialog mSweetAlertDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		extra = this.getIntent().getStringExtra("extra");
		setContentView(R.layout.login);

		TitleLayoutEx titleLayout = (TitleLayoutEx) findViewById(R.id.layout_head);
		titleLayout.setTitle(getResources().getString(R.string.btn_login));
		titleLayout.setTextView(titleLayout.getmTvLeft(), "取消");
		// Since onKeyDown swallows the back key, this title button is what leaves the screen,
		// returning to MainActivity with FLAG_ACTIVITY_CLEAR_TOP before finishing.
		titleLayout.getmTvLeft().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(LoginActivity.this, MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}
		});
		mSweetAlertDialog = new SweetAlertDialog(LoginActivity.this, SweetAlertDialog.PROGRESS_TYPE);
		mSweetAlertDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.title_bg));
		mSweetAlertDialog.setCancelable(false);
		mSweetAlertDialog.setTitleText("登录中...");

		et_phone = (EditText) findViewById(R.id.et_phone);
		et_password = (EditText) findViewById(R.id.et_password);
		btn_login = (Button) findViewById(R.id.btn_login);
		btn_login.setOnClickListener(this);
		tv_register_label = (TextView) findViewById(R.id.tv_register_lebel);
		tv_register_label.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		// Runs on every return to the screen, so values saved by RegisterActivity or a previous
		// login replace whatever was typed before.
		String name = AppCfg.getInstatce(LoginActivity.this).getString("pref_key_login_name", "");
		String pw = AppCfg.getInstatce(LoginActivity.this).getString("pref_key_login_pw", "");
		if (null != name && name.length() > 0)
			et_phone.setText(name);
		if (null != pw && pw.length() > 0)
			et_password.setText(pw);
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the result code is checked, not request code 2. RegisterActivity sets RESULT_OK
		// after saving the new phone and password, and they are read back here to log in at once.
		if (resultCode == RESULT_OK) {
			phoneNumber = AppCfg.getInstatce(this).getString("pref_key_login_name", "");
			password = AppCfg.getInstatce(this).getString("pref_key_login_pw", "");
			new LoginProcessTask(phoneNumber, password).execute();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_login:
				phoneNumber = et_phone.getText().toString().trim();
				// The password is taken untrimmed, unlike the phone number, so leading or trailing
				// spaces are sent to the server as typed.
				password = et_password.getText().toString();
				new LoginProcessTask(phoneNumber, password).execute();
				break;
			case R.id.tv_register_lebel:
				Intent intent = new Intent(this, RegisterActivity.class);
				startActivityForResult(intent, 2);
				overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the back key on its down event, so back does nothing here; other keys and the
		// up event get the default handling.
		return event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK ? true
				: super.onKeyDown(keyCode, event);
	}

	private class LoginProcessTask extends AsyncTask<String, String, String> {
		String username;
		String pass;
		/**
		 * Read once when the task is constructed; used both in the login request and as the prefix
		 * of the push alias.
		 */
		String registerId = AppCfg.getInstatce(LoginActivity.this).getString("jpush_registration_id", "");
		JSONObject json;
		UserInfoService userInfoService;

		public LoginProcessTask(String username, String pass) {
			this.username = username;
			this.pass = pass;
		}

		protected void onPreExecute() {
			super.onPreExecute();
			userInfoService = new UserInfoService();
			mSweetAlertDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			json = userInfoService.userLogin(username, pass, registerId, handlerForRet);
			return null;
		}

		protected void onPostExecute(String result) {
			Log.e("Login", json.optString("ret"));
			// Only ret equal to "1" counts as success; any other reply just dismisses the dialog
			// and leaves the fields for another attempt.
			if (json.optString("ret").equals("1")) {
				AppCfg.getInstatce(LoginActivity.this).setValue("pref_key_login_name", username);
				AppCfg.getInstatce(LoginActivity.this).setValue("pref_key_login_pw", pass);
				AppCfg.getInstatce(LoginActivity.this).setValue("userId", json.optJSONObject("user").optString("id"));
				AppCfg.getInstatce(LoginActivity.this).setValue("nickName", json.optJSONObject("user").optString("realName"));
				AppCfg.getInstatce(LoginActivity.this).setValue("headImage", json.optJSONObject("user").optString("headImage"));// 保存用户登录成功之后的头像
				AppCfg.getInstatce(LoginActivity.this).setValue("pref_key_token", json.optString("token"));
				MyApplication.getInstance().LoginFalg = true;
				MyApplication.getInstance().USER_LOGIN_NAME = username;
				MyApplication.getInstance().USER_NICK_NAME = json.optJSONObject("user").optString("realName");

				new HxUserTask(json.optJSONObject("user").optString("id"), pass).execute();
				// The push alias joins registration id and username with no separator, e.g. id
				// "r1" and user "u2" give "r1u2". It is saved under jpush_align before JPushTask
				// runs.
				String align = registerId + username;
				AppCfg.getInstatce(LoginActivity.this).setValue("jpush_align", align);
				new JPushTask(align, LoginActivity.this).execute();
				// RESULT_OK tells a caller that started this screen for a result that the login
				// succeeded.
				LoginActivity.this.setResult(RESULT_OK);

				mSweetAlertDialog.dismiss();
				LoginActivity.this.finish();
			} else {
				mSweetAlertDialog.dismiss();
			}
		}
	}

	/**
	 * Shows a login failure toast for a message whose what is 2; every other what is ignored.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private class MyHandler extends Handler {
		private MyHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 2:
					Toast.makeText(LoginActivity.this, "登陆失败！", 2000).show();
					break;
			}

		}
	}
}
