/*
 * Shows the departments open for booking and opens a department's doctor list when one is tapped.
 * The YYreservationList task runs once from onCreate. Its onPreExecute shows a non-cancelable
 * progress dialog, doInBackground fetches the data from OrderService.getDpByOrder, and
 * onPostExecute dismisses the dialog. The list adapter is built only when the reply carries ret 1
 * and a "list" array under "data"; any other reply shows a centered "no departments" toast
 * instead.
 */
package com.zenrilix.hrzy.activity.home.yygh;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.zenrilix.hrzy.R;
import com.zenrilix.hrzy.activity.BaseActivity;
import com.zenrilix.hrzy.adapter.ListViewRecommendAdapter;
import com.zenrilix.hrzy.service.OrderService;
import com.zenrilix.hrzy.view.TitleLayoutEx;

import org.json.JSONArray;
import org.json.JSONObject;

public class YyksActivity extends BaseActivity {

	private TitleLayoutEx titleLayoutEx;
	private ListView listview;
	private ListViewRecommendAdapter listViewRecommendAdapter;// 推荐科室列表
	private SweetAlertDialog mSweetAlertDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_wygh_ksmc_activity2);

		titleLayoutEx = (TitleLayoutEx) findViewById(R.id.yuyuekeshi_head);
		titleLayoutEx.setTitle("预约科室");
		titleLayoutEx.setBack();
		titleLayoutEx.setHome();

		listview = findViewById(R.id.yysubjectListone);

		YYreservationList yreservationList = new YYreservationList();

		yreservationList.execute();

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {// 绑定监听
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int positon, long id) {
				// Rows exist only after onPostExecute has set the adapter, so the position always
				// indexes the array that was loaded from the reply.
				JSONObject jobj = listViewRecommendAdapter.getData().optJSONObject(positon);
				Intent intent = new Intent();
				// KsysListActivity receives only the department name, under the "ksmc" extra.
				intent.putExtra("ksmc", jobj.optString("ksmc"));
				intent.setClass(YyksActivity.this, KsysListActivity.class);
				startActivity(intent);
			}
		});
	}

	/**
	 * Runs the single load of the department list for this screen; the String parameters passed to
	 * execute are not read.
	 */
	private class YYreservationList extends AsyncTask<String, String, JSONObject> {

		@Override
		protected JSONObject doInBackground(String... strings) {
			OrderService os = new OrderService();
			return os.getDpByOrder(handlerForRet);
		}

		@Override
		protected void onPostExecute(JSONObject jsonObject) {
			// The dialog is nulled after dismissal, and onPreExecute creates a fresh one for each
			// run.
			mSweetAlertDialog.dismiss();
			mSweetAlertDialog = null;
			// All three checks must hold. For example, {"ret":1,"data":{}} fails the "list" check
			// and shows the toast.
			if (jsonObject.optInt("ret") == 1 && jsonObject.optJSONObject("data") != null
					&& jsonObject.optJSONObject("data").has("list")) {
				JSONArray arrayOne = jsonObject.optJSONObject("data").optJSONArray("list");
				Log.e("Json", arrayOne.toString());
				// A new adapter is built from the whole array and replaces any adapter already on
				// the list.
				listViewRecommendAdapter = new ListViewRecommendAdapter(YyksActivity.this);
				listViewRecommendAdapter.addData(arrayOne);
				listview.setAdapter(listViewRecommendAdapter);
			} else {
				Toast toast = Toast.makeText(getApplicationContext(), "暂无可预约科室", Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mSweetAlertDialog = new SweetAlertDialog(YyksActivity.this, SweetAlertDialog.PROGRESS_TYPE);
			mSweetAlertDialog.setCancelable(false);
			mSweetAlertDialog.setTitleText("加载中...");
			mSweetAlertDialog.show();
		}
	}
}
