/*
 * Fetches the entries for the jzxh passed in the Intent through getMzjyjl and lists them under a
 * title set from blmc. onCreate builds the title, progress dialog and adapter before launching
 * Mzjyjl. The task shows the dialog and queries on a background thread, then on the UI thread
 * turns each entry into a map of ylmc, kdrq and ysxm and refreshes the list.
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

public class JyjlActivity extends BaseActivity{

	private Context mContext;
	private String blmc = "";
	private String jzxh = "";
	private SweetAlertDialog mSweetAlertDialog;

	/**
	 * SimpleAdapter is built over this same list object, so appending here and calling
	 * notifyDataSetChanged is enough to redraw the rows.
	 */
	public List<Map<String, String>> listData = new ArrayList<Map<String, String>>();
	public SimpleAdapter mSimpleAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_jzlscx_jyjl);
		mContext = this;
		Bundle bundle = getIntent().getExtras();
		blmc = bundle.getString("blmc");
		jzxh = bundle.getString("jzxh");
		initTitleEx();
		initWidgets();
		// Must follow initWidgets: onPreExecute shows mSweetAlertDialog and onPostExecute notifies
		// mSimpleAdapter, and both are null before it runs.
		new Mzjyjl().execute();
	}

	private class Mzjyjl extends AsyncTask<String, String, JSONObject>{

		@Override
		protected JSONObject doInBackground(String... params) {
			return new UserInfoService().getMzjyjl(handlerForRet, jzxh);
		}

		@Override
		protected void onPreExecute() {
			mSweetAlertDialog.show();
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			Log.e("dzjl", result.toString());
			mSweetAlertDialog.dismiss();
			// Only a ret of 1 with a non-empty list yields rows; otherwise the screen stays empty
			// and the user sees no message.
			if(result.optInt("ret")==1&&result.optJSONObject("data").optJSONArray("list").length()>0){
				JSONArray jarr = result.optJSONObject("data")
						.optJSONArray("list");
				for (int i = 0; i < jarr.length(); i++) {
					JSONObject temp = jarr.optJSONObject(i);
					Map<String, String> map = new HashMap<String, String>();
					map.put("ylmc", temp.optString("ylmc"));
					map.put("kdrq", temp.optString("kdrq"));
					map.put("ysxm", temp.optString("ysxm"));
					listData.add(map);
				}
				mSimpleAdapter.notifyDataSetChanged();
			}
		}
	}
	

	private void initWidgets() {
		
		mSweetAlertDialog = new SweetAlertDialog(mContext, SweetAlertDialog.PROGRESS_TYPE);
		mSweetAlertDialog.setCancelable(true);
		mSweetAlertDialog.setTitleText("加载中");
		
		ListView listView = (ListView) findViewById(R.id.listview);
		String[] from = { "ylmc", "kdrq","ysxm" };
		// from and to match by index: ylmc goes to tv_jzsj, kdrq to tv_jzks and ysxm to tv_ksys in
		// each list_item_jzls_record row.
		int[] to = { R.id.tv_jzsj, R.id.tv_jzks, R.id.tv_ksys };
		mSimpleAdapter = new SimpleAdapter(mContext, listData,
				R.layout.list_item_jzls_record, from, to);

		listView.setAdapter(mSimpleAdapter);
	}

	private void initTitleEx() {
		TitleLayoutEx layoutTitleEx = (TitleLayoutEx) findViewById(R.id.layout_titleex);
		layoutTitleEx.setTitle(blmc);
		layoutTitleEx.setBack();
		layoutTitleEx.setHome();
	}

}
