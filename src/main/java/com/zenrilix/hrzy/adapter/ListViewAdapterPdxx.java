/*
 * Fills each row of a list with seven text values from the PdxxModel at that position.
 * BasicAdapter is typed with PdxxModel here, so getItem needs no cast. The seven TextViews are
 * looked up once per inflated row and kept in a Wrapper tag, and reused rows only have their text
 * replaced.
 */
package com.zenrilix.hrzy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrilix.hrzy.R;
import com.zenrilix.hrzy.module.PdxxModel;

public class ListViewAdapterPdxx extends BasicAdapter<PdxxModel> {
	private LayoutInflater mInflater;
	private Context mContext;

	public ListViewAdapterPdxx(Context context) {
		super(context);
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		Wrapper wrapper;
		if (convertView == null) {
			wrapper = new Wrapper();
			convertView = mInflater
					.inflate(R.layout.home_pdqd_wdpd_item, null);
			wrapper.tv_title_part2 = (TextView) convertView
					.findViewById(R.id.tv_title_part2);
			wrapper.tv_num_value = (TextView) convertView
					.findViewById(R.id.tv_num_value);
			wrapper.tv_person_value = (TextView) convertView
					.findViewById(R.id.tv_person_value);
			wrapper.tv_department_value = (TextView) convertView
					.findViewById(R.id.tv_department_value);
			wrapper.tv_addr_value = (TextView) convertView
					.findViewById(R.id.tv_addr_value);
			wrapper.tv_my_num_value = (TextView) convertView
					.findViewById(R.id.tv_my_num_value);
			wrapper.tv_sex_value = (TextView) convertView
					.findViewById(R.id.tv_sex_value);
			convertView.setTag(wrapper);
		} else {
			wrapper = (Wrapper) convertView.getTag();
		}
		// Every field is set on each call, including for reused rows, so no value from a previous
		// item stays in the row.
		wrapper.tv_title_part2.setText(getItem(position).getDhrs());
		wrapper.tv_num_value.setText(getItem(position).getDqhm());
		wrapper.tv_person_value.setText(getItem(position).getBrxm());
		wrapper.tv_department_value.setText(getItem(position).getDlmc());
		wrapper.tv_addr_value.setText(getItem(position).getJzqy());
		wrapper.tv_my_num_value.setText(getItem(position).getPdhm());
		wrapper.tv_sex_value.setText(getItem(position).getBrxb());
		return convertView;
	}

	/**
	 * Holds the row's seven TextViews so that reuse skips findViewById.
	 */
	class Wrapper {
		TextView tv_title_part2;
		TextView tv_num_value;
		TextView tv_person_value;
		TextView tv_department_value;
		TextView tv_addr_value;
		TextView tv_my_num_value;
		TextView tv_sex_value;
	}
}
