package com.zenrilix.hrzy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenrilix.hrzy.R;
import com.zenrilix.hrzy.cache.NetImageCache;
import com.zenrilix.hrzy.util.BaseViewHolder;

import org.json.JSONObject;

/** The doctors of a department: portrait, name, title, department and speciality. */
public class KsyslbAdapter extends BasicJsonAdapter {
	private final ListView mListView;

	public KsyslbAdapter(Context context, ListView listView) {
		super(context);
		mListView = listView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_item_ksyslb, mListView, false);
		}
		JSONObject row = getItem(position);
		((TextView) BaseViewHolder.get(convertView, R.id.tv_name)).setText(row.optString("doctorName"));
		((TextView) BaseViewHolder.get(convertView, R.id.tv_title)).setText(row.optString("doctorTitle"));
		((TextView) BaseViewHolder.get(convertView, R.id.tv_dept)).setText(row.optString("departmentName"));
		((TextView) BaseViewHolder.get(convertView, R.id.tv_des)).setText(row.optString("goodDisease"));
		ImageView head = BaseViewHolder.get(convertView, R.id.iv_head);
		NetImageCache.getInstance().setAsynImage(row.optString("doctorImage"), head, R.drawable.default_doc);
		return convertView;
	}
}
