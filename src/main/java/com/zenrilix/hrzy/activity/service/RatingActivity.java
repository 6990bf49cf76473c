/*
 * Shows and submits the outpatient evaluation for the visit record given by the "jlid" extra.
 * onCreate wires the views and starts GetQuestionTask, which loads the record and its question
 * list off the main thread. The task then fills the date and department fields and creates
 * mAdapter. A record with pjzt 1 is shown read-only. Otherwise the commit button asks for
 * confirmation, copies the rating, the trimmed message and the adapter's pjmx into fields, and
 * runs CommitTask, which sends them with the stored token. mAdapter exists only after the load
 * finishes, because onPostExecute is what creates it.
 */
package com.zenrilix.hrzy.activity.service;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.zenrilix.hrzy.R;
import com.zenrilix.hrzy.activity.BaseActivity;
import com.zenrilix.hrzy.adapter.ListViewRateAdapter;
import com.zenrilix.hrzy.module.PjModel;
import com.zenrilix.hrzy.module.ResultModel;
import com.zenrilix.hrzy.service.PJQuestionListService;
import com.zenrilix.hrzy.sys.AppCfg;
import com.zenrilix.hrzy.util.DialogUtil;
import com.zenrilix.hrzy.util.ToastUtil;
import com.zenrilix.hrzy.util.WidgetControllerUtil;
import com.zenrilix.hrzy.view.TitleLayoutEx;

public class RatingActivity extends BaseActivity {

	private TitleLayoutEx titleEx;

	private TextView tv_date_value;
	private TextView tv_depart_value;
	private RatingBar rb_ratingbar;
	private TextView tv_rating_value;
	private TextView tv_commit;
	private ListView listview;
	private ListViewRateAdapter mAdapter;
	private EditText et_message;

	private Integer ztpj = 5;
	private String pjyj;
	private String pjmx;
	private String jzrq;
	private String mDepartment;
	private String mDoctor;
	private String jlid;
	private int pjzt;

