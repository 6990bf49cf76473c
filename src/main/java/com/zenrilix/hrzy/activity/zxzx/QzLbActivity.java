/*
 * Lists health discussion groups and joins the tapped one. getQzLbTask loads groups from
 * ZxzxService and turns each into a map holding title and hxid, shown through a SimpleAdapter. A
 * click starts joinQzTask with that row's hxid. The task joins through EMGroupManager off the UI
 * thread and then opens ChatActivity in group mode. Both tasks share one progress dialog created
 * in onCreate. A RESULT_OK from any started activity reloads the list.
 */
package com.zenrilix.hrzy.activity.zxzx;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.easemob.chat.EMGroupManager;
import com.easemob.chatui.activity.ChatActivity;
import com.zenrilix.hrzy.R;
import com.zenrilix.hrzy.activity.BaseActivity;
import com.zenrilix.hrzy.service.ZxzxService;
import com.zenrilix.hrzy.view.TitleLayoutEx;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * 群组列表
 * 
 */
public class QzLbActivity extends BaseActivity {

	private TitleLayoutEx titleEx;
	private ListView listView;
	private SweetAlertDialog mSweetAlertDialog;
	private SimpleAdapter simpleAdapter;
	/**
	 * Row maps whose indexes match list positions. The click handler reads hxid by position, so
	 * this list and the adapter showing it must stay in step.
	 */
	private ArrayList<HashMap<String, String>> datalist = new ArrayList<HashMap<String, String>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_listview);
		titleEx = (TitleLayoutEx) findViewById(R.id.titleex);
		titleEx.setTitle("健康交流讨论组");
		titleEx.setBack();
		titleEx.setHome();
		// A single non-cancelable progress dialog reused by both tasks: shown in onPreExecute and
		// dismissed in onPostExecute.
		mSweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
		mSweetAlertDialog.setTitleText("加载中...");
		mSweetAlertDialog.setCancelable(false);
		listView = (ListView) findViewById(R.id.base_listview);
		getQzLbTask qz = new getQzLbTask();
		qz.execute();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				joinQzTask join = new joinQzTask(datalist.get(position).get("hxid"));
				join.execute();
			}
		});

	}

	private class getQzLbTask extends AsyncTask<String, String, JSONObject> {
		@Override
		protected JSONObject doInBackground(String... params) {
			return new ZxzxService().getGroupList(handlerForRet);
		}

		@Override
		protected void onPostExecute(JSONObject obj) {
			Log.e("GroupList", obj.toString());
			JSONArray jsonArray = null;
			// Rows are rebuilt only when ret is 1 and the group array is non-empty. Otherwise the
			// previous list and adapter stay as they were, and only the dialog closes.
			if (obj.optInt("ret") == 1 && obj.optJSONObject("data").optJSONArray("group").length() > 0) {
				jsonArray = obj.optJSONObject("data").optJSONArray("group");
				// A fresh list on each load, so a reload replaces the rows instead of appending to
				// them.
				datalist = new ArrayList<HashMap<String, String>>();
				for (int i = 0; i < jsonArray.length(); i++) {
					HashMap<String, String> hm = new HashMap<String, String>();
					hm.put("title", jsonArray.optJSONObject(i).optString("name"));
					hm.put("hxid", jsonArray.optJSONObject(i).optString("hxid"));
					datalist.add(hm);
					// The adapter is recreated and reattached on every pass of the loop, so after
					// the last pass the list shows every row. For example, three groups produce
					// three adapters, and the final one holds all three rows.
					simpleAdapter = new SimpleAdapter(QzLbActivity.this, datalist, R.layout.list_item_title_arrows,
							new String[] { "title" }, new int[] { R.id.tv_title });
					listView.setAdapter(simpleAdapter);
				}

			}
			mSweetAlertDialog.dismiss();
			super.onPostExecute(obj);
		}

		@Override
		protected void onPreExecute() {
			mSweetAlertDialog.show();
			super.onPreExecute();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any RESULT_OK reruns the group load, whatever the requestCode.
		if (resultCode == RESULT_OK) {
			getQzLbTask qz = new getQzLbTask();
			qz.execute();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * The outcome of the join is signalled through the result: null means failure and an empty
	 * string means success.
	 */
	private class joinQzTask extends AsyncTask<String, String, String> {
		String hxid;

		public joinQzTask(String hxid) {
			this.hxid = hxid;
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				// Blocking network call kept on the worker thread. Any exception it throws counts
				// as a failed join.
				EMGroupManager.getInstance().joinGroup(hxid);
			} catch (Exception e) {
				e.printStackTrace();
				// 若加群失败则返回空
				return null;
			}
			// onPostExecute tests only for null, so this empty string marks success.
			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			if (result != null) {
				Intent intent = new Intent();
				intent.setClass(QzLbActivity.this, ChatActivity.class);
				// Opens the chat in group mode, passing the joined group's hxid as groupId.
				intent.putExtra("chatType", ChatActivity.CHATTYPE_GROUP);
				intent.putExtra("groupId", hxid);
				startActivity(intent);
			} else {
				Toast.makeText(QzLbActivity.this, "加入群组失败", Toast.LENGTH_SHORT).show();
			}
			mSweetAlertDialog.dismiss();
			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			mSweetAlertDialog.show();
			super.onPreExecute();
		}
	}

}
