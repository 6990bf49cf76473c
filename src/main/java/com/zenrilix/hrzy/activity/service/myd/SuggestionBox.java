/*
 * Collects a free-text suggestion, shows a live character count and submits the text with a type
 * to UserInfoService in the background. The title and type come from the launching Intent's
 * extras. A TextWatcher keeps mContent in step with the field, and the submit button only starts a
 * SaveThread when that text is non-empty. The JSON reply decides the toast, and on success the
 * field is cleared.
 */
package com.zenrilix.hrzy.activity.service.myd;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.zenrilix.hrzy.R;
import com.zenrilix.hrzy.activity.BaseActivity;
import com.zenrilix.hrzy.service.UserInfoService;
import com.zenrilix.hrzy.util.ToastUtil;
import com.zenrilix.hrzy.view.TitleLayoutEx;

import org.json.JSONObject;

/**
 * 意见箱Activity
 */
public class SuggestionBox extends BaseActivity {

	/**
	 * Extras keys that callers must set; onCreate reads both through getExtras, so the launching
	 * Intent is expected to carry extras.
	 */
	public static final String TYPE_KEY = "type";
	public static final String TITLE_KEY = "title";
	private Context mContext;
	private TextView etMessage;
	private Button btSubmit;
	private String mContent;
	private SweetAlertDialog mSweetAlertDialog;
	private TextView tvCountText;
	/**
	 * Used here only as the right-hand side of the counter, e.g. 12 typed characters show
	 * "12/100".
	 */
	private static final int MAX_LENGTH = 100;
	private TitleLayoutEx titleEx;
	private String title = "";
	private String type = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.suggestion_box);

		title = getIntent().getExtras().getString(TITLE_KEY);
		type = getIntent().getExtras().getString(TYPE_KEY);

		initTitle(title);

		mContext = this;
		etMessage = (TextView) findViewById(R.id.et_message);
		tvCountText = (TextView) findViewById(R.id.count_text);
		btSubmit = (Button) findViewById(R.id.bt_submit);

		btSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// mContent stays null until the first text change, so both the null and the empty
				// case are rejected with a prompt.
				if(!"".equals(mContent) && mContent != null) {
					new SaveThread().execute(mContent,type);
				} else {
					ToastUtil.showShortMessage(mContext, "请填写你的意见");
				}
			}
		});

		etMessage.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				// Reads the field rather than s; both hold the same text after the change.
				mContent = etMessage.getText().toString();
				tvCountText.setText(mContent.length() + "/" + MAX_LENGTH);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	private void initTitle(String title) {
		titleEx = (TitleLayoutEx) findViewById(R.id.layout_head);
		titleEx.setTitle(title);
		titleEx.setBack();
		titleEx.setHome();
	}

	/**
	 * params[0] is the content and params[1] the type, matching the order given to execute.
	 */
	class SaveThread extends AsyncTask<String, String, JSONObject> {

		@Override
		protected void onPreExecute() {
			// A new dialog is made for each submission and kept in the field so onPostExecute can
			// dismiss it and drop the reference.
			mSweetAlertDialog = new SweetAlertDialog(mContext,
					SweetAlertDialog.PROGRESS_TYPE);
			mSweetAlertDialog.setCancelable(true);
			mSweetAlertDialog.setTitleText("正在提交");
			mSweetAlertDialog.show();
			super.onPreExecute();

		}

		@Override
		protected void onPostExecute(JSONObject result) {
			super.onPostExecute(result);
			// A ret of 1 means success. setText(null) fires onTextChanged, which resets the
			// counter to "0/100" and sets mContent to "", and the next line then sets mContent
			// back to null.
			if (result.optInt("ret") == 1) {
				ToastUtil.showShortMessage(mContext,"提交成功,感谢您的意见建议.");
				etMessage.setText(null);
				mContent = null;
			} else {
				ToastUtil.showShortMessage(mContext,"提交失败,请稍候重新提交.");
			}
			mSweetAlertDialog.dismiss();
			mSweetAlertDialog = null;
		}

		@Override
		protected JSONObject doInBackground(String... params) {
			UserInfoService infoService = new UserInfoService();
			return infoService.saveSuggestionBox(handlerForRet,params[0],params[1]);
		}

	}
}
