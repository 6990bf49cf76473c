/*
 * Lists the doctors of one department and opens a doctor's page on tap. onCreate reads the
 * department code and name from the extras under KSDM_KEY and KSMC_KEY and titles the screen with
 * the name. It builds a progress dialog that cannot be cancelled and starts getAdviceTask. The
 * task shows the dialog, fetches the doctors for the department code, binds them when there are
 * any and dismisses the dialog. The array it stores in jsonArray is what the item click listener
 * reads by position. onActivityResult reruns the task on RESULT_OK.
 */
package com.zenrilix.hrzy.activity.zxzx;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.zenrilix.hrzy.R;
import com.zenrilix.hrzy.activity.BaseActivity;
import com.zenrilix.hrzy.activity.doctor.DoctorActivity;
import com.zenrilix.hrzy.adapter.YslbAdapter;
import com.zenrilix.hrzy.service.ZxzxService;
import com.zenrilix.hrzy.view.TitleLayoutEx;

import org.json.JSONArray;
import org.json.JSONObject;

public class YslbActivity extends BaseActivity implements View.OnClickListener {
	private TitleLayoutEx titleEx;
	private ListView list;
	private JSONArray jsonArray;
	private RelativeLayout search;
	private YslbAdapter adapter;
	public static final String KSMC_KEY = "ksmc";
	public static final String KSDM_KEY = "ksdm";
	private SweetAlertDialog mSweetAlertDialog;
	private String ksmc;
	private String ksdm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_listview);
		Bundle bundle = getIntent().getExtras();
		
		// getExtras returns null for an intent without extras, so the launching intent must carry
		// both keys.
		ksdm = bundle.getString(KSDM_KEY);
		ksmc = bundle.getString(KSMC_KEY);
		initTitle();
		// 初始化菊花
		mSweetAlertDialog = new SweetAlertDialog(this,
				SweetAlertDialog.PROGRESS_TYPE);
		mSweetAlertDialog.getProgressHelper().setBarColor(
				this.getResources().getColor(R.color.title_bg));
		// The dialog cannot be cancelled, so the user cannot dismiss it while loading;
		// onPostExecute always dismisses it.
		mSweetAlertDialog.setCancelable(false);
		mSweetAlertDialog.setTitleText("加载中...");

		list=(ListView) findViewById(R.id.base_listview);
		
		getAdviceTask task=new getAdviceTask();
		task.execute();
		
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				Intent intent = new Intent();
				intent.setClass(YslbActivity.this,
						DoctorActivity.class);
				intent.putExtra("index", 2);
				// The position indexes jsonArray, the same array the adapter was built from, so
				// the row and the doctorCode correspond; "index" 2 is passed to DoctorActivity as
				// given.
				intent.putExtra("ysdm",jsonArray.optJSONObject(position).optString("doctorCode"));
				startActivity(intent);
			}
		});
	}

	@Override
	public void onClick(View v) {

	}
	
	private void initTitle() {
		titleEx = (TitleLayoutEx) findViewById(R.id.titleex);
		titleEx.setTitle(ksmc);
		titleEx.setBack();
		titleEx.setTextView(titleEx.getmTvRight(), "我的提问");

		titleEx.getmTvRight().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Unlike the one on the doctor page, this entry opens WdtwActivity without a
				// doctor id.
				Intent intent = new Intent(YslbActivity.this,
						WdtwActivity.class);
				startActivity(intent);
			}
		});
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Any request code with RESULT_OK reloads the list.
		if(resultCode==RESULT_OK){
			getAdviceTask task=new getAdviceTask();
			task.execute();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	private class getAdviceTask extends AsyncTask<String, String, JSONObject> {

		@Override
		protected JSONObject doInBackground(String... params) {
			ZxzxService service = new ZxzxService();
			return service.getAdviceDocList(handlerForRet,ksdm);
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			Log.e("DocList", result.toString());
			// Only ret 1 is handled; any other code just closes the dialog and leaves the list as
			// it was.
			switch (result.optInt("ret")) {
			case 1:
				// An empty list keeps the previous adapter and jsonArray in place.
				if(result.optJSONObject("data").optJSONArray("list").length()>0){
					jsonArray=result.optJSONObject("data").optJSONArray("list");
					adapter = new YslbAdapter(YslbActivity.this);
					adapter.addData(jsonArray);
					list.setAdapter(adapter);
				}				
				break;
			default:
				break;
			}
			// Reached on every path through the switch, so the blocking dialog always closes once
			// a reply arrives.
			mSweetAlertDialog.dismiss();
		}

		@Override
		protected void onPreExecute() {
			mSweetAlertDialog.show();
		}
	}
}
