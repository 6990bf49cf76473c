/*
 * Lets a user change the password. onClick reads the three fields and checks the new entry against
 * its confirmation, then starts SubmitProcessTask. The task shows a progress dialog and calls
 * UserInfoService.updatePassword off the main thread. When the reply's ret is "1", it saves the
 * new password under pref_key_login_pw and closes the screen.
 */
package com.zenrilix.hrzy.activity.welcome;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zenrilix.hrzy.R;
import com.zenrilix.hrzy.activity.BaseActivity;
import com.zenrilix.hrzy.service.UserInfoService;
import com.zenrilix.hrzy.sys.AppCfg;
import com.zenrilix.hrzy.util.ToastUtil;

import org.json.JSONObject;

/**
 * 修改密码
 */
public class ChangepasswordActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Created fresh in each task's onPreExecute and set to null at the end of onPostExecute, so it
	 * only holds a dialog while a submission runs.
	 */
	private ProgressDialog mDialog;
	private EditText et_oldpassword;     //旧密码
	private EditText et_inputpassword;  //新密码
	private EditText et_surepassword;   //确定新密码
	private String Qoldpassword;
	private String Qinputpassword;
	private String Qsurepassword;
	private Button bt_submit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mimayemian);
		et_oldpassword = (EditText) findViewById(R.id.et_oldpassword);
		et_inputpassword = (EditText) findViewById(R.id.et_inputpassword);
		et_surepassword = (EditText) findViewById(R.id.et_surepassword);
		bt_submit = (Button) findViewById(R.id.bt_submit);
		bt_submit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.bt_submit:
				Qoldpassword = et_oldpassword.getText().toString().trim();
				Qinputpassword = et_inputpassword.getText().toString().trim();
				Qsurepassword = et_surepassword.getText().toString().trim();
				// An empty new password also fails here and gets the same mismatch toast; the old
				// password is only trimmed, with no local check on it.
				if (!Qinputpassword.equals(Qsurepassword) || Qinputpassword.equals("")) {
					ToastUtil.showShortMessage(ChangepasswordActivity.this, "\u4e24\u6b21\u8f93\u5165\u5bc6\u7801\u4e0d\u540c");  //两次输入密码不同
				} else
					new SubmitProcessTask(Qoldpassword, Qinputpassword).execute();
				break;
			default:
				break;
		}
	}

	/*
	 * 提交修改密码请求
	 */
	private class SubmitProcessTask extends AsyncTask<String, String, String> {
		String oldpassword; // 旧密码
		String newpassword; //新密码
		/**
		 * Set by doInBackground and read by onPostExecute, which runs after it on the main thread.
		 */
		JSONObject json;

		public SubmitProcessTask(String oldpassword, String newpassword) {
			this.oldpassword = oldpassword;
			this.newpassword = newpassword;
		}

		protected void onPreExecute() {
			super.onPreExecute();
			mDialog = new ProgressDialog(ChangepasswordActivity.this);
			mDialog.setTitle("\u52a0\u8f7d\u4e2d"); //加载中
			mDialog.setMessage("\u6b63\u5728\u63d0\u4ea4\u4fee\u6539\u5bc6\u7801\u8bf7\u6c42,\u8bf7\u7a0d\u540e...");  //正在提交修改密码请求,请稍后...
			mDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			json = new UserInfoService().updatePassword(oldpassword, newpassword, handlerForRet);
			return null;
		}

		protected void onPostExecute(String result) {
			mDialog.dismiss();
			// Only ret equal to "1" counts as success; any other value just closes the dialog and
			// leaves the screen open for another attempt.
			if (json.optString("ret").equals("1")) {
				ToastUtil.showShortMessage(ChangepasswordActivity.this, "\u4fee\u6539\u6210\u529f");//修改成功
				// Keeps the saved login password in step with the server, so
				// LoginActivity.onResume prefills the new value next time.
				AppCfg.getInstatce(ChangepasswordActivity.this).setValue("pref_key_login_pw", newpassword);
				finish();
			}
			mDialog = null;
		}
	}
}
