/*
 * Fills each row of a list with the two strings of the ListViewAdapterBgList_item at that
 * position. It uses the same layout, view ids and item type as ListDaoyuanAdapter, and inflates a
 * new row only when no recycled row is passed in.
 */
package com.zenrilix.hrzy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrilix.hrzy.R;

public class ListViewAdapterBgList extends BasicAdapter {
	private LayoutInflater mInflater;
	private Context mContext;

	public ListViewAdapterBgList(Context context) {
		super(context);
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		Wrapper wrapper;
		if (convertView == null) {
			wrapper = new Wrapper();
			convertView = mInflater.inflate(R.layout.home_bgcx_jcbglb_item, null);
			wrapper.bz = (TextView) convertView.findViewById(R.id.tv_bw);
			wrapper.sj = (TextView) convertView.findViewById(R.id.tv_sj);
			convertView.setTag(wrapper);
		} else {
			// The tag was set to a Wrapper when the row was inflated, so this cast holds for every
			// row this adapter built.
			wrapper = (Wrapper) convertView.getTag();
		}
		wrapper.bz.setText(((ListViewAdapterBgList_item) getItem(position))
				.getTv_bw());
		wrapper.sj.setText(((ListViewAdapterBgList_item) getItem(position))
				.getTv_sj());
		return convertView;
	}

	class Wrapper {
		TextView bz;
		TextView sj;
	}

}
