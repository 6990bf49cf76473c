/*
 * Loads the service-guide categories from HospitalInfoService and lists them by name, opening
 * JzznTypeListActivity for the tapped one. initListView must run before TypeList starts, because
 * the task's onPostExecute fills listData, which the SimpleAdapter was built on, and then calls
 * notifyDataSetChanged on it. onItemClick reads the same list by position to pass the entry's name
 * and id as string extras.
 */
package com.zenrilix.hrzy.activity.home.jzzn;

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
import com.zenrilix.hrzy.service.HospitalInfoService;
import com.zenrilix.hrzy.view.TitleLayoutEx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 就诊指南
 * 
 */
public class JzznActivity extends BaseActivity implements AdapterView.OnItemClickListener{
	private TitleLayoutEx titleLayout;
	private ListView listView;
	/**
	 * Shared between the adapter, which displays the name key, and onItemClick, which also reads
	 * the id key.
	 */
	private List<HashMap<String, String>> listData = new ArrayList<HashMap<String, String>>();
	private SimpleAdapter simpleAdapter;
	private SweetAlertDialog mSweetAlertDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_listview);
		titleLayout = (TitleLayoutEx) findViewById(R.id.titleex);
		titleLayout.setTitle("服务指南");
		titleLayout.setBack();
		initListView();
		
		new TypeList().execute();
	}
	
	public void initListView(){
		mSweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
    	mSweetAlertDialog.setTitleText("加载中");
    	mSweetAlertDialog.setCancelable(true);
		listView = (ListView) findViewById(R.id.base_listview);
		// 使用adapter适配器
		simpleAdapter = new SimpleAdapter(this, listData, R.layout.list_item_title_arrows,
				new String[] { "name" }, new int[] { R.id.tv_title });
		listView.setAdapter(simpleAdapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(this, JzznTypeListActivity.class);
		intent.putExtra("name", listData.get(position).get("name"));
		intent.putExtra("id", listData.get(position).get("id"));
		startActivity(intent);
	}
	
	/**
	 * Uses the AsyncTask imported from the chat UI video util package. Its doInBackground fetches
	 * the categories and its onPostExecute updates the list.
	 */
	private class TypeList extends AsyncTask<String, String, JSONObject> {
		@Override
		protected JSONObject doInBackground(String... params) {
			HospitalInfoService service = new HospitalInfoService();
			return service.getTypeList(handlerForRet);
		}

		@Override
		protected void onPreExecute() {
			mSweetAlertDialog.show();
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			Log.e("type", result.toString());
			// Nothing is added unless ret is 1 and the list is non-empty; the dialog is dismissed
			// in either case.
			if (result.optInt("ret")==1 && result.optJSONObject("data").optJSONArray("list").length() > 0) {
				HashMap<String, String> hashMapData = null;
				JSONArray array = result.optJSONObject("data").optJSONArray("list");
				for (int i = 0; i < array.length(); i++) {
					JSONObject obj = array.optJSONObject(i);
					// Only entries whose parentId equals 23 become rows and all others are
					// skipped, so the row count can be smaller than the array length.
					if (obj.optInt("parentId") == 23) {
						hashMapData = new HashMap<String, String>();
						hashMapData.put("name", obj.optString("name"));
						hashMapData.put("id", obj.optString("id"));
						listData.add(hashMapData);
					}
				}
				simpleAdapter.notifyDataSetChanged();
			}
			mSweetAlertDialog.dismiss();
	    }
		
	}
	
}
