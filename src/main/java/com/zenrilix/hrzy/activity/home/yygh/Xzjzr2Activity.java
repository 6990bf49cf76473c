/*
 * Shows the chosen doctor, department and session, lets the user book either for a bound patient
 * picked from a list or for one typed into a card-less form, and submits the booking in the
 * background through OrderService.execYygh. onCreate fills the header from intent extras and
 * starts GetRelMedBindListTask, which fills the list and preselects the row at adapter.index. The
 * title selector switches hasCard and which panel is visible. The order button validates the form
 * when there is no card, then runs ExecYygh, which opens YyjlActivity when ret is 1. The patient
 * fields brid, brxm, brxb, sjhm, sfzh and brnl carry the chosen patient from the UI into the
 * request.
 */
package com.zenrilix.hrzy.activity.home.yygh;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.zenrilix.hrzy.R;
import com.zenrilix.hrzy.activity.BaseActivity;
import com.zenrilix.hrzy.adapter.PatientJsonAdapter;
import com.zenrilix.hrzy.service.OrderService;
import com.zenrilix.hrzy.service.UserInfoService;
import com.zenrilix.hrzy.sys.AppCfg;
import com.zenrilix.hrzy.util.ToastUtil;
import com.zenrilix.hrzy.util.Validator;
import com.zenrilix.hrzy.view.SexSwitchButton;
import com.zenrilix.hrzy.view.TitleLayoutEx;

import org.json.JSONObject;

/**
 * 确认就诊人界面
 */
