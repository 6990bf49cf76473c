/*
 * Shows the drug lines of one prescription, identified by the jzxh extra, under a title taken from
 * the blmc extra. onCreate reads both extras, then builds the title bar and the list, and only
 * then starts Mzcfmx, whose onPreExecute shows the dialog created in initWidgets. Mzcfmx fetches
 * through UserInfoService.getMzcfmx and appends one map per drug to listData, which backs
 * mSimpleAdapter.
 */
package com.zenrilix.hrzy.activity.service.jzls;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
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
 * 就诊细节-单条处方信息列表
 */
public class CfjlActivity extends BaseActivity {

	private Context mContext;
	public List<Map<String, String>> listData = new ArrayList<Map<String, String>>();
	public SimpleAdapter mSimpleAdapter;
	private SweetAlertDialog mSweetAlertDialog;
	private String blmc = "";
	private String jzxh = "";
	/**
	 * These keys match the extras that MzyytxActivity and DzblActivity put on their Intents.
	 */
	public static final String BLMC = "blmc";
	public static final String JZXH = "jzxh";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_jzlscx_cfjl);

		mContext = this;
		// getExtras() must return a Bundle here, so callers have to put at least one extra; a
		// missing key leaves the field null rather than the empty default.
		blmc = getIntent().getExtras().getString(BLMC);
		jzxh = getIntent().getExtras().getString(JZXH);

		initTitleEx();
		initWidgets();

		new Mzcfmx().execute();
	}

	/**
	 * 初始化小部件对象
	 */
	private void initWidgets() {
		mSweetAlertDialog = new SweetAlertDialog(mContext, SweetAlertDialog.PROGRESS_TYPE);
		// Unlike on the medication list screen, the user may cancel this dialog.
		mSweetAlertDialog.setCancelable(true);
		mSweetAlertDialog.setTitleText("加载中");

		ListView listView = (ListView) findViewById(R.id.listview);

		// Each key in from fills the view at the same index in to; for example, ypmc goes to
		// tv_ypmc and ypzl goes to tv_ypzl.
		String[] from = {"ypmc", "sypc", "ypyf", "ycjl", "ypzl"};
		int[] to = {R.id.tv_ypmc, R.id.tv_sypc, R.id.tv_ypyf, R.id.tv_ycjl, R.id.tv_ypzl};
		mSimpleAdapter = new SimpleAdapter(mContext, listData, R.layout.list_item_jzls_cfjl, from, to);
		listView.setAdapter(mSimpleAdapter);
	}

	/**
	 * 初始化title对象
	 */
	private void initTitleEx() {
		TitleLayoutEx titleLayout
				= (TitleLayoutEx) findViewById(R.id.layout_titleex);
		titleLayout.setTitle(blmc);
		titleLayout.setBack();
		titleLayout.setHome();
	}

	/**
	 * 请求数据的异步任务
	 */
	private class Mzcfmx extends AsyncTask<String, String, JSONObject> {

		@Override
		protected JSONObject doInBackground(String... params) {
			return new UserInfoService().getMzcfmx(handlerForRet, jzxh);
		}

		@Override
		protected void onPreExecute() {
			mSweetAlertDialog.show();
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			Log.e("dzjl", result.toString());
			mSweetAlertDialog.dismiss();
			// A reply whose ret is not 1, or whose list is absent or empty, leaves the list blank
			// and shows the user no message.
			if (result.optInt("ret") == 1&& result.optJSONObject("data").optJSONArray("list") != null
					&& result.optJSONObject("data").optJSONArray("list").length() > 0) {
				JSONArray jsonArray = result.optJSONObject("data").optJSONArray("list");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject = jsonArray.optJSONObject(i);
					Map<String, String> map =new HashMap<String, String>();
					map.put("ypmc",jsonObject.optString("ypmc"));
					map.put("sypc",jsonObject.optString("sypc"));
					map.put("ypyf",jsonObject.optString("ypyf"));
					map.put("ycjl",jsonObject.optString("ycjl"));
					map.put("ypzl",jsonObject.optString("ypzl"));
					listData.add(map);
				}
				mSimpleAdapter.notifyDataSetChanged();
			}
		}
	}

}
