/*
 * Lists bound patients for selection and opens a target screen with the chosen patient's name and
 * id. A background task loads the list into an adapter whose selectIndex tracks the tapped row,
 * with -1 meaning none. The target class comes from a plain "toActivity" extra. When "hasSelector"
 * is set, it comes instead from a two-label header selector, whose current position picks one
 * entry of the "toActivities" key array at tap time.
 */
package com.zenrilix.hrzy.activity.common;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.zenrilix.hrzy.R;
import com.zenrilix.hrzy.activity.BaseActivity;
import com.zenrilix.hrzy.adapter.XzjzrJsonAdapter;
import com.zenrilix.hrzy.service.UserInfoService;
import com.zenrilix.hrzy.util.ToastUtil;
import com.zenrilix.hrzy.view.TitleLayoutEx;

import org.json.JSONObject;

public class XzjrzActivity extends BaseActivity implements AdapterView.OnItemClickListener{

	private TitleLayoutEx titleLayoutEx;
	private ListView listView;
	/**
	 * Stays null in the selector case until the search button resolves it.
	 */
	private Class<?> toActivity = null;
	private SweetAlertDialog mSweetAlertDialog;
	/**
	 * Written by the load task in the background and read in onPostExecute, which AsyncTask runs
	 * only after doInBackground finishes.
	 */
	private JSONObject json;
	private Button btnSearch;
	private XzjzrJsonAdapter adapter;
		@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_xzjzr_activity);
		initTitleEx();
		listView = (ListView) findViewById(R.id.listview);
		btnSearch = (Button) findViewById(R.id.btn_serach);
		btnSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// adapter is null before the load completes or when the reply had no data.brda, so
				// this check also covers an unloaded list.
				if(adapter == null || adapter.selectIndex == -1){
					ToastUtil.showShortMessage(XzjrzActivity.this,"未选择就诊人");
				} else {
					JSONObject jsonObject = adapter.getData().optJSONObject(adapter.selectIndex);
					Bundle bundle = getIntent().getExtras();
					if(bundle.getBoolean("hasSelector", false)){
						// The selector index picks a key name from toActivities, and the extra
						// under that key holds the Class; for example, toActivities {"a","b"} with
						// index 1 loads the class stored under "b".
						toActivity = (Class<?>) bundle.get(bundle.getStringArray("toActivities")[titleLayoutEx.getSelectIndex()]);
					}
					Intent intent = new Intent();
					intent.setClass(XzjrzActivity.this, toActivity);
					intent.putExtra("brxm",jsonObject.optString("brxm"));
					intent.putExtra("brid",jsonObject.optString("brid"));
					// Sends the header selector position, the same index that chose toActivity
					// above.
					intent.putExtra("type",titleLayoutEx.getSelectIndex());
					startActivity(intent);
				}
			}
		});
		//启动加载控件
		mSweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
		mSweetAlertDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.title_bg));
		mSweetAlertDialog.setTitleText("加载中...");
		new QueryProcessTask().execute();
	}

	private void initTitleEx() {
		titleLayoutEx = (TitleLayoutEx)findViewById(R.id.layout_head);
		titleLayoutEx.setBack();
		titleLayoutEx.setImageResource(titleLayoutEx.getRightImageView(), R.drawable.home);
		titleLayoutEx.setHome();
		Bundle bundle = getIntent().getExtras();
		if(bundle.getBoolean("hasSelector", false)){	//带下拉框的情况
			// toActivity is read when the search button is tapped, so it follows the side chosen
			// last.
			titleLayoutEx.setSelector(bundle.getString("leftStr"), bundle.getString("rightStr"));
		}else{	//普通情况
			titleLayoutEx.setTitle("选择就诊人");
			toActivity = (Class<?>) getIntent().getExtras().get("toActivity");
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// notifyDataSetChanged makes the list redraw its rows for the new selection.
		adapter.selectIndex = position;
		adapter.notifyDataSetChanged();
	}

	private class QueryProcessTask extends AsyncTask<String, String, String>
	{
		UserInfoService userInfoService = new UserInfoService();
		@Override
		protected String doInBackground(String... params) {
			// Passes null as the type, unlike the typed query in Xzjrz2Activity.
			json = userInfoService.getRelMedBindList(handlerForRet,null);
			return null;
		}
		@Override
		protected void onPostExecute(String result) {
			if(json.has("data")&&json.optJSONObject("data").has("brda")) {
				adapter = new XzjzrJsonAdapter(XzjrzActivity.this);
				adapter.addData(json.optJSONObject("data").optJSONArray("brda"));
				listView.setAdapter(adapter);
				listView.setOnItemClickListener(XzjrzActivity.this);
			}
			// Dismissed whether or not the list was built, so a reply without data.brda leaves an
			// empty list.
			mSweetAlertDialog.dismiss();
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mSweetAlertDialog.show();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
