/*
 * Fills pdjh_jhyj_item rows with four strings from ListpdyjxqAdapter_item objects, recycling
 * convertView and keeping the looked-up TextViews in a Wrapper tag.
 */
package com.zenrilix.hrzy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrilix.hrzy.R;

public class ListpdyjxqAdapter extends BasicAdapter{
	private LayoutInflater mInflater;
	private Context mContext;

	public ListpdyjxqAdapter(Context context) {
		super(context);
		mContext=context;
		mInflater = LayoutInflater.from(mContext);
	}

	
	
	public View getView(int position, View convertView, ViewGroup arg2) {
		Wrapper wrapper;
		if (convertView == null) {
			wrapper = new Wrapper();
			convertView = mInflater.inflate(R.layout.pdjh_jhyj_item, null);
			// Wrapper names do not match the view ids: mzj holds tv_dlmc, mhmp holds tv_dqhm,
			// mddrs holds tv_ddrs and ysxm holds tv_xm, and ysxm is filled from getZjxm.
			wrapper.mzj = (TextView) convertView.findViewById(R.id.tv_dlmc);
			wrapper.mhmp = (TextView) convertView.findViewById(R.id.tv_dqhm);
			wrapper.mddrs = (TextView) convertView.findViewById(R.id.tv_ddrs);
			wrapper.ysxm = (TextView) convertView.findViewById(R.id.tv_xm);
			convertView.setTag(wrapper);
		} else {
			wrapper = (Wrapper) convertView.getTag();
		}
			// An item of any other class makes each cast throw ClassCastException.
			wrapper.mzj.setText(((ListpdyjxqAdapter_item)getItem(position)).getMzj());
			wrapper.ysxm.setText(((ListpdyjxqAdapter_item)getItem(position)).getZjxm());
			wrapper.mhmp.setText(((ListpdyjxqAdapter_item)getItem(position)).getMhmp());
			wrapper.mddrs.setText(((ListpdyjxqAdapter_item)getItem(position)).getMddrs());
		return convertView;
	}
	
	class Wrapper {
		TextView mzj,mhmp,mddrs,ysxm;
	}	
	
}
