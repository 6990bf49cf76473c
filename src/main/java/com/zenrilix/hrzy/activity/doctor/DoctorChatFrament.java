/*
 * Third doctor tab: lists the doctor's finished consultations with a total count and a button to
 * ask a question, or hides all of that when the host DoctorActivity's zxzx is "0". getChatTask
 * fetches the list at most once per fragment instance, guarded by isRuned. It is started either in
 * onCreateView, when the activity opened on tab 2, or in setUserVisibleHint, once the view exists
 * (isCreate). Parsed rows go into dataList, which ChatAdapter reads by position.
 */
package com.zenrilix.hrzy.activity.doctor;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.pedant.SweetAlert.SweetAlertDialogBuilder;

import com.zenrilix.hrzy.R;
import com.zenrilix.hrzy.activity.zxzx.WytwActivity;
import com.zenrilix.hrzy.service.ZXZXService2;
import com.util.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DoctorChatFrament extends Fragment {
	private View parentView;
	private Button bt_wytw;
	/**
	 * isRuned is set once the request has started or has been ruled out by zxzx "0", so the
	 * request runs at most once; isCreate marks that the views exist for setUserVisibleHint.
	 */
	boolean isRuned = false, isCreate = false;
	private TextView tv_content, tv_zxsl, tv_ztpj;
	private RatingBar rb_zxzx;
	ChatAdapter adapter;
	private ListView listView;
	/**
	 * Filled by getChatTask and read by ChatAdapter. Each map holds realName, title, time,
	 * evaluation and score, all as strings.
	 */
	private List<HashMap<String, String>> dataList = new ArrayList<HashMap<String, String>>();
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A cached view is reused, but it must first be removed from its old parent, because
		// Android refuses to add a view that already has a parent to the new container.
		if (parentView != null) {
			ViewGroup parent = (ViewGroup) parentView.getParent();
			if (parent != null) {
				parent.removeView(parentView);
			}
		} else {
			parentView = inflater.inflate(R.layout.doctor_chat_fragment, container, false);
		}
		tv_content = (TextView) parentView.findViewById(R.id.tv_content);
		rb_zxzx = (RatingBar) parentView.findViewById(R.id.rb_zxzx);
		tv_zxsl = (TextView) parentView.findViewById(R.id.tv_zxsl);
		tv_ztpj = (TextView) parentView.findViewById(R.id.tv_ztpj);
		listView = (ListView) parentView.findViewById(R.id.listView);
		bt_wytw = (Button) parentView.findViewById(R.id.bt_wytw);
		rb_zxzx.setEnabled(false);
		// zxzx comes from the doctor's canAdvice field. Only the exact value "0" hides the
		// consultation widgets, shows tv_content as the list's empty view and marks isRuned so no
		// request is made; any other value, "" included, enables the list.
		if (((DoctorActivity) getActivity()).zxzx.equals("0")) {
			listView.setEmptyView(tv_content);
			bt_wytw.setVisibility(View.GONE);
			tv_zxsl.setVisibility(View.GONE);
			tv_ztpj.setVisibility(View.GONE);
			rb_zxzx.setVisibility(View.GONE);
			isRuned = true;
		} else {
			adapter = new ChatAdapter(getActivity());
			listView.setAdapter(adapter);
			// Loads here only when the activity opened directly on this tab; otherwise the load
			// waits for setUserVisibleHint.
			if (!isRuned && ((DoctorActivity) getActivity()).index == 2) {
				new getChatTask().execute();
				isRuned = true;
			}
		}
		bt_wytw.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), WytwActivity.class);
				// The doctor and department codes from the activity are handed to WytwActivity.
				intent.putExtra("doctorCode", ((DoctorActivity) getActivity()).ysdm);
				intent.putExtra("departmentCode", ((DoctorActivity) getActivity()).ksdm);
				startActivity(intent);
			}
		});
		isCreate = true;
		return parentView;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// ViewPager calls this as pages change. The isCreate check keeps the task from starting
		// before onCreateView has bound the views it writes to.
		if (isVisibleToUser && isCreate) {
			if (!isRuned) {
				new getChatTask().execute();
				isRuned = true;
			}
		}
	}

	/** 网络请求 **/
	private class getChatTask extends AsyncTask<String, String, String> {
		SweetAlertDialog sweetAlertDialog = null;
		@Override
		protected void onPreExecute() {
			sweetAlertDialog = SweetAlertDialogBuilder.createProgressDialog(getActivity(), "加载中", "正在加载中,请稍后...", true);
			sweetAlertDialog.show();
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... arg0) {
			// Uses the doctor code the activity received in its Intent.
			return new ZXZXService2().getAdviceDocStr(((DoctorActivity) getActivity()).ysdm);
		}
		@Override
		protected void onPostExecute(String result) {
			sweetAlertDialog.dismiss();
			try {
				JSONObject json = new JSONObject(result);
				JSONArray array = json.getJSONObject("data").optJSONArray("list");
				// Shows data.count; optInt gives 0 when the count is absent.
				tv_zxsl.setText("咨询总数:   " + json.getJSONObject("data").optInt("count"));
				if (array.length() != 0) {
					for (int i = 0; i < array.length(); i++) {
						HashMap<String, String> hm = new HashMap<String, String>();
						String realName = array.getJSONObject(i).optString("realName");
						// The first character is masked, so "ABC" shows as "*BC"; an empty name
						// shows as "匿名用户".
						if (realName.length() > 0) {
							realName = "*" + realName.substring(1);
						} else {
							realName = "匿名用户";
						}
						hm.put("realName", realName);
						hm.put("title", array.getJSONObject(i).optString("adviceTitle"));
						hm.put("time", array.getJSONObject(i).optString("time"));
						hm.put("evaluation", array.getJSONObject(i).optString("evaluation"));
						// The score stays a string; ChatAdapter converts it with Integer.parseInt
						// when drawing the row, so it must be whole-number text.
						hm.put("score", array.getJSONObject(i).optString("score"));
						dataList.add(hm);
					}
					// The list is refreshed once, after all rows are added.
					adapter.notifyDataSetChanged();
				} else {
					tv_content.setText("暂无完成的医疗咨询记录.");
					listView.setEmptyView(tv_content);
				}
			} catch (Exception e) {
				e.printStackTrace();
				tv_content.setText("加载失败,请稍后重试.");
				listView.setEmptyView(tv_content);
			}
		}
	}

	/** 网络提问 适配器 **/
	class ChatAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private Context mContext;
		private RatingBar rb_zxzx;
		private TextView tv_xm, tv_sj, tv_title;
		public ChatAdapter(Context context) {
			mContext = context;
			mInflater = LayoutInflater.from(mContext);
		}
		@Override
		public int getCount() {
			return dataList.size();
		}
		@Override
		public Object getItem(int position) {
			return null;
		}
		@Override
		public long getItemId(int position) {
			return 0;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.doctor_zxzx_listview_item, null);
			}
			rb_zxzx = (RatingBar) BaseViewHolder.get(convertView, R.id.rb_zxzx);
			tv_xm = (TextView) BaseViewHolder.get(convertView, R.id.tv_xm);
			tv_sj = (TextView) BaseViewHolder.get(convertView, R.id.tv_sj);
			tv_title = (TextView) BaseViewHolder.get(convertView, R.id.tv_title);
			rb_zxzx.setEnabled(false);
			rb_zxzx.setRating(Integer.parseInt(dataList.get(position).get("score")));
			tv_xm.setText(dataList.get(position).get("realName"));
			tv_sj.setText(dataList.get(position).get("time"));
			tv_title.setText(dataList.get(position).get("title"));
			return convertView;
		}
	}
}
