/*
 * Shows a list of evaluation items and lets the user submit a free-text opinion, with a title-bar
 * button that offers to place a complaint call. Each onResume starts InitThread, which fetches the
 * list through PJListService on a background thread and stores it in pjList. SaveThread sends the
 * text of etMessage through saveSuggestionBox. Neither task updates views itself: each posts a
 * message to a MyHandler bound to the main looper, where what 1 rebinds the list and what 2 shows
 * the success toast. SaveThread also shows the shared progress dialog before the request and
 * dismisses it afterwards.
 */
package com.zenrilix.hrzy.activity.service.myd;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.zenrilix.hrzy.R;
import com.zenrilix.hrzy.activity.BaseActivity;
import com.zenrilix.hrzy.adapter.MyddcListAdapter;
import com.zenrilix.hrzy.module.PjListModel;
import com.zenrilix.hrzy.service.PJListService;
import com.zenrilix.hrzy.sys.AppCfg;
import com.zenrilix.hrzy.util.DialogUtil;
import com.zenrilix.hrzy.util.ToastUtil;
import com.zenrilix.hrzy.view.TitleLayoutEx;

import java.util.ArrayList;

public class MYDDCActivity extends BaseActivity {
	private TitleLayoutEx titleLayoutEx;
	private ListView lv;
	private Context mContext;
	private ProgressDialog mDialog;
	private EditText etMessage;
	private Button btSubmit;
	private String jzrq = "";
	private String jzks = "";
	private String ysxm = "";
	/**
	 * Written by InitThread off the main thread and read by MyHandler case 1; the message is sent
	 * only after the assignment, so the handler binds the list just fetched.
	 */
	private ArrayList<PjListModel> pjList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_myddc);

		titleLayoutEx = (TitleLayoutEx) findViewById(R.id.manyidudiaocha_head);
		titleLayoutEx.setTitle("满意度调查");
		titleLayoutEx.setBack();
		titleLayoutEx.setTextView(titleLayoutEx.getmTvRight(), "投 诉");
		titleLayoutEx.getmTvRight().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View arg0) {
				// Only the positive button acts: it dismisses the dialog and then starts the call.
				// The negative listener is empty.
				DialogUtil.showConfirmDialog(MYDDCActivity.this, "提示",
						"是否拨打投诉电话", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int whichButton) {
								// ACTION_CALL places the call directly rather than opening the
								// dialer with the number filled in.
								Intent intent = new Intent(Intent.ACTION_CALL,
										Uri.parse("tel:000-00000000"));
								dialog.dismiss();
								MYDDCActivity.this.startActivity(intent);
							}
						}, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface arg0,
									int arg1) {

							}
						});
			}
		});
		mContext = this;
		lv = (ListView) this.findViewById(R.id.bw_list);
		etMessage = (EditText) findViewById(R.id.et_message);
		btSubmit = (Button) findViewById(R.id.bt_submit);
		// Built once and reused by every SaveThread; it is not cancelable, so the user cannot
		// close it while a submission is running.
		mDialog = new ProgressDialog(mContext);
		mDialog.setProgress(0);
		mDialog.setTitle("提交数据中");
		mDialog.setMessage(getResources().getString(
				R.string.home_department_tip));
		mDialog.setIndeterminate(false);
		mDialog.setCancelable(false);

		btSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A fresh task is needed on each click because an AsyncTask instance can be
				// executed only once.
				SaveThread saveThread = new SaveThread();
				saveThread.execute();
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Running here rather than in onCreate reloads the list each time the screen comes back to
		// the foreground, including right after creation.
		InitThread initThread = new InitThread();
		initThread.execute();
	}

	/**
	 * The looper is passed in explicitly; both callers give the main looper, so handleMessage runs
	 * on the UI thread, where touching the views is allowed.
	 */
	@SuppressLint("HandlerLeak")
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private class MyHandler extends Handler {
		private MyHandler(Looper looper) {
			super(looper);
		}

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// Clears the old rows before a new adapter is built over the current pjList.
				lv.removeAllViewsInLayout();
				MyddcListAdapter mlAdapter = new MyddcListAdapter(mContext,
						pjList);
				lv.setAdapter(mlAdapter);
				break;
			case 2:
				ToastUtil.showLongMessage(mContext, "意见提交成功！");
				break;
			}

		}
	}

	class InitThread extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				PJListService pjService = new PJListService();
				String token = AppCfg.getInstatce(mContext).getString(
						"pref_key_token", "");
				// When getData yields null, no message is sent and the list keeps its previous
				// contents; an exception is only printed, so a failed load changes nothing on
				// screen.
				pjList = (ArrayList<PjListModel>) pjService.getMzpjList(token,
						handlerForRet).getData();

				if (pjList != null) {
					MyHandler handler = new MyHandler(mContext.getMainLooper());
					handler.sendEmptyMessage(1);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

	}

	/**
	 * The result string doubles as a failure flag: "fail" after an exception, null after a normal
	 * return.
	 */
	class SaveThread extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			mDialog.show();
			super.onPreExecute();

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Also runs after a caught exception, since doInBackground still returns
			// normally.
			mDialog.dismiss();
			// Example: if the save throws, doInBackground returns "fail", the dialog closes and
			// the failure toast appears. On success it returns null, so only the dialog closes,
			// and the success toast has already been queued through the handler.
			if (result != null) {
				ToastUtil.showLongMessage(mContext, "意见提交失败！");
			}
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				PJListService pjService = new PJListService();
				String token = AppCfg.getInstatce(mContext).getString(
						"pref_key_token", "");
				// Message 2 is sent whenever saveSuggestionBox returns without throwing; its
				// return value is not examined.
				pjService.saveSuggestionBox(token, etMessage.getText()
						.toString(), handlerForRet);
				MyHandler handler = new MyHandler(mContext.getMainLooper());
				handler.sendEmptyMessage(2);
			} catch (Exception e) {
				e.printStackTrace();
				return "fail";
			}
			return null;
		}

	}
}
