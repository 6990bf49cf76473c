/*
 * Lists the record types of one visit, each with its entry count, and opens the matching detail
 * screen on tap. onCreate reads ksmc for the title and jzxh for the visit, builds the title bar
 * and the list, then starts Mzdzbl. Mzdzbl fetches through UserInfoService.getMzdzbl and appends
 * one map per type to listData. The click listener compares the tapped row's jllx text with four
 * fixed labels, then forwards jzxh, plus the label as blmc, to the chosen screen.
 */
package com.zenrilix.hrzy.activity.service.jzls;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.easemob.chatui.video.util.AsyncTask;
import com.zenrilix.hrzy.R;
import com.zenrilix.hrzy.activity.BaseActivity;
import com.zenrilix.hrzy.service.UserInfoService;
import com.zenrilix.hrzy.view.TitleLayoutEx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 就诊记录-电子病历记录类型列表
 */
public class DzblActivity extends BaseActivity  {

	private Context mContext;
	public List<Map<String, String>> listData = new ArrayList<Map<String, String>>();
	public SimpleAdapter mSimpleAdapter;
	private SweetAlertDialog mSweetAlertDialog;
	private String ksmc = "";
	private String jzxh = "";
	/**
	 * These labels must equal the jllx strings the server returns; a type with any other text
	 * matches none and cannot be opened.
	 */
	private final String CFJL = "处方记录";
	private final String JCJL = "检查记录";
	private final String ZDJL = "诊断记录";
	private final String JYJL = "检验记录";


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_listview);

		mContext = this;
		ksmc = getIntent().getExtras().getString("ksmc");
		jzxh = getIntent().getExtras().getString(
				"jzxh");

		initTitleEx();
		initWidgets();

		new Mzdzbl().execute();
	}

	/**
	 * 初始化小部件对象
	 */
	private void initWidgets() {
		mSweetAlertDialog = new SweetAlertDialog(mContext, SweetAlertDialog.PROGRESS_TYPE);
		mSweetAlertDialog.setCancelable(true);
		mSweetAlertDialog.setTitleText("加载中");

		ListView listView = (ListView) findViewById(R.id.base_listview);

		String[] from = {"jllx", "jlgs"};
		int[] to = {R.id.tv_jllx, R.id.tv_jlgs};
		mSimpleAdapter = new SimpleAdapter(mContext, listData, R.layout.list_item_jzls_dzbl, from, to);
		listView.setAdapter(mSimpleAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				// jzxh is put on every Intent first, so each detail screen receives the visit id
				// whichever branch is taken.
				intent.putExtra("jzxh", jzxh);
				// The position indexes listData without an offset, since the adapter shows
				// listData's rows in the same order.
				if (CFJL.equals(listData.get(position).get("jllx"))) {
					intent.setClass(mContext, CfjlActivity.class);
					intent.putExtra("blmc", CFJL);
				}else if (JCJL.equals(listData.get(position).get("jllx"))) {
					intent.setClass(mContext, JcjlActivity.class);
					intent.putExtra("blmc", JCJL);
				}else if (ZDJL.equals(listData.get(position).get("jllx"))) {
					intent.setClass(mContext, ZdjlActivity.class);
					intent.putExtra("blmc", ZDJL);
				}else if (JYJL.equals(listData.get(position).get("jllx"))) {
					intent.setClass(mContext, JyjlActivity.class);
					intent.putExtra("blmc", JYJL);
				}
				// getComponent stays null when no label matched, so a tap on an unknown record
				// type does nothing instead of firing an Intent with no target.
				if (intent.getComponent() != null) {
					startActivity(intent);
				}
			}
		});
	}

	/**
	 * 初始化title对象
	 */
	private void initTitleEx() {
		TitleLayoutEx titleLayout = (TitleLayoutEx) findViewById(R.id.titleex);
		titleLayout.setTitle(ksmc);
		titleLayout.setBack();
		titleLayout.setHome();
	}

	/**
	 * 请求数据的异步任务
	 */
	private class Mzdzbl extends AsyncTask<String, String, JSONObject> {

		@Override
		protected JSONObject doInBackground(String... params) {
			return new UserInfoService().getMzdzbl(handlerForRet, jzxh);
		}

		@Override
		protected void onPreExecute() {
			mSweetAlertDialog.show();
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			Log.e("mzjzjl", result.toString());
			mSweetAlertDialog.dismiss();
			// Rows are added only when ret is 1 and the list is non-empty; otherwise the list
			// stays blank.
			if (result.optInt("ret") == 1&& result.optJSONObject("data").optJSONArray("list").length() > 0) {
				JSONArray jsonArray = result.optJSONObject("data")
						.optJSONArray("list");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject = jsonArray.optJSONObject(i);
					Map<String, String> map =new HashMap<String, String>();
					map.put("jllx",jsonObject.optString("jllx"));
					// The count gets the 条 suffix for display, so a jlgs of 3 shows as 3条, and the
					// raw number is not kept.
					map.put("jlgs",jsonObject.optString("jlgs")+"条");
					listData.add(map);
				}
				mSimpleAdapter.notifyDataSetChanged();
			}
		}
	}

}
