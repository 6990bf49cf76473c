/*
 * Lets the user pick one patient record found for the "input" extra and returns it to the caller.
 * QueryProcessTask fetches the records into brda, lists them and preselects the first one. A tap
 * updates the four selection fields, and OK sends them back as RESULT_OK extras. When nothing is
 * found, an alert closes the screen with RESULT_CANCELED.
 */
package com.zenrilix.hrzy.activity.my;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.zenrilix.hrzy.R;
import com.zenrilix.hrzy.activity.BaseActivity;
import com.zenrilix.hrzy.adapter.PatientJsonAdapter;
import com.zenrilix.hrzy.service.UserInfoService;
import com.zenrilix.hrzy.util.DialogUtil;
import com.zenrilix.hrzy.view.TitleLayoutEx;

import org.json.JSONArray;
import org.json.JSONObject;

public class XQJZRActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
	
	private final String TAG = XQJZRActivity.class.getSimpleName();
	private ListView listView;
	private PatientJsonAdapter adapter;
	private Button bt_ok;
	
	protected Dialog mProgressDlg;
	private String mName;
	private String mPhone;
	private String mCardNo;
	private String mBrid;
	/**
	 * The query value from the launching intent, passed unchanged to getBrdaList.
	 */
	private String input;
	/**
	 * Shared record array: written on the background thread in doInBackground, then read on the UI
	 * thread in onPostExecute and onItemClick, which AsyncTask orders after the background step.
	 */
	private JSONArray brda;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_xqjzr_activity);
		
		TitleLayoutEx titleEx = (TitleLayoutEx)findViewById(R.id.layout_head);
		titleEx.setTitle("选取就诊人");
		titleEx.setBack();
		titleEx.setImageResource(titleEx.getRightImageView(), R.drawable.home);
		titleEx.setHome();
		
		listView = (ListView)findViewById(R.id.listView);
		bt_ok = (Button)findViewById(R.id.bt_ok);
		bt_ok.setOnClickListener(this);
		
		mProgressDlg = DialogUtil.showSpinnerProgressDialog(this, "载入中", "请稍后......");
		
		// getExtras() is used without a check, so the caller must start this activity with a
		// Bundle.
		input = getIntent().getExtras().getString("input");
		
		new QueryProcessTask().execute();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Log.d(TAG, "onItemClick-position:" + position);
		// position indexes brda directly because the list has no header row; the returned fields
		// are read from brda, not from the adapter.
		adapter.setIndex(position);
		
		mName = brda.optJSONObject(position).optString("brxm");
		mPhone = brda.optJSONObject(position).optString("brdh");
		mCardNo = brda.optJSONObject(position).optString("jzhm");
		mBrid = brda.optJSONObject(position).optString("brid");
	}

	@Override
	public void onClick(View view) {
		Log.d(TAG, "onItemClick-view:" + view.getId());
		// Until the task succeeds the four fields are still null, so a press before loading
		// returns null extras.
		if (view == bt_ok) {
			Bundle bundle = new Bundle();
			bundle.putString("name", mName);
			bundle.putString("phone", mPhone);
			bundle.putString("cardNo", mCardNo);
			bundle.putString("brid", mBrid);
			
			Intent mIntent = new Intent();
			mIntent.putExtras(bundle);
			setResult(RESULT_OK, mIntent);
			finish();
		}
	}
	
	private class QueryProcessTask extends AsyncTask<String, String, String> {
		
		JSONObject json;
		UserInfoService userInfoService = new UserInfoService();
		
		public QueryProcessTask() {
		}

		@Override
		protected String doInBackground(String... params) {
			json = userInfoService.getBrdaList(handlerForRet, input);
			brda = json.optJSONObject("data").optJSONArray("brda");
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			// Success needs ret equal to 1 and at least one record; a ret of 1 with an empty brda
			// array still takes the failure branch.
			if (json.optInt("ret") == 1 && json.optJSONObject("data").optJSONArray("brda").length() > 0) {
				adapter = new PatientJsonAdapter(XQJZRActivity.this, PatientJsonAdapter.TYPE_QUERY);
				adapter.addData(brda);
				listView.setAdapter(adapter);
				// The item listener is attached only here, after adapter exists, so onItemClick
				// never sees a null adapter.
				listView.setOnItemClickListener(XQJZRActivity.this);
				
				// Preselects the first record, so pressing OK without tapping returns entry 0.
				mName = brda.optJSONObject(0).optString("brxm");
				mPhone = brda.optJSONObject(0).optString("brdh");
				mCardNo = brda.optJSONObject(0).optString("jzhm");
				mBrid = brda.optJSONObject(0).optString("brid");

				mProgressDlg.dismiss();
				
			} else {
				mProgressDlg.dismiss();
				DialogUtil.showAlertDialogWithBtnEvent(XQJZRActivity.this, "提示", "查询不到就诊人信息", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						setResult(RESULT_CANCELED, getIntent());
						finish();
						
						dialog.dismiss();
					}
				});
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			mProgressDlg.show();
		}
	}
}
