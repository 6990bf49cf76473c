/*
 * Binds a patient to the signed-in account in steps. The user enters search text and picks a
 * patient in XQJZRActivity, which returns name, phone, patient id and card number. The user then
 * requests an SMS code for that phone and submits it with the patient id. Network calls run in
 * ProcessTask on a background thread and report back through myHandler as GET_CODE or BIND
 * messages, which are handled on the main thread. A 60-second CountDownTimer keeps the code button
 * disabled between requests. The two toggle buttons only change their own look.
 */
package com.zenrilix.hrzy.activity.my;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zenrilix.hrzy.R;
import com.zenrilix.hrzy.activity.BaseActivity;
import com.zenrilix.hrzy.service.UserInfoService;
import com.zenrilix.hrzy.util.DialogUtil;
import com.zenrilix.hrzy.util.ToastUtil;
import com.zenrilix.hrzy.view.TitleLayoutEx;

import org.json.JSONObject;

/**   
 * @Description:绑定就诊人
 */ 
public class JZRBDActivity extends BaseActivity {

	private Button bt_query;
	private Button bt_code,bt_commit;
	/**
	 * Message kinds for myHandler; GET_CODE (1) and BIND (2) must stay distinct so handleMessage
	 * can tell the code reply from the bind reply.
	 */
	private final int GET_CODE = 1;
	private String mName,mPhone,mCardNo;
	private EditText et_input,et_code;
	private TextView tv_name,tv_phone,tv_cardNo;
	private Button bt_mzbd_jzrbd,bt_zybd_jzrbd;