public class Xzjzr2Activity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	/**
	 * Read from the extras "doctorCode", "date" and "ksdm" and passed unchanged to execYygh.
	 */
	public String ysdm, gzrq, ksdm;
	private ListView jzrListView;
	private PatientJsonAdapter adapter;
	private SweetAlertDialog mDialog;
	private LinearLayout wkyyForm;
	/**
	 * Filled only on the no-card path; the card path sets all three to null before submitting.
	 */
	public String sfzh, brnl, sjhm;
	/**
	 * Patient sent with the booking: taken from a list row on first load or on tap, or from the
	 * form, where brid becomes an empty string.
	 */
	private String brid, brxm , brxb, zblb;
	/**
	 * 预约方式选项文字
	 */
	
	private final String YKYY = "有卡预约";
	private final String WKYY = "无卡预约";
	/**
	 * Chooses the branch in the order button and in onActivityResult; starts true to match the
	 * list panel shown first.
	 */
	private boolean hasCard = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yygh_jzrxz);
		initTitleEx();
		initWidgets();
		// The progress dialog is shown by the task's onPreExecute and closed in its onPostExecute.
		new GetRelMedBindListTask().execute();
	}

	/**
	 * 初始化主要控件
	 */
	private void initWidgets() {
		// One dialog is shared by both tasks and cannot be cancelled, so the screen is blocked
		// while a request runs.
		mDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
		mDialog.getProgressHelper().setBarColor(
				getResources().getColor(R.color.title_bg));
		mDialog.setCancelable(false);
		// The launching intent must carry these extras; with none, getExtras returns null and the
		// getString calls throw.
		Bundle ks = getIntent().getExtras();
		String doctor = ks.getString("doctorName");
		String level = ks.getString("doctorTitle");
		String department = ks.getString("ksmc");
		ysdm = ks.getString("doctorCode");
		gzrq = ks.getString("date");
		zblb = ks.getString("AMorPM");

		ksdm = ks.getString("ksdm");
		// The date and the session are joined by a full-width space.
		String time = gzrq + "　" + zblb;
		TextView tv_doc_dept = (TextView) findViewById(R.id.tv_doc_dept);
		TextView tv_doc_name = (TextView) findViewById(R.id.tv_doc_name);
		TextView tv_date_time = (TextView) findViewById(R.id.tv_date_time);
		tv_doc_dept.setText(department);
		tv_doc_name.setText(doctor + "(" + level + ")");
		tv_date_time.setText(time);
		Button btn_order = (Button) findViewById(R.id.btn_order);
		btn_order.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// With a card only the selected list patient is used; a null sjhm makes ExecYygh
				// fall back to the stored login name.
				if (hasCard) {
					sjhm = null;
					sfzh = null;
					brnl = null;
					new ExecYygh().execute();
				} else {
					// Checks run in order (phone, then ID number) and stop at the first failure
					// with a toast.
					TextView et_tel = (TextView) findViewById(R.id.et_tel);
					sjhm = et_tel.getText().toString();
					if (!Validator.isMobile(sjhm)) {
						ToastUtil
								.showShortMessage(Xzjzr2Activity.this, "手机号码格式不正确.");
					} else {
						TextView et_idcard = (TextView) findViewById(R.id.et_idcard);
						sfzh = et_idcard.getText().toString();
						if (!Validator.isIDCard(sfzh)) {
							ToastUtil.showShortMessage(Xzjzr2Activity.this, "身份证号码格式不正确.");
						} else {
							TextView et_brxm = (TextView) findViewById(R.id.et_brxm);
							brxm = et_brxm.getText().toString();
							TextView et_age = (TextView) findViewById(R.id.et_age);
							brnl = et_age.getText().toString();
							SexSwitchButton brxbBtn = (SexSwitchButton) findViewById(R.id.brxb_btn);
							// An empty brid sends a patient who is not taken from the bound list.
							brid = "";
							// Sex is read from the switch at click time: checked gives "1",
							// unchecked gives "2". The listener set next keeps brxb in step with
							// later toggles.
							brxb = brxbBtn.isChecked() ? "1" : "2";
							brxbBtn
									.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
										public void onCheckedChanged(
												CompoundButton buttonView,
												boolean isChecked) {
											if (isChecked) {
												brxb = "1";
											} else {
												brxb = "2";
											}
										}
									});
							// Name and age get no format check; they only must not be empty.
							if ("".equals(brxm) || brxm == null
									|| "".equals(brnl) || brnl == null
									|| "".equals(sfzh) || sfzh == null
									|| "".equals(sjhm) || sjhm == null) {
								ToastUtil.showShortMessage(
										Xzjzr2Activity.this, "预约相关信息不能有空.");
							} else {
								new ExecYygh().execute();
							}
						}
					}

				}
			}
		});
		jzrListView = (ListView) findViewById(R.id.ls_list);
		wkyyForm = (LinearLayout) findViewById(R.id.wkyy);
		// This listener ignores changes until a no-card submit replaces it.
		SexSwitchButton brxbBtn = (SexSwitchButton) findViewById(R.id.brxb_btn);
		brxbBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
			}
		});
	}

	/**
	 * 初始化TitleLayoutEx
	 */
	private void initTitleEx() {
		final TitleLayoutEx titleEx = (TitleLayoutEx) findViewById(R.id.layout_titleex);

		titleEx.setHome();
		titleEx.setBack();
		// The left option (index 0) is card mode with the list, and the right option is the
		// no-card form.
		titleEx.setSelector(YKYY, WKYY);
		titleEx.getmLeftSelector().setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						titleEx.setCurrentItem(0);
						// The list is reloaded on each switch back to card mode; the task's
						// onPostExecute shows the list again and hides the form.
						new GetRelMedBindListTask().execute();
						wkyyForm.setVisibility(View.GONE);
						hasCard = true;
					}
				});
		titleEx.getmRightSelector().setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						titleEx.setCurrentItem(1);
						// Any earlier list selection stays in brid/brxm/brxb until a form submit
						// overwrites it.
						jzrListView.setVisibility(View.GONE);
						wkyyForm.setVisibility(View.VISIBLE);
						hasCard = false;
					}
				});
	}

	/**
	 * 处理预约确认界面的ListView子项点击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The selection is stored in the adapter and then read back through adapter.index, so the
		// row read is the tapped position.
		adapter.setIndex(position);
		JSONObject obj = adapter.getData().optJSONObject(
				adapter.index);
		brid = obj.optString("brid");
		brxm = obj.optString("brxm");
		brxb = obj.optString("sex");
	}

	/**
	 * 绑定就诊人异步调用类
	 */
	private class GetRelMedBindListTask extends
			AsyncTask<String, String, JSONObject> {
		@Override
		protected JSONObject doInBackground(String... params) {
			return new UserInfoService().getRelMedBindList(handlerForRet, "1");
		}

		@Override
		protected void onPostExecute(final JSONObject result) {
			mDialog.dismiss();
			jzrListView.setVisibility(View.VISIBLE);
			wkyyForm.setVisibility(View.GONE);
			// Assumes the service returns a non-null object; toString on null would throw.
			Log.d("Json", result.toString());
			// The list and the selection are replaced only when data.brda is present; otherwise
			// the previous adapter stays.
			if (result.has("data")
					&& result.optJSONObject("data").has("brda")) {
				adapter = new PatientJsonAdapter(Xzjzr2Activity.this, PatientJsonAdapter.TYPE_LIST);
				adapter.addData(result.optJSONObject("data").optJSONArray(
						"brda"));
				jzrListView.setAdapter(adapter);
				jzrListView.setOnItemClickListener(Xzjzr2Activity.this);

				// Preselects the row at adapter.index, so card mode can submit without a tap.
				if (adapter.getData() != null && adapter.getData().length() > 0) {
					brid = adapter.getData().optJSONObject(adapter.index)
							.optString("brid");
					brxm = adapter.getData().optJSONObject(adapter.index)
							.optString("brxm");
					brxb = adapter.getData().optJSONObject(adapter.index).optString("sex");
				}
			}
		}

		@Override
		protected void onPreExecute() {
			mDialog.setTitleText("加载中");
			mDialog.show();
		}
	}

	/**
	 * 执行预约操作
	 */
	private class ExecYygh extends AsyncTask<String, String, JSONObject> {
		@Override
		protected JSONObject doInBackground(String... params) {
			// On the card path sjhm is always null, so the "pref_key_login_name" preference
			// (default "") is used instead.
			if (sjhm == null || "".equals(sjhm)) {
				sjhm = AppCfg.getInstatce(Xzjzr2Activity.this).getString(
						"pref_key_login_name", "");
			}
			// Argument order is gzrq, ksdm, ysdm, brid, brxm, sjhm, sfzh, brxb, zblb, brnl.
			return new OrderService().execYygh(handlerForRet, gzrq, ksdm, ysdm,
					brid, brxm, sjhm, sfzh, brxb, zblb, brnl);
		}

		@Override
		protected void onPreExecute() {
			mDialog.setTitleText("正在预约");
			mDialog.show();
		}

		@Override
		protected void onPostExecute(final JSONObject result) {
			Log.e("yygh", result.toString());
			mDialog.dismiss();
			// Only ret == 1 counts as success; any other result just closes the dialog here.
			if (result.optInt("ret") == 1) {
				ToastUtil.showShortMessage(Xzjzr2Activity.this, "预约成功");
				startActivity(new Intent(Xzjzr2Activity.this,
						YyjlActivity.class));
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK triggers work: card mode reloads the list, and no-card mode resubmits
		// with the current field values.
		if (resultCode == RESULT_OK) {
			if(hasCard){
				new GetRelMedBindListTask().execute();
			}else{
				new ExecYygh().execute();
				
			}
		}
	};
}
