/*
 * Shows one balance summary for the patient given by the "brid" and "brxm" extras. onCreate sets
 * the title, and initWidgets finds the six TextViews, reads the extras and shows the progress
 * dialog. initData then starts GetYe, which calls UserInfoService.getYe in the background and
 * fills the fields from data.ye, or fills them with the no-data text. GetYe extends the AsyncTask
 * imported from com.easemob.chatui.video.util, not android.os.AsyncTask.
 */
package com.zenrilix.hrzy.activity.service.fyqk;

import android.os.Bundle;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.easemob.chatui.video.util.AsyncTask;
import com.zenrilix.hrzy.R;
import com.zenrilix.hrzy.activity.BaseActivity;
import com.zenrilix.hrzy.service.UserInfoService;
import com.zenrilix.hrzy.view.TitleLayoutEx;

import org.json.JSONObject;

public class YecxActivity extends BaseActivity {
	
	private TitleLayoutEx titleEx;
	
	private TextView hzxm;
	
	private TextView zyhm;
	
	private TextView fyze;
	
	private TextView zfze;
	
	private TextView jkze;
	
	private TextView zhye;
	
	/**
	 * Holds the "brid" extra, which is sent to getYe. brxm is only displayed.
	 */
	private String id;
	
	private String brxm;
	
	private SweetAlertDialog mDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.services_fyqk_yecx);
		
        titleEx = (TitleLayoutEx) findViewById(R.id.layout_head);
        titleEx.setTitle("余额查询");
        titleEx.setBack();
        titleEx.setHome();
        
        initWidgets();
        initData();
	}
	
	private void initWidgets(){
		hzxm = (TextView) findViewById(R.id.tv_hzxm);
		zyhm = (TextView) findViewById(R.id.tv_zyhm);
		fyze = (TextView) findViewById(R.id.tv_fyze);
		zfze = (TextView) findViewById(R.id.tv_zfze);
		jkze = (TextView) findViewById(R.id.tv_jkze);
		zhye = (TextView) findViewById(R.id.tv_zhye);
		
		id = this.getIntent().getExtras().getString("brid");
		brxm = this.getIntent().getExtras().getString("brxm");
		
		mDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
		mDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.title_bg));
		mDialog.setTitleText("查询中");
		// Because it is cancelable, the user can close the dialog with back while the query is
		// still running.
		mDialog.setCancelable(true);
		mDialog.show();
	}
	
	private void initData(){
		new GetYe().execute();
	}
	
	private class GetYe extends AsyncTask<String, String, JSONObject>{

		@Override
		protected JSONObject doInBackground(String... arg0) {
			UserInfoService m = new UserInfoService();
			return m.getYe(handlerForRet,id);
		}

		@Override
		protected void onPreExecute() {
			// initWidgets has already shown the dialog, and calling show() again keeps the same
			// dialog on screen.
			mDialog.show();
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			mDialog.dismiss();
			
			// Both ret 1 and a data.ye object are needed. Otherwise every field except the name
			// gets the no-data text.
			if(result.optInt("ret") == 1 && result.optJSONObject("data").has("ye")){
				JSONObject yeObj = result.optJSONObject("data").optJSONObject("ye");
				// The name comes from the brxm extra, not from the response, so both branches show
				// it.
				hzxm.setText(brxm);
				zyhm.setText(yeObj.optString("zyh"));
				// For example, a zjje of "3200.00" is shown as "￥:3200.00".
				fyze.setText("￥:" + yeObj.optString("zjje"));
				zfze.setText("￥:" + yeObj.optString("zfje"));
				jkze.setText("￥:" + yeObj.optString("jkje"));
				zhye.setText("￥:" + yeObj.optString("zhye"));
			}
			else{
				hzxm.setText(brxm);
				zyhm.setText("暂无数据");
				fyze.setText("暂无数据");
				zfze.setText("暂无数据");
				jkze.setText("暂无数据");
				zhye.setText("暂无数据");
			}			
		}
	}
}