	private SweetAlertDialog mSweetAlertDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rating);

		titleEx = (TitleLayoutEx) findViewById(R.id.layout_head);
		titleEx.setTitle("门诊评价");
		titleEx.setBack();
		titleEx.setHome();

		tv_date_value = (TextView) findViewById(R.id.tv_date_value);
		tv_depart_value = (TextView) findViewById(R.id.tv_depart_value);
		rb_ratingbar = (RatingBar) findViewById(R.id.rb_ratingbar);
		tv_rating_value = (TextView) findViewById(R.id.tv_rating_value);
		tv_commit = (TextView) findViewById(R.id.tv_commit);
		listview = (ListView) findViewById(R.id.listview);
		et_message = (EditText) findViewById(R.id.et_message);

		// The "jlid" extra is required because getExtras() is used without a check; its starters put
		// it as a number. The same id is sent both when loading and when saving.
		jlid = String.valueOf(this.getIntent().getExtras().get("jlid"));

		// Sets the label for the bar's initial rating: below 2 is 不满意, from 2 up to but not
		// including 4 is 一般, and from 4 up to but not including 6 is 满意. For example, 3.5 gives
		// 一般. A rating of 6 or more leaves the label unchanged.
		if (rb_ratingbar.getRating() < 2) {
			tv_rating_value.setText("不满意");
		} else if (rb_ratingbar.getRating() >= 2 && rb_ratingbar.getRating() < 4) {
			tv_rating_value.setText("一般");
		} else if (rb_ratingbar.getRating() >= 4 && rb_ratingbar.getRating() < 6) {
			tv_rating_value.setText("满意");
		}

		// Uses the same thresholds as the initial label. The listener also fires when the load
		// task calls setRating, so a stored rating gets its label as well.
		rb_ratingbar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

			@Override
			public void onRatingChanged(RatingBar rb, float rating, boolean fromUser) {

				if (rb == rb_ratingbar) {
					if (rb_ratingbar.getRating() < 2) {
						tv_rating_value.setText("不满意");
					} else if (rb_ratingbar.getRating() >= 2 && rb_ratingbar.getRating() < 4) {
						tv_rating_value.setText("一般");
					} else if (rb_ratingbar.getRating() >= 4 && rb_ratingbar.getRating() < 6) {
						tv_rating_value.setText("满意");
					}
				}
			}
		});

		tv_commit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (v == tv_commit) {
					// The untrimmed text is compared with "", so whitespace-only input takes the
					// second branch but is still sent as an empty pjyj.
					if (et_message.getText().toString().equals("")) {

						DialogUtil.showConfirmDialog(RatingActivity.this, "操作确认", "确认不输入建议并评价?", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {

								// The cast truncates half stars, so 3.5 is sent as 3.
								ztpj = (int) rb_ratingbar.getRating();
								pjyj = et_message.getText().toString().trim();
								pjmx = mAdapter.getPjmx();
								new CommitTask().execute();
							}

						}, null);
					} else {
						DialogUtil.showConfirmDialog(RatingActivity.this, "操作确认", "确认要进行评价？", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {

								ztpj = (int) rb_ratingbar.getRating();
								pjyj = et_message.getText().toString().trim();
								pjmx = mAdapter.getPjmx();
								new CommitTask().execute();
							}

						}, null);
					}
				}
			}
		});

		// 初始化列表
		listview.setAdapter(mAdapter);
		new GetQuestionTask().execute();
	}

	/**
	 * Saves the evaluation in the background and reports the outcome in a toast.
	 */
	class CommitTask extends AsyncTask<String, String, String> {

		String result;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			// Only the string "1" counts as success and closes the screen. A null result,
			// including one left by an exception, shows the failure toast.
			if ("1".equals(result)) {
				ToastUtil.showShortMessage(RatingActivity.this, "评价成功！");
				RatingActivity.this.finish();
			} else {
				ToastUtil.showShortMessage(RatingActivity.this, "评价失败！");
			}
		}

		@Override
		protected String doInBackground(String... params) {

			try {
				PJQuestionListService pjService = new PJQuestionListService();
				result = pjService.saveMzpj(
						AppCfg.getInstatce(RatingActivity.this).getString("pref_key_token", ""),
						jlid,
						ztpj,
						pjyj,
						pjmx);

				return result;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}
	}

	class GetQuestionTask extends AsyncTask<String, String, String> {

		/**
		 * Set in doInBackground and read in onPostExecute. AsyncTask runs the second after the
		 * first, so the read sees the loaded model.
		 */
		ResultModel<PjModel> model;

		@Override
		protected void onPreExecute() {
			mSweetAlertDialog = new SweetAlertDialog(RatingActivity.this, SweetAlertDialog.PROGRESS_TYPE);
			mSweetAlertDialog.setCancelable(false);
			mSweetAlertDialog.setTitleText("加载中...");
			mSweetAlertDialog.show();
			super.onPreExecute();
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			// doInBackground returns null on success and "-1" when an exception was caught, so
			// this branch is the success path.
			if (result == null || !result.equals("-1")) {
				tv_date_value.setText(jzrq);
				tv_depart_value.setText(mDepartment + "(" + mDoctor + ")");
				// A pjzt of 1 marks a visit that is already evaluated. Its stored score is shown,
				// rating and message are disabled, and the commit button is hidden.
				pjzt = model.getData().getMzpj().getPjzt();
				ztpj = model.getData().getMzpj().getZtpj();
				if (pjzt == 1) {
					rb_ratingbar.setRating(Integer.valueOf(ztpj));
					rb_ratingbar.setEnabled(false);
					// The adapter is built with 1 in the read-only case and 0 in the editable
					// case, before any rows are added.
					mAdapter = new ListViewRateAdapter(RatingActivity.this, 1);
					et_message.setEnabled(false);
					tv_commit.setVisibility(View.GONE);
				} else {
					mAdapter = new ListViewRateAdapter(RatingActivity.this, 0);
				}
				

				if (model != null) {
					mAdapter.addData(model.getData().getqList());
					listview.setAdapter(mAdapter);
					mAdapter.notifyDataSetChanged();
					
					// Runs after the rows are added, so the height is measured with the loaded
					// items.
					WidgetControllerUtil.setListViewHeightBasedOnChildren(listview);
					et_message.setText(model.getData().getMzpj().getPjyj());
				}
				
				// The progress dialog is dismissed and cleared on both paths, so a failed load
				// never leaves the non-cancelable dialog on screen.
				mSweetAlertDialog.dismiss();
				mSweetAlertDialog = null;
			} else {
				mSweetAlertDialog.dismiss();
				mSweetAlertDialog = null;
			}

		}

		@Override
		protected String doInBackground(String... params) {

			try {
				PJQuestionListService pjService = new PJQuestionListService();
				model = pjService.getMzpj(
						jlid,
						AppCfg.getInstatce(RatingActivity.this).getString("pref_key_token", ""),
						handlerForRet);
				// These values are copied in the background, so onPostExecute only needs to put
				// them into the views.
				jzrq = model.getData().getMzpj().getCyrq();
				mDepartment = model.getData().getMzpj().getDepartment();
				mDoctor = model.getData().getMzpj().getDoctor();

			} catch (Exception e) {
				e.printStackTrace();
				return "-1";
			}
			return null;
		}
	}
}