	private final int BIND = 2;
	/**
	 * Starts as an empty string rather than null so the equals("") check in click works before a
	 * patient is picked; filled by onActivityResult.
	 */
	private String mBrid = "";
	/**
	 * Written by click on commit and by both ProcessTask branches, so it holds whichever value was
	 * set last.
	 */
	private String mCode = "";
	/**
	 * Built during field initialisation on the main thread, so handleMessage runs there;
	 * ProcessTask posts here instead of touching dialogs and toasts from doInBackground.
	 */
	@SuppressLint("HandlerLeak")
	private Handler myHandler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GET_CODE: {
				// The bundle carries the "msgcode" value from the code request under the key
				// "code", and the alert shows it as its message.
				Bundle ba=msg.getData();
				DialogUtil.showAlertDialogWithBtnEvent(JZRBDActivity.this, "提示", ba.getString("code"),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int whichButton) {
								dialog.dismiss();
							}

						});
			}
				break;
			case BIND: {
				Bundle bundle = msg.getData();
				String ret = bundle.getString("ret");
				String message = bundle.getString("msg");
				// A "ret" of "1" means the bind succeeded: the caller gets RESULT_OK and the
				// screen closes. Any other value, including a missing one, keeps the screen open,
				// and the server's "msg" is shown in both cases.
				if (ret != null && ret.equals("1")) {
					ToastUtil.showShortMessage(JZRBDActivity.this, message);
					setResult(RESULT_OK, null);
					finish();
				} else {
					ToastUtil.showShortMessage(JZRBDActivity.this, message);
				}
			}
			}
		}

	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_jzrbd_activity);
		TitleLayoutEx titleLayoutEx = (TitleLayoutEx) this.findViewById(R.id.layout_head);
		titleLayoutEx.setTitle("绑定就诊人");
		titleLayoutEx.setBack();
		titleLayoutEx.setImageResource(titleLayoutEx.getRightImageView(), R.drawable.home);
		titleLayoutEx.setHome();

	    et_input=(EditText) this.findViewById(R.id.et_input);	
		bt_query=(Button) this.findViewById(R.id.bt_query);
		tv_name=(TextView) this.findViewById(R.id.tv_name);
		tv_phone=(TextView) this.findViewById(R.id.tv_phone);
		tv_cardNo=(TextView) this.findViewById(R.id.tv_cardNo);
		bt_code=(Button) this.findViewById(R.id.bt_code);
		et_code=(EditText) this.findViewById(R.id.et_code);
		bt_commit=(Button) this.findViewById(R.id.bt_commit);
		bt_mzbd_jzrbd=(Button) this.findViewById(R.id.bt_mzbd_jzrbd);
		bt_zybd_jzrbd=(Button) this.findViewById(R.id.bt_zybd_jzrbd);
		
		// Puts back a saved "input" value only when it is not the empty string.
		if(savedInstanceState!=null){
			String input=savedInstanceState.getString("input");
			if(!"".equals(input))
				et_input.setText(input);
		}

	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 0 is handled, which is the code the query button uses to start
		// XQJZRActivity.
		if(requestCode!=0){
			return;
		}
		if(resultCode==RESULT_OK){
			Bundle b=data.getExtras();
			mName=b.getString("name");
			mPhone=b.getString("phone");
			mBrid=b.getString("brid");
			mCardNo=b.getString("cardNo");

			tv_name.setText(mName);
			// Keeps only the last four characters behind a mask, e.g. "13800001234" becomes
			// "****1234"; values of four characters or fewer are shown as they are. The card
			// number below follows the same rule.
			if(mPhone.length()>4){
				tv_phone.setText("****"+mPhone.substring(mPhone.length()-4));
			}else{
				tv_phone.setText(mPhone);
			}
			if(mCardNo.length()>4){
				tv_cardNo.setText("****"+mCardNo.substring(mCardNo.length()-4));
			}else{
				tv_cardNo.setText(mCardNo);
			}
		}else if(resultCode==RESULT_CANCELED){
			ToastUtil.showShortMessage(JZRBDActivity.this, "未选择就诊人");
		}

	}
	@SuppressLint("NewApi")
	public void click(View v){
		// Read once per click; below API 16 the toggle branches use setBackgroundDrawable.
		final int APIVERSION=Build.VERSION.SDK_INT;
		if(v==bt_query){
			String input=et_input.getText().toString().trim();
			if(input.equals("")){
				ToastUtil.showShortMessage(JZRBDActivity.this, "请输入查询内容！");
			}else{
				Intent intent=new Intent(this,XQJZRActivity.class);
				intent.putExtra("input", input);			
				startActivityForResult(intent, 0);
			}
		}else if(v==bt_code){
			// A phone is accepted only after a patient has been picked and only if it has exactly
			// 11 characters.
			if(mPhone==null||mPhone.length()!=11){
				ToastUtil.showShortMessage(JZRBDActivity.this, "请输入查询内容！");
			}else{
				// The button is disabled before the request starts, and only the timer's onFinish
				// enables it again, so a failed request still blocks it for 60 seconds.
				bt_code.setEnabled(false);
				bt_code.setBackgroundResource(R.drawable.register_btn_flase);
				bt_code.setTextColor(bt_code.getResources().getColor(R.color.zcyzm));
				new ProcessTask("code",mPhone).execute();
				timer.start();
			}
		}else if(v==bt_commit){
			mCode=et_code.getText().toString().trim();
			// Both a typed code and a chosen patient id are required before the bind request is
			// sent.
			if(mCode.equals("")||mBrid.equals("")){
				ToastUtil.showShortMessage(JZRBDActivity.this, "请选择绑定用户以及验证码!");
			}else{
				new ProcessTask("commit",null).execute();
			}
		}else if(v==bt_mzbd_jzrbd){
			// Selecting this side shows it as checked and the other as unchecked; no field records
			// which side is chosen.
			if(APIVERSION<16){
				bt_mzbd_jzrbd.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_btn_left_checked));
				bt_zybd_jzrbd.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_btn_right_uncheck));
			}else{
				bt_mzbd_jzrbd.setBackgroundResource(R.drawable.blue_btn_left_checked);
				bt_zybd_jzrbd.setBackgroundResource(R.drawable.blue_btn_right_uncheck);
			}
			bt_mzbd_jzrbd.setTextColor(Color.parseColor("#FFFFFF"));
			bt_zybd_jzrbd.setTextColor(Color.parseColor("#0079FE"));
		}else if(v==bt_zybd_jzrbd){
			if(APIVERSION<16){
				bt_mzbd_jzrbd.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_btn_left_uncheck));
				bt_zybd_jzrbd.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_btn_right_checked));
			}else{
				bt_mzbd_jzrbd.setBackgroundResource(R.drawable.blue_btn_left_uncheck);
				bt_zybd_jzrbd.setBackgroundResource(R.drawable.blue_btn_right_checked);
			}
			bt_mzbd_jzrbd.setTextColor(Color.parseColor("#0079FE"));
			bt_zybd_jzrbd.setTextColor(Color.parseColor("#FFFFFF"));
		}
	}

	/**
	 * mType picks the branch ("code" or "commit"); phone is only read for "code". Results reach
	 * the screen through myHandler, so onPostExecute does nothing.
	 */
	private class ProcessTask extends AsyncTask<String, String, String> {
		String mType,phone;
		JSONObject json;
		public ProcessTask(String type,String phone) {
			mType=type;
			this.phone=phone;
		}
		@Override
		protected String doInBackground(String... params) {
			UserInfoService userInfoService = new UserInfoService();
			if (mType.equals("code")) {
				if(phone.trim().equals("")){
					ToastUtil.showShortMessage(JZRBDActivity.this, "请输入正确的手机号!");

				}else{
					// If the service returns null, no GET_CODE message is sent and no alert
					// appears.
					json=userInfoService.addsmscode(phone, "3", JZRBDActivity.this.handlerForRet);
					if (json == null) return null;
					mCode=json.optString("msgcode");
					Message msg = new Message();
					msg.what = GET_CODE;
					Bundle bundle = new Bundle();
					bundle.putString("code", mCode);
					msg.setData(bundle);
					myHandler.sendMessage(msg);
				}
			}else if(mType.equals("commit")){
				// Reads the code field again, overwriting the mCode value stored by click.
				mCode=et_code.getText().toString().trim();
				JSONObject json = userInfoService.saveRelMedBind(JZRBDActivity.this.handlerForRet, mBrid,mCode);
				// A null response sends no BIND message, so nothing is shown to the user.
				if (json != null) {
					Message msg = new Message();
					Bundle bundle = new Bundle();
					bundle.putString("ret", json.optString("ret"));
					bundle.putString("msg", json.optString("msg"));
					msg.setData(bundle);
					msg.what = BIND;
					myHandler.sendMessage(msg);
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// 在doInBackground 执行之前，主线程中校调用，常用于一些初始化操作
		}

	}
	//////////////////////////////////倒计时//////////////////////////
	private CountDownTimer timer = new CountDownTimer(60000, 1000) {
		@Override
		public void onTick(long l) {
			// l is the remaining time in milliseconds, e.g. 59000 shows 59; ticks come once per
			// second for 60 seconds.
			bt_code.setText((l / 1000) + "秒后可重发");
		}

		@Override
		public void onFinish() {
			bt_code.setEnabled(true);
			bt_code.setText("获取验证码");
			bt_code.setBackgroundResource(R.drawable.register_btn);
			bt_code.setTextColor(bt_code.getResources().getColor(R.color.white));

		}
	};

	@Override
	protected void onDestroy() {
		// Stops the countdown so onTick and onFinish no longer update bt_code after the screen is
		// destroyed.
		timer.cancel();
		super.onDestroy();
	}

}
