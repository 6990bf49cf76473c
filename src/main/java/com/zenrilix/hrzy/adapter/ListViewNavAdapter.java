/*
 * Shows two-column rows from String arrays, with element 0 in tv_floor and element 1 in tv_func.
 * Views are kept in a Wrapper tag, so recycled rows skip findViewById.
 */
package com.zenrilix.hrzy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrilix.hrzy.R;

public class ListViewNavAdapter extends BasicAdapter<String[]> {

	private Context mContext;
	private LayoutInflater mInflater;

	public ListViewNavAdapter(Context context) {
		super(context);
		this.mContext = context;
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Wrapper wrapper;
		if (convertView == null) {
			wrapper = new Wrapper();
			convertView = mInflater.inflate(R.layout.home_yygk_yndhlb_item,
					null);
			wrapper.tv_floor = (TextView) convertView
					.findViewById(R.id.tv_floor);
			wrapper.tv_func = (TextView) convertView.findViewById(R.id.tv_func);
			convertView.setTag(wrapper);
		} else {
			wrapper = (Wrapper) convertView.getTag();
		}

		// Each array needs at least two elements, or a shorter one throws
		// ArrayIndexOutOfBoundsException. For example, {"1F", "Pharmacy"} puts "1F" in tv_floor
		// and "Pharmacy" in tv_func.
		wrapper.tv_floor.setText(getItem(position)[0]);
		wrapper.tv_func.setText(getItem(position)[1]);
		return convertView;
	}

	class Wrapper {
		TextView tv_floor;
		TextView tv_func;
	}

}
