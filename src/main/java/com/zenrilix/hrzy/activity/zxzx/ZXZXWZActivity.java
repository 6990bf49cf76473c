/*
 * Fragment that lists the consultations for the doctor whose id comes from the host activity's
 * "id" extra, and routes the user onward from there. A background task requests one page of ten
 * entries and fills the list. The ask button opens WytwActivity with that id as doctorCode when
 * isLogin is true, otherwise LoginActivity. onResume refreshes isLogin from the stored token.
 * Tapping an entry opens one of two screens depending on its status.
 */
package com.zenrilix.hrzy.activity.zxzx;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.zenrilix.hrzy.R;
import com.zenrilix.hrzy.activity.welcome.LoginActivity;
import com.zenrilix.hrzy.adapter.ZXZXZXWZAdapter;
import com.zenrilix.hrzy.adapter.ZXZXZXWZItem;
import com.zenrilix.hrzy.service.ZXZXService2;
import com.zenrilix.hrzy.sys.AppCfg;
import com.zenrilix.hrzy.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZXZXWZActivity extends Fragment {

	private ListView listView;
	private View parentView;
	private ZXZXService2 service;
	private String id;

	private ZXZXZXWZAdapter adapter;
	private List<ZXZXZXWZItem> patients;
	private ZXZXZXWZItem item;

	private JSONObject data;
	/**
	 * curPage is never changed here, so each load asks for page 1.
	 */
	private int curPage = 1;
	private String pageSize = "10";//每页多少个
	// 按钮
	private Button btn;
	/**
	 * Set in onResume from whether a stored token is seen.
	 */
	boolean isLogin = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		id = getActivity().getIntent().getStringExtra("id");
		// The inflated view is cached across onCreateView calls. Before it is returned again it
		// must leave its old parent, because a view can have only one parent. The list request
		// runs only on the first inflation.
		if (parentView != null) {
			ViewGroup p = (ViewGroup) parentView.getParent();
			if (p != null) {
				p.removeView(parentView);
			}
		} else {
			// 初始化xml布局文件
			parentView = inflater.inflate(R.layout.zxzx_zxwz_activity, null);
			listView = (ListView) parentView.findViewById(R.id.lv_zxwz);
			btn = (Button) parentView.findViewById(R.id.bt_zxwz);
			getAdviceListByDoc task = new getAdviceListByDoc(id);
			task.execute();

		}
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A user who is not logged in is sent to login with request code 1 instead of the
				// question screen.
				if (!isLogin) {
					ToastUtil.showShortMessage(getActivity(), "用户还未登录,请登录！");
					Intent intent = new Intent(getActivity(),
							LoginActivity.class);
					startActivityForResult(intent, 1);
				} else {
					Intent intent = new Intent();
					intent.setClass(getActivity(),
							WytwActivity.class);
					intent.putExtra("doctorCode", id);
					startActivity(intent);
				}
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				// Status "3" opens ZXZXPJActivity and any other status opens WdtwXqActivity; both
				// receive the entry's status and id.
				if (patients.get(position).getStatus().toString().equals("3")) {
					Intent intent = new Intent();
					// 传递患者id
					intent.putExtra("status",
							patients.get(position).getStatus()
									.toString());
					intent.putExtra("id",
							patients.get(position).getId().toString());
					intent.setClass(parentView.getContext(),
								ZXZXPJActivity.class);
							startActivity(intent);

					
				} else {
					Intent intent = new Intent();
					// 传递患者id
					intent.putExtra("status",
							patients.get(position).getStatus()
									.toString());
					intent.putExtra("id",
							patients.get(position).getId().toString());
					intent.setClass(parentView.getContext(),
							WdtwXqActivity.class);
					startActivity(intent);
				}
			}

		});
		return parentView;
	}

	@Override
	public void onResume() {
		String token = AppCfg.getInstatce(getActivity()).getString(
				"pref_key_token", "");
		// Only a token longer than five characters counts as logged in, so the empty default gives
		// false.
		isLogin = token != null && token.length() > 5;
		super.onResume();
	}

	private class getAdviceListByDoc extends
			AsyncTask<String, String, String> {
		private String doctorId;

		public getAdviceListByDoc(String doctorId) {
			this.doctorId = doctorId;
		}

		@Override
		protected String doInBackground(String... params) {

			service = new ZXZXService2();
			data = service.getAdviceListByDoc(doctorId,
					Integer.toString(curPage), pageSize);
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			// The list is filled only when ret is "1"; otherwise no adapter is set.
			if (data.optString("ret").equals("1")) {

				JSONArray list = data.optJSONObject("data").optJSONArray("list");
				// Each JSON entry's userName, adviceContent, score, status and id are copied into
				// one item. The item order sets the positions the click handler reads.
				patients = new ArrayList<ZXZXZXWZItem>();
				for (int i = 0; i < list.length(); i++) {
					JSONObject dpObj = list.optJSONObject(i);
					item = new ZXZXZXWZItem();
					item.setDoctor(dpObj.optString("userName"));
					item.setEvaluation(dpObj.optString("adviceContent"));
					item.setScore(dpObj.optString("score"));
					item.setStatus(dpObj.optString("status"));
					item.setId(dpObj.optString("id"));
					patients.add(item);
				}
				// Each load makes a new adapter rather than adding to the old one.
				adapter = new ZXZXZXWZAdapter(getActivity());
				adapter.addData(patients);
				listView.setAdapter(adapter);
			}
			super.onPostExecute(result);
		}
	}
}
