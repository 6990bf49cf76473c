/*
 * Shows one doctor's schedule and lets the user pick a slot to book. onCreate reads ysdm and the
 * image path from the intent, sets up the title and head image, binds a SimpleAdapter to dataList
 * and starts GetYspbByDoc. That task fetches the schedule through HospitalInfoService, fills the
 * doctor fields and text views, appends one row per slot to dataList and notifies the adapter. A
 * click on a slot row opens Xzjzr2Activity with the doctor fields set by the task plus the row's
 * date, AMorPM and ksdm.
 */
package com.zenrilix.hrzy.activity.home.yygh;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.zenrilix.hrzy.R;
import com.zenrilix.hrzy.activity.BaseActivity;
import com.zenrilix.hrzy.cache.NetImageCache;
import com.zenrilix.hrzy.service.HospitalInfoService;
import com.zenrilix.hrzy.sys.Contants;
import com.zenrilix.hrzy.view.TitleLayoutEx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Yspb2Activity extends BaseActivity {

	private Context mContext;
	private String ysdm = "";
	private String doctorTitle;
	private String doctorName;
	private String doctorImageUrl = "";
	private String doctorCode;
	private SweetAlertDialog mSweetAlertDialog;

	private SimpleAdapter mSimpleAdapter;

	/**
	 * mSimpleAdapter reads this list directly, so the task appends to it and then calls
	 * notifyDataSetChanged instead of building a new adapter.
	 */
	private List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yygh_hyxx);
		mContext = this;
		ysdm = getIntent().getStringExtra("ysdm");
		doctorImageUrl = getIntent().getStringExtra("doctorImage");
		initTitleEx();
		initWidgets();

	}

	private void initWidgets() {
		ImageView ivHeadImg = (ImageView) findViewById(R.id.iv_head);
		// An empty image path selects the bundled default picture; any other value is appended to
		// Contants.DEFAULT_IMAGE_IP and loaded asynchronously into the same view.
		if ("".equals(doctorImageUrl)) {
			ivHeadImg.setImageDrawable(this.getResources().getDrawable(
					R.drawable.default_doc));
		} else {
			NetImageCache.getInstance().setAsynImage(
					Contants.DEFAULT_IMAGE_IP + doctorImageUrl, ivHeadImg);
		}

		// 初始化排班医生  页面  排班列表ListView
		ListView pbListView = (ListView) findViewById(R.id.lv_yygh_yshy);
		// Each row's date, AMorPM and week values fill textView1, textView2 and textView3, in that
		// order.
		String []from={"date","AMorPM","week"};
		mSimpleAdapter = new SimpleAdapter(mContext, dataList,

		R.layout.list_item_yshy, from, new int[]{R.id.textView1,R.id.textView2,R.id.textView3});

		pbListView.setAdapter(mSimpleAdapter);
		new GetYspbByDoc().execute();

		pbListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Rows without ksdm, such as the placeholder added for an empty schedule, are not
				// bookable and are ignored.
				if (!dataList.get(position).containsKey("ksdm")) {
					return;
				}
				Intent intent = new Intent(mContext, Xzjzr2Activity.class);
				// doctorName, doctorTitle and doctorCode come from the task's reply; they are set
				// before any row is added, so every clickable row finds them filled in.
				intent.putExtra("doctorName", doctorName);
				intent.putExtra("doctorTitle", doctorTitle);
				intent.putExtra("doctorCode", doctorCode);
				intent.putExtra("date", dataList.get(position).get("date"));
				intent.putExtra("AMorPM", dataList.get(position).get("AMorPM"));
				intent.putExtra("ksdm", dataList.get(position).get("ksdm"));
				startActivity(intent);

			}
		});
	}

	private void initTitleEx() {
		TitleLayoutEx titleEx = (TitleLayoutEx) findViewById(R.id.layout_titleex);
		titleEx.setBack();
		titleEx.setHome();
		titleEx.setTitle("预约挂号 ");
	}

	class GetYspbByDoc extends AsyncTask<String, String, JSONObject> {

		@Override
		protected JSONObject doInBackground(String... params) {
			JSONObject result = new HospitalInfoService().getYspbByDoc(
					handlerForRet, ysdm);
			return result;
		}

		@Override
		protected void onPreExecute() {
			mSweetAlertDialog = new SweetAlertDialog(mContext,
					SweetAlertDialog.PROGRESS_TYPE);
			// Not cancelable, so the loading dialog stays up until the request returns.
			mSweetAlertDialog.setCancelable(false);
			mSweetAlertDialog.setTitleText("加载中...");
			mSweetAlertDialog.show();
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			mSweetAlertDialog.dismiss();
			Log.e("YSPB", result.toString());
			// When ret is not 1 the dialog just closes and the header and schedule list stay
			// empty.
			if (result.optInt("ret") == 1) {
				JSONObject data =result.optJSONObject("data");
				doctorName =data.optJSONObject("doctor").optString("doctorName");
				doctorTitle =data.optJSONObject("doctor").optString("doctorTitle");
				doctorCode = data.optJSONObject("doctor").optString("doctorCode");
				String doctorDes =data.optJSONObject("doctor").optString("doctorDes");
				TextView tvDocName = (TextView) findViewById(R.id.tv_doc_name);
				TextView tvDoctitle = (TextView) findViewById(R.id.tv_doc_title);
				TextView tvDocDes = (TextView) findViewById(R.id.tv_doc_des);
				tvDocName.setText(doctorName);
				tvDoctitle.setText(doctorTitle);
				tvDocDes.setText(doctorDes);

				// Each slot maps server keys to row keys: gzrq becomes date and zblb becomes
				// AMorPM, while week and ksdm keep their names.
				if (data.optJSONArray("list").length() > 0) {
					JSONArray doctorArray = data.optJSONArray("list");
					for (int i = 0; i < doctorArray.length(); i++) {
						JSONObject pbObj = doctorArray.optJSONObject(i);
						Map<String, String> dataMap = new HashMap<String, String>();
						dataMap.put("date", pbObj.optString("gzrq"));
						dataMap.put("AMorPM", pbObj.optString("zblb"));
						dataMap.put("week", pbObj.optString("week"));
						dataMap.put("ksdm", pbObj.optString("ksdm"));
						dataList.add(dataMap);
					}
					mSimpleAdapter.notifyDataSetChanged();
				} 
				
				else	if (result.optInt("ret")==1&&data.optJSONArray("list").length() == 0) {
					// An empty list adds a single row whose date holds the no-schedule text;
					// having no ksdm, it cannot be clicked through.
					Map<String, String> dataMap = new HashMap<String, String>();
					dataMap.put("date", "暂无排班");
					dataList.add(dataMap);
					mSimpleAdapter.notifyDataSetChanged();				
					}
			}
		}
	}
}
