/*
 * Password change screen. The button checks the three input fields and then runs XGMMTask. That
 * task shows a spinner dialog in onPreExecute, calls updatePassword on a background thread, and
 * handles the JSON reply in onPostExecute. The field mDialog is created fresh for each run and set
 * back to null when the run ends.
 */
package com.zenrilix.hrzy.activity.my;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.zenrilix.hrzy.R;
import com.zenrilix.hrzy.activity.BaseActivity;
import com.zenrilix.hrzy.service.UserInfoService;
import com.zenrilix.hrzy.sys.AppCfg;
import com.zenrilix.hrzy.util.ToastUtil;
import com.zenrilix.hrzy.view.TitleLayoutEx;

import org.json.JSONObject;

public class XGMMActivity extends BaseActivity {
	private ProgressDialog mDialog;
	private EditText old,xin,xin2;
	private Button btn;
	private TitleLayoutEx titleLayoutEx;
	private UserInfoService userInfoService;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_xgmm_activity);
		
		old=(EditText)findViewById(R.id.xgmm_old);
		xin=(EditText)findViewById(R.id.xgmm_xin);
		xin2=(EditText)findViewById(R.id.xgmm_xin2);
		btn=(Button) findViewById(R.id.xgmm_btn);
		
		titleLayoutEx=(TitleLayoutEx) findViewById(R.id.xgmm_head);
		titleLayoutEx.setTitle("修改密码");
		titleLayoutEx.setBack();
        titleLayoutEx.setImageResource(titleLayoutEx.getRightImageView(), R.drawable.home);
        titleLayoutEx.setHome();
        
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Input is trimmed, so leading or trailing spaces never become part of either
				// password.
				String oldKey=old.getText().toString().trim();
				String xinKey=xin.getText().toString().trim();
				String xin2Key=xin2.getText().toString().trim();
				// The checks run in order and the first one that fails shows its alert and stops.
				// Example: old "abc" with new "12345" fails the length check (5 < 6), so the match
				// check is never reached.
				if(oldKey.length()==0){
					new SweetAlertDialog(XGMMActivity.this).setTitleText("提示").setContentText("请输入旧密码!").show();
				}else if(xinKey.length()<6){
					new SweetAlertDialog(XGMMActivity.this).setTitleText("提示").setContentText("新密码不能小于六位!").show();
				}else if(!xinKey.equals(xin2Key)){
					new SweetAlertDialog(XGMMActivity.this).setTitleText("提示").setContentText("两次输入的新密码不同!").show();
				}else{
					XGMMTask x=new XGMMTask(oldKey, xinKey);
					x.execute();
				}
			}
		});
	}

	private class XGMMTask extends AsyncTask<String, String, String>{
		String oldPassword,newPassword;
		JSONObject json;
		public XGMMTask(String oldPassword,String newPassword){
			this.oldPassword=oldPassword;
			this.newPassword=newPassword;
		}
		@Override
		protected String doInBackground(String... arg0) {
			// The service is created again for each task run and stored in the activity field.
			userInfoService = new UserInfoService();
			json=userInfoService.updatePassword(oldPassword, newPassword, handlerForRet);
			return null;
		}
		@Override
		protected void onPostExecute(String result) {
			mDialog.dismiss();
			// Only a ret of exactly "1" counts as success; any other reply just dismisses the
			// dialog and leaves the user on this screen.
			if(json.optString("ret").equals("1")){
				ToastUtil.showShortMessage(XGMMActivity.this, "修改成功");
				// Updates the saved password so the stored login credentials match the new one.
				AppCfg.getInstatce(XGMMActivity.this).setValue("pref_key_login_pw", newPassword);
				setResult(RESULT_OK);
				finish();
			}
			mDialog = null;
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mDialog = new ProgressDialog(XGMMActivity.this);
			mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mDialog.setTitle(R.string.loading_title);
			mDialog.setMessage(getResources().getString(R.string.loading_tip));
			mDialog.setIndeterminate(false);
			mDialog.setCancelable(false);
			mDialog.show();
		}
	}
}
