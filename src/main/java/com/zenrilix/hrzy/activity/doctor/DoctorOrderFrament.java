/*
 * Shows one doctor's schedule slots, grouped by department, in a pinned-header list and loads them
 * once from HomeService in a background task. The fragment reads the doctor fields (ysdm, yyks,
 * ysxm and others) and index from its host, so it only works inside DoctorActivity.
 * getYspbByDoc2Task fills kslb with section titles and dataList with one OrderItem list per title,
 * in the same order, and SectionedAdapter reads both lists directly. Tapping a slot opens
 * Xzjzr2Activity with the doctor's details and that slot's date, duty type and department code.
 * Loading starts in onCreateView when the host's index is 1, or otherwise in setUserVisibleHint
 * once the view exists.
 */
package com.zenrilix.hrzy.activity.doctor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.pedant.SweetAlert.SweetAlertDialogBuilder;

import com.zenrilix.hrzy.R;
import com.zenrilix.hrzy.activity.home.yygh.Xzjzr2Activity;
import com.zenrilix.hrzy.service.HomeService;
import com.zenrilix.hrzy.util.BaseViewHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import za.co.immedia.pinnedheaderlistview.PinnedHeaderListView;
import za.co.immedia.pinnedheaderlistview.SectionedBaseAdapter;

public class DoctorOrderFrament extends Fragment {

	/** 根视图 */
	private View parentView;
	/** 数据为空时显示 */
	private TextView tv_content;
	private PinnedHeaderListView listView;
	/**
	 * Set to true as soon as the task is started, so the schedule is requested at most once per
	 * fragment instance, even if the view is re-created or visibility changes again.
	 */
	boolean isRuned = false;
	/**
	 * True only after onCreateView has run, so setUserVisibleHint cannot start the task before
	 * listView and adapter exist.
	 */
	boolean isCreate = false;
	/** 科室类别列表 */
	private List<String> kslb = new ArrayList<String>();
	/** (挂号)排班列表 */
	private List<List<OrderItem>> dataList = new ArrayList<List<OrderItem>>();
	SectionedAdapter adapter;

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The inflated root is kept across view re-creations; if it is still attached to its old
		// container it is detached first, because a view can have only one parent.
		if (parentView != null) {
			ViewGroup parent = (ViewGroup) parentView.getParent();
			if (parent != null) {
				parent.removeView(parentView);
			}
		} else {
			parentView = inflater.inflate(R.layout.doctor_yygh_fragment,
					container, false);
		}
		tv_content = (TextView) parentView.findViewById(R.id.tv_content);
		listView = (PinnedHeaderListView) parentView
				.findViewById(R.id.listView);

