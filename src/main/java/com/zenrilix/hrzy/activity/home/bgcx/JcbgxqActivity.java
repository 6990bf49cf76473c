/*
 * Shows the title and content of one examination report, fetched by the report id and type passed
 * in the Intent. onCreate reads the extras "mc", "bgid" and "typeValue", builds the progress
 * dialog and title bar, and then starts Jcbgxq. Its onPreExecute shows that dialog, so initWidgets
 * must run before execute.
 */
package com.zenrilix.hrzy.activity.home.bgcx;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.zenrilix.hrzy.R;
import com.zenrilix.hrzy.activity.BaseActivity;
import com.zenrilix.hrzy.service.UserInfoService;
import com.zenrilix.hrzy.view.TitleLayoutEx;

import org.json.JSONObject;

public class JcbgxqActivity extends BaseActivity {

	private SweetAlertDialog mSweetAlertDialog;
	private TextView tvZdmc, tvZdjg;
	private String mc, bgid, typeValue;
	private TitleLayoutEx titleLayoutEx;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_bgcx_jcbgxq_activity);
		Intent intent = getIntent();
		mc = intent.getStringExtra("mc");
		bgid = intent.getStringExtra("bgid");
		typeValue = intent.getStringExtra("typeValue");
		initWidgets();
		initTitleEx();
		new Jcbgxq().execute(bgid, typeValue);

	}

	private void initWidgets() {
		mSweetAlertDialog = new SweetAlertDialog(this,
				SweetAlertDialog.PROGRESS_TYPE);
		mSweetAlertDialog.setTitleText("加载中...");
		tvZdmc = (TextView) findViewById(R.id.tv_zdmx);
		tvZdjg = (TextView) findViewById(R.id.tv_zdjg);
	}

	private void initTitleEx() {
		titleLayoutEx = (TitleLayoutEx) findViewById(R.id.layout_head);
		titleLayoutEx.setTitle(mc);
		titleLayoutEx.setBack();
		titleLayoutEx.setHome();
	}

	private class Jcbgxq extends AsyncTask<String, String, JSONObject> {

		@Override
		protected JSONObject doInBackground(String... param) {

			// Arguments arrive in the order given to execute: bgid first, then typeValue;
			// handlerForRet is inherited from BaseActivity.
			return new UserInfoService().getJcbgmx(handlerForRet, param[0],
					param[1]);
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			// Dismissed before any check, so the dialog closes whatever the result.
			mSweetAlertDialog.dismiss();
			Log.e("jcbgmx", result.toString());
			// The text views are filled only when ret is 1 and data contains "ris"; otherwise they
			// keep their layout text.
			if (result.optInt("ret") == 1) {
				if (result.optJSONObject("data").has("ris")) {
					JSONObject ris = result.optJSONObject("data").optJSONObject(
							"ris");
					tvZdmc.setText(ris.optString("title"));
					tvZdjg.setText(ris.optString("content"));
				}
			}

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mSweetAlertDialog.show();
		}

	}
}
