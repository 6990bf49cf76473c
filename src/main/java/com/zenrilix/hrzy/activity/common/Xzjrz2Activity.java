/*
 * Lets the user pick a bound patient and then opens a target screen for that patient. onCreate
 * reads the target class and a visit type from the intent extras and starts a background load. The
 * load result fills the list and preselects an entry, item taps overwrite brid, brxm and bindType,
 * and the query button passes those three values on to the target. The add-patient link opens a
 * binding screen, and when that screen returns RESULT_OK the list is loaded again.
 */
package com.zenrilix.hrzy.activity.common;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.trinea.android.common.util.StringUtils;

import com.zenrilix.hrzy.R;
import com.zenrilix.hrzy.activity.BaseActivity;
import com.zenrilix.hrzy.activity.my.JzrbdNoCardActivity;
import com.zenrilix.hrzy.adapter.PatientJsonAdapter;
import com.zenrilix.hrzy.service.UserInfoService;
import com.zenrilix.hrzy.util.ToastUtil;
import com.zenrilix.hrzy.view.TitleLayoutEx;

import org.json.JSONObject;

/**
 * 选择就诊人
 */
public class Xzjrz2Activity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private TitleLayoutEx titleLayoutEx;
	private ListView listView;
	/**
	 * Target screen read from the "toActivity" extra; when it is null, the query button shows an
	 * under-construction dialog instead of navigating.
	 */
	private Class<?> toActivity;
	private Button bt_cx;
	private TextView tv_tjjzr;
	/**
	 * brid, brxm and bindType hold the selected patient; they are set from the preselected entry
	 * after each load and from each item tap, and a blank brid blocks the query button.
	 */
	private String brid;
	private String brxm;
	public String bindType;
	private String type; //type 为1为门诊 2为住院
	private PatientJsonAdapter adapter;
	/**
	 * Progress dialog created anew in each load task's onPreExecute and dismissed in that task's
	 * onPostExecute.
	 */
	private SweetAlertDialog mDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_xzjzr2_activity);

		titleLayoutEx = (TitleLayoutEx)findViewById(R.id.wodebaogao_head);
		titleLayoutEx.setTitle("就诊人选择");
		titleLayoutEx.setBack();
		titleLayoutEx.setImageResource(titleLayoutEx.getRightImageView(), R.drawable.home);
		titleLayoutEx.setHome();

		listView = (ListView) findViewById(R.id.ls_list);

		toActivity = (Class<?>) getIntent().getExtras().get("toActivity");
		// The type extra is passed to the bind-list query and also picks which prompt is shown
		// when the list comes back empty.
		type = getIntent().getExtras().getString("type");

		new GetRelMedBindListTask().execute(type);

		bt_cx = (Button) findViewById(R.id.bt_cx);
		tv_tjjzr = (TextView) findViewById(R.id.tv_tjjzr);

		bt_cx.setOnClickListener(this);
		tv_tjjzr.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.tv_tjjzr:
				Intent intent2 = new Intent();
				intent2.setClass(Xzjrz2Activity.this, JzrbdNoCardActivity.class);
				// Request code 0 is never checked in onActivityResult, where any RESULT_OK return
				// reloads the list.
				startActivityForResult(intent2, 0);
				break;
			case R.id.bt_cx:
				// brid stays blank until a load returns at least one patient or an item is tapped.
				if(StringUtils.isBlank(brid)){
					SweetAlertDialog dialog = new SweetAlertDialog(this);
					dialog.setTitleText("请选择就诊人");
					dialog.show();
					return;
				}
				if(toActivity != null){
					Intent intent = new Intent();
					intent.setClass(Xzjrz2Activity.this, toActivity);
					intent.putExtra("brid", brid);
					intent.putExtra("brxm",brxm);
					intent.putExtra("bindType", bindType);
					startActivity(intent);
				} else {
					SweetAlertDialog dialog = new SweetAlertDialog(this);
					dialog.setTitleText("功能建设中");
					dialog.show();
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// The adapter records the tapped position, and the row is then read back at adapter.index,
		// so the three selection fields follow the adapter's own index.
		adapter.setIndex(position);
		JSONObject obj = adapter.getData().optJSONObject(adapter.index);
		brid = obj.optString("id");
		brxm = obj.optString("brxm");
		bindType = obj.optString("bindType");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			// A fresh task builds a new adapter, so the earlier tap selection is replaced by the
			// adapter's starting index.
			new GetRelMedBindListTask().execute(type);
		}
	}

	private class GetRelMedBindListTask extends AsyncTask<String, String, JSONObject> {

		@Override
		protected JSONObject doInBackground(String... params) {
			// Runs off the UI thread; params[0] is the type handed to execute.
			return new UserInfoService().getRelMedBindList(handlerForRet, params[0]);
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			//隐藏加载
			mDialog.dismiss();
			Log.d("Json", result.toString());
			//获取数据并显示
			if(result.has("data")){
				if(result.optJSONObject("data").has("brda")){
					//当绑定列表为空时，弹出提示
					if(result.optJSONObject("data").optJSONArray("brda").length()==0){
						if("1".equals(type)){
							ToastUtil.showLongMessage(Xzjrz2Activity.this, "请绑定门诊就诊人");
						}else if("2".equals(type)){
							ToastUtil.showLongMessage(Xzjrz2Activity.this, "请绑定住院就诊人");
						} else {
							ToastUtil.showLongMessage(Xzjrz2Activity.this, "请绑定就诊人");
						}
					}
					adapter = new PatientJsonAdapter(Xzjrz2Activity.this, PatientJsonAdapter.TYPE_LIST);
					adapter.addData(result.optJSONObject("data").optJSONArray("brda"));
					listView.setAdapter(adapter);
					listView.setOnItemClickListener(Xzjrz2Activity.this);
					// Preselects the entry at the adapter's index so the query button works
					// without any tap.
					if(adapter.getData() != null && adapter.getData().length()>0){
						brid = adapter.getData().optJSONObject(adapter.index).optString("id");
						brxm = adapter.getData().optJSONObject(adapter.index).optString("brxm");
						bindType = adapter.getData().optJSONObject(adapter.index).optString("bindType");
					}
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			//显示加载
			mDialog = new SweetAlertDialog(Xzjrz2Activity.this, SweetAlertDialog.PROGRESS_TYPE);
			mDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.title_bg));
			mDialog.setTitleText("加载中...");
			mDialog.setCancelable(false);
			mDialog.show();
		}
	}
}
