/*
 * Shows the numbered articles of one service-guide category and opens a tapped article in
 * BaseWebViewActivity. onCreate takes the title and category id from the intent that JzznActivity
 * sends, builds the list and dialog in initWidgets, then starts GetJkbkList, which asks
 * HospitalInfoService.getMGList for that category. onPostExecute appends one map per article to
 * listData, the list backing the SimpleAdapter. For that reason initWidgets must run before the
 * task starts and before the click listener is set on listView.
 */
package com.zenrilix.hrzy.activity.home.jzzn;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.zenrilix.hrzy.R;
import com.zenrilix.hrzy.activity.BaseActivity;
import com.zenrilix.hrzy.activity.common.BaseWebViewActivity;
import com.zenrilix.hrzy.service.HospitalInfoService;
import com.zenrilix.hrzy.view.TitleLayoutEx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 就诊指南子列表
 * 
 */
public class JzznTypeListActivity extends BaseActivity{
	private TitleLayoutEx mTitleLayoutEx;
	private ListView listView;
	private SimpleAdapter mSimpleAdapter;
	private String mTitle, type;
	private List<Map<String, String>> listData = new ArrayList<Map<String, String>>();
	private SweetAlertDialog mSweetAlertDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_listview);
		Bundle bundle = getIntent().getExtras();
		mTitle = bundle.getString("name");
		// The id extra arrives as a string and is passed unchanged to getMGList as the category.
		type = bundle.getString("id");
		initWidgets();
		new GetJkbkList().execute();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent itt =new Intent();
				// The title sent to the web view includes the numbering prefix added in
				// onPostExecute.
				itt.putExtra("title", listData.get(position).get("infoTitle"));
				itt.putExtra("url", listData.get(position).get("url"));
				itt.setClass(JzznTypeListActivity.this,BaseWebViewActivity.class);
				JzznTypeListActivity.this.startActivity(itt);
			}
		});
	}

	private void initWidgets() {
		listView = (ListView) findViewById(R.id.base_listview);
		String[] from = { "infoTitle" };
		int[] to = { R.id.tv_title };
		mSimpleAdapter = new SimpleAdapter(this, listData, R.layout.list_item_title_arrows,  from, to);
		listView.setAdapter(mSimpleAdapter);
		mTitleLayoutEx = (TitleLayoutEx) findViewById(R.id.titleex);
		mTitleLayoutEx.setBack();
		mTitleLayoutEx.setHome();
		mTitleLayoutEx.setTitle(mTitle);
		
		mSweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
    	mSweetAlertDialog.setTitleText("加载中");
    	mSweetAlertDialog.setCancelable(true);
	}
	
	private class GetJkbkList extends AsyncTask<String, String, JSONObject> {
		@Override
		protected JSONObject doInBackground(String... params) {
			HospitalInfoService service = new HospitalInfoService();
			return service.getMGList(handlerForRet, type);
		}

		@Override
		protected void onPreExecute() {
			// The dialog was created in initWidgets, which onCreate calls before starting this
			// task.
			mSweetAlertDialog.show();
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			Log.e("MGlist", result.toString());
			Map<String, String> map = null;
			// Any other ret value or an empty list leaves the rows untouched; the dialog is
			// dismissed either way.
			if (result.optInt("ret") == 1 && result.optJSONObject("data").optJSONArray("list").length() > 0) {
				JSONArray array = result.optJSONObject("data").optJSONArray("list");
				for (int i = 0; i < array.length(); i++) {
					JSONObject obj = array.optJSONObject(i);
					map = new HashMap<String, String>();
					// Rows are numbered from one in response order, so the third article shows as
					// "3、" followed by its infoTitle.
					map.put("infoTitle", (i+1) + "、" + obj.optString("infoTitle"));
					map.put("url", obj.optString("url"));
					listData.add(map);
				}
				mSimpleAdapter.notifyDataSetChanged();
			}
			mSweetAlertDialog.dismiss();
		}
	}
	
}
