/*
 * Fills each row of a detail list with five text values taken from the
 * ListViewAdapterBGJCBGXQ_item at that position. The first inflation of a row looks up the five
 * TextViews once and keeps them in a Wrapper set as the row's tag. Later calls reuse the row and
 * only replace its text.
 */
package com.zenrilix.hrzy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrilix.hrzy.R;

public class ListViewAdapterBGJCBGXQ extends BasicAdapter {
	private LayoutInflater mInflater;
	private Context mContext;

	public ListViewAdapterBGJCBGXQ(Context context) {
		super(context);
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		Wrapper wrapper;
		if (convertView == null) {
			wrapper = new Wrapper();
			convertView = mInflater
					.inflate(R.layout.home_bgcx_jcbgxq_item, null);
			wrapper.tv_bw = (TextView) convertView.findViewById(R.id.tv_bw);
			wrapper.tv_sj = (TextView) convertView.findViewById(R.id.tv_sj);
			wrapper.tv_jzrxm = (TextView) convertView
					.findViewById(R.id.tv_jzrxm);
			wrapper.tv_zdmx1 = (TextView) convertView
					.findViewById(R.id.tv_zdmx1);
			wrapper.tv_zdjg1 = (TextView) convertView
					.findViewById(R.id.tv_zdjg1);

			convertView.setTag(wrapper);
		} else {
			wrapper = (Wrapper) convertView.getTag();
		}
		// All five fields are set on every call, including for reused rows, so no text from an
		// earlier item stays in the row.
		wrapper.tv_bw.setText(((ListViewAdapterBGJCBGXQ_item) getItem(position))
				.getTv_bw());
		wrapper.tv_sj.setText(((ListViewAdapterBGJCBGXQ_item) getItem(position))
				.getTv_sj());
		wrapper.tv_jzrxm
				.setText(((ListViewAdapterBGJCBGXQ_item) getItem(position))
						.getTv_jzrxm());
		wrapper.tv_zdjg1
				.setText(((ListViewAdapterBGJCBGXQ_item) getItem(position))
						.getTv_zdjg1());
		wrapper.tv_zdmx1
				.setText(((ListViewAdapterBGJCBGXQ_item) getItem(position))
						.getTv_zdmx1());
		
		return convertView;
	}

	/**
	 * Holds the row's TextViews so that getView does not repeat findViewById on reused rows.
	 */
	class Wrapper {
		TextView tv_bw;
		TextView tv_sj;
		TextView tv_jzrxm;
		TextView tv_zdmx1;
		TextView tv_zdjg1;
	}
}
