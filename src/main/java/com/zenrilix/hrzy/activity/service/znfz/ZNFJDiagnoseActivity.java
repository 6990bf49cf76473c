/*
 * Walks a yes/no triage chain for one symptom. Each instance loads a GuideDiagnose from
 * GuideDiagnoseService using the symptom id and the previous answer, then shows its text. A yes or
 * no tap sends the answer with the current diagnose id. If the reply is a further question with
 * isEnd 0, a new instance of this activity opens; otherwise ZNFJResultActivity opens. Service
 * calls run in AsyncTasks, and UI changes go through MyHandler on the main looper.
 */
package com.zenrilix.hrzy.activity.service.znfz;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.zenrilix.hrzy.R;
import com.zenrilix.hrzy.module.GuideDiagnose;
import com.zenrilix.hrzy.module.ResultModel;
import com.zenrilix.hrzy.service.GuideDiagnoseService;
import com.zenrilix.hrzy.view.TitleLayoutEx;

/**
 * 智能分诊
 */
public class ZNFJDiagnoseActivity extends Activity{

	private Context mContext;
	private ProgressDialog myDialog;
	private Button yesBtn,noBtn;
	private TitleLayoutEx titleLayoutEx;
	
	private TextView messageView;
	private ListView lv;
	
	private int symptomId;//部位,症状,诊断名称id
	private String symptomName;//部位,症状,诊断名称名字
	private String previousIsSelect;
	private String previousDiagnoseId;
	private GuideDiagnose gd;
	private GuideDiagnose nextGd;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_znfj_diagnose);
		
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
		
		mContext = this;
		
		messageView = (TextView) findViewById(R.id.alert_message);
		yesBtn = (Button) findViewById(R.id.btn_yes);
		noBtn = (Button) findViewById(R.id.btn_no);
		
		yesBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Taps are ignored until the first load has filled gd, so an answer always refers
				// to a question already shown.
				if(gd != null){
					NextPageThread npt = new NextPageThread(1);
					npt.execute();
				}
			}
		});
		
		noBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(gd != null){
					NextPageThread npt = new NextPageThread(0);
					npt.execute();
				}
			}
		});
		
		// Without a bundle, symptomId stays 0 and the name stays null. The previous answer and id
		// fall back to empty strings, which is what the first step of a chain sends.
		Bundle bd = getIntent().getExtras();//获取传过来的bundle
		if(bd != null){
			symptomId = bd.getInt("symptomId");//诊断id
			symptomName = bd.getString("symptomName");//诊断名字
			previousIsSelect = bd.getString("previousIsSelect") == null ? "" : bd.getString("previousIsSelect");//上一个选择的是否
			previousDiagnoseId = bd.getString("previousDiagnoseId") == null ? "" : bd.getString("previousDiagnoseId");//上一个诊断id
		}
			
		titleLayoutEx = (TitleLayoutEx) findViewById(R.id.zhinengfenjian_head);
		titleLayoutEx.setTitle(symptomName);
		titleLayoutEx.setBack();
		titleLayoutEx.setHome();
		
		myDialog = new ProgressDialog(mContext);
		myDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		myDialog.setTitle(R.string.loading_title);
		myDialog.setMessage(getResources().getString(R.string.loading_tip));
		myDialog.setIndeterminate(false);// 是否是不明确的状态
		myDialog.setCancelable(false);// 是否可以按退回键取消
		
		InitThread it = new InitThread();
		it.execute();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Finishing on every pause means each step opened by MyHandler replaces this one instead
		// of stacking on it. Back then skips all earlier steps.
		finish();
	}

	class InitThread extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			myDialog.show();
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(String result) {
			
			try{
				if (myDialog != null && myDialog.isShowing())
					myDialog.dismiss();
			}catch(Exception e){
				e.printStackTrace();
			}
			
			super.onPostExecute(result);
		}

		@Override
		protected String doInBackground(String... params) {

			try {
				GuideDiagnoseService bs = new GuideDiagnoseService();
				// A reply counts only when its ret, trimmed, equals "1". Otherwise gd stays null
				// and both buttons do nothing.
				ResultModel<GuideDiagnose> rm = bs.getGuideSymptom(symptomId,previousIsSelect,previousDiagnoseId);
				if (null != rm && rm.getRet().trim().equals("1")) {
					gd = rm.getData();
				}
				
				// doInBackground runs off the UI thread, so the text is set through a handler
				// bound to the main looper.
				MyHandler handler = new MyHandler(getMainLooper());
				handler.sendEmptyMessage(1);
				
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}
	}
	
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private class MyHandler extends Handler {
		/**
		 * Set by NextPageThread before it sends message 2 or 3, then copied as strings into the
		 * next intent. They stay null for message 1.
		 */
		public Integer isSelected;
		public Integer diagnoseId;
		private MyHandler(Looper looper){
			super(looper);
		}
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
			case 1:
				if(gd != null){
					messageView.setText(gd.getDiagnoseContent());
				}
				break;
			case 2:
				// The next step gets the same symptom plus this answer and question id, and
				// fetches its own question from them.
				Intent intent = new Intent(mContext,ZNFJDiagnoseActivity.class);
				intent.putExtra("symptomId", symptomId);//诊断名称id
				intent.putExtra("symptomName", symptomName);//诊断名称名字
				if (isSelected != null) {
					intent.putExtra("previousIsSelect", "" + isSelected);
				}
				if (diagnoseId != null) {
					intent.putExtra("previousDiagnoseId", "" + diagnoseId);
				}
				mContext.startActivity(intent);
				break;
			case 3:
				Intent intent2 = new Intent(mContext,ZNFJResultActivity.class);
				intent2.putExtra("symptomId", symptomId);//诊断名称id
				intent2.putExtra("symptomName", symptomName);//诊断名称名字
				if (isSelected != null) {
					intent2.putExtra("previousIsSelect", "" + isSelected);
				}
				if (diagnoseId != null) {
					intent2.putExtra("previousDiagnoseId", "" + diagnoseId);
				}
				mContext.startActivity(intent2);
				break;
			}
        }
	}
	
	class NextPageThread extends AsyncTask<String, String, String> {
		
		private int isSelected;
		
		public NextPageThread( int isSelected) {
			this.isSelected = isSelected;
		}
		
		@Override
		protected void onPreExecute() {
			myDialog.show();
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(String result) {
			
			try{
				if (myDialog != null && myDialog.isShowing())
					myDialog.dismiss();
			}catch(Exception e){
				e.printStackTrace();
			}
			
			super.onPostExecute(result);
		}

		@Override
		protected String doInBackground(String... params) {

			try {
				//0：排除/1：符合
				GuideDiagnoseService bs = new GuideDiagnoseService();
				// The answer goes as "0" or "1" together with the id of the question being
				// answered.
				ResultModel<GuideDiagnose> rm = bs.getGuideSymptom(symptomId,""+isSelected,""+gd.getId());
				if (null != rm && rm.getRet().trim().equals("1")) {
					nextGd = rm.getData();
				}
				
				MyHandler handler = new MyHandler(getMainLooper());
				handler.isSelected = isSelected;
				handler.diagnoseId = gd.getId();
				
				// A missing reply (a failed call or a ret other than "1") falls to the else
				// branch. For example, isEnd 0 opens another question, while any other isEnd, or
				// no reply, opens the result page.
				if(nextGd != null && nextGd.getIsEnd() == 0){
					handler.sendEmptyMessage(2);
				}else{
					handler.sendEmptyMessage(3);
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}
	}
	
}