		// A fresh adapter is built each time, but it reads the fragment's lists, so data loaded
		// earlier still appears after re-creation.
		adapter = new SectionedAdapter(getActivity());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new PinnedHeaderListView.OnItemClickListener() {

			@Override
			public void onSectionClick(AdapterView<?> adapter, View v,
					int section, long id) {
			}

			@Override
			public void onItemClick(AdapterView<?> adapter, View v, int section,
					int position, long id) {

				// The section and position given by the pinned-header listener index straight into
				// dataList.
				OrderItem oi = dataList.get(section).get(position);
				Intent intent = new Intent(getActivity(), Xzjzr2Activity.class);
				intent.putExtra("doctorName",
						((DoctorActivity) getActivity()).ysxm
						);
				intent.putExtra("doctorTitle",
						((DoctorActivity) getActivity()).yszc
						);
				intent.putExtra("doctorCode",
						((DoctorActivity) getActivity()).ysdm
						);
				intent.putExtra("ksmc",
						((DoctorActivity) getActivity()).ysks
						);
				intent.putExtra("date", oi.pbrq);
				intent.putExtra("AMorPM", oi.zblb);
				intent.putExtra("ksdm", oi.ksdm);
				startActivity(intent);
			}
		});
		// When the host reports index 1, the load happens here instead of waiting for a visibility
		// callback.
		if (!isRuned && ((DoctorActivity) getActivity()).index == 1) {
			new getYspbByDoc2Task().execute();
			isRuned = true;
		}
		isCreate = true;
		return parentView;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// A visibility callback that arrives before the view is created is ignored; the fetch then
		// depends on the index check in onCreateView or on a later callback.
		if (isVisibleToUser && isCreate) {
			if (!isRuned) {
				new getYspbByDoc2Task().execute();
				isRuned = true;
			}
		}
	}

	/**
	 * 分组列表 Adapter
	 */
	class SectionedAdapter extends SectionedBaseAdapter {

		private TextView textView1, textView4;

		private TextView tv_title;

		private LayoutInflater mInflater;
		private Context mContext;

		public SectionedAdapter(Context context) {
			mContext = context;
			mInflater = LayoutInflater.from(mContext);
		}

		@Override
		public Object getItem(int section, int position) {
			return null;
		}

		@Override
		public long getItemId(int section, int position) {
			return 0;
		}

		@Override
		public int getSectionCount() {
			return kslb.size();
		}

		@Override
		public int getCountForSection(int section) {
			return dataList.get(section).size();
		}

		@Override
		public View getItemView(int section, int position, View convertView,
				ViewGroup parent) {

			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.list_item_yshy, null);
			}
			textView1 = (TextView) BaseViewHolder.get(convertView,
					R.id.textView1);
			textView4 = (TextView) BaseViewHolder.get(convertView,
					R.id.textView4);

			// Row text is date, duty type and weekday separated by two spaces; the remaining count
			// is wrapped as "余:" + hysy + "号", so hysy 5 shows "余:5号".
			textView1.setText(dataList.get(section).get(position).pbrq + "  "
					+ dataList.get(section).get(position).zblb + "  "
					+ dataList.get(section).get(position).week);
			textView4.setText("余:"
					+ dataList.get(section).get(position).hysy + "号");

			return convertView;
		}

		@Override
		public View getSectionHeaderView(int section, View convertView,
				ViewGroup parent) {
			if (convertView == null) {
				convertView = mInflater.inflate(
						R.layout.doctor_yygh_listview_title_item, null);
			}
			tv_title = (TextView) BaseViewHolder.get(convertView, R.id.tv_title);

			// The header shows the department key exactly as it came from the response.
			tv_title.setText(kslb.get(section));
			return convertView;
		}
	}

	/**
	 * (挂号)排班实体类
	 * 
	 */
	class OrderItem {
		public int pbid;// 排班编号
		public String pbrq;// 排班日期
		public String ksdm;// 科室代码
		public String ysdm;// 医生代码
		public String week;// 星期
		public String zblb;// 值班类别(上午/下午)
		public int hysy;// 号源剩余

		public OrderItem(int pbid, String pbrq, String ksdm, String ysdm,
				String week, String zblb, int hysy) {
			this.pbid = pbid;
			this.pbrq = pbrq;
			this.ksdm = ksdm;
			this.ysdm = ysdm;
			this.week = week;
			this.zblb = zblb;
			this.hysy = hysy;
		}
	}

	/**
	 * 获取排班
	 * 
	 */
	private class getYspbByDoc2Task extends AsyncTask<String, String, String> {

		SweetAlertDialog sweetAlertDialog=null;
		@Override
		protected void onPreExecute() {
			sweetAlertDialog = SweetAlertDialogBuilder.createProgressDialog(getActivity(), "加载中",
					"正在加载中,请稍后...", true);
			sweetAlertDialog.show();
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			return new HomeService()
					.getYspbByDoc2(((DoctorActivity) getActivity()).ysdm);
		}

		protected void onPostExecute(String result) {
			// The dialog is dismissed before parsing, so it closes even when parsing fails.
			sweetAlertDialog.dismiss();
			try {
				// Expected shape: data.list is an array of objects whose keys are department
				// names, each mapping to an array of slot objects; every kept key becomes one
				// section.
				JSONObject json = new JSONObject(result);
				JSONArray array = json.getJSONObject("data").optJSONArray(
						"list");
				String yyks=((DoctorActivity) getActivity()).yyks;
				if (array != null && array.length() != 0) {
					for (int i = 0; i < array.length(); i++) {
						Iterator it = array.getJSONObject(i).keys();
						while (it.hasNext()) {
							String ksmc = it.next().toString();
							// With yyks set, only keys containing it as a substring are kept: yyks
							// "A" keeps "A" and "BA" but skips "B". With yyks null, every key is
							// kept.
							if(yyks!=null){
								if(ksmc.indexOf(yyks)!=-1){
									kslb.add(ksmc);
									JSONArray pbarray = array.getJSONObject(i)
											.getJSONArray(ksmc);
									List<OrderItem> oiList = new ArrayList<DoctorOrderFrament.OrderItem>();
									for (int j = 0; j < pbarray.length(); j++) {
										// pbid is always 0; "gzrq" becomes pbrq and "syhygs"
										// becomes hysy, and missing fields become "" or 0 through
										// optString and optInt.
										oiList.add(new OrderItem(0, pbarray
												.getJSONObject(j).optString("gzrq"),
												pbarray.getJSONObject(j).optString("ksdm"),
												pbarray.getJSONObject(j).optString("ysdm"),
												pbarray.getJSONObject(j).optString("week"),
												pbarray.getJSONObject(j).optString("zblb"),
												pbarray.getJSONObject(j).optInt("syhygs")));
									}
									dataList.add(oiList);
								}
							}else{
								kslb.add(ksmc);
								JSONArray pbarray = array.getJSONObject(i)
										.getJSONArray(ksmc);
								List<OrderItem> oiList = new ArrayList<DoctorOrderFrament.OrderItem>();
								for (int j = 0; j < pbarray.length(); j++) {
									oiList.add(new OrderItem(0, pbarray
											.getJSONObject(j).optString("gzrq"), pbarray
											.getJSONObject(j).optString("ksdm"),
											pbarray.getJSONObject(j).optString("ysdm"),
											pbarray.getJSONObject(j).optString("week"),
											pbarray.getJSONObject(j).optString("zblb"),
											pbarray.getJSONObject(j).optInt("syhygs")));
								}
								dataList.add(oiList);
							}
						}
					}
					// New sections are appended to the existing lists, and the adapter is told to
					// redraw them.
					adapter.notifyDataSetChanged();
				} else {
					listView.setEmptyView(tv_content);
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Any parse failure, including a missing "data" object or a null response, shows
				// tv_content as the empty view; sections added before the failure remain in the
				// lists.
				listView.setEmptyView(tv_content);
			}
		};
	}
}
