/*
 * Fills pdjh_jhmz_item rows with four strings from ListpdxqAdapter_item objects, recycling
 * convertView and keeping the looked-up TextViews in a Wrapper tag so reused rows skip
 * findViewById.
 */
package com.zenrilix.hrzy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrilix.hrzy.R;

public class ListpdxqAdapter extends BasicAdapter{
	private LayoutInflater mInflater;
	private Context mContext;

	public ListpdxqAdapter(Context context) {
		super(context);
		mContext=context;
		mInflater = LayoutInflater.from(mContext);
	}

	
	
	public View getView(int position, View convertView, ViewGroup arg2) {
		Wrapper wrapper;
		if (convertView == null) {
			wrapper = new Wrapper();
			convertView = mInflater.inflate(R.layout.pdjh_jhmz_item, null);
			wrapper.mzj = (TextView) convertView.findViewById(R.id.tv_mzj);
			wrapper.mxm = (TextView) convertView.findViewById(R.id.tv_mxm);
			wrapper.mhmp = (TextView) convertView.findViewById(R.id.tv_mhmp);
			wrapper.mddrs = (TextView) convertView.findViewById(R.id.tv_mddrs);
			convertView.setTag(wrapper);
		} else {
			wrapper = (Wrapper) convertView.getTag();
		}
			// Each getter result goes straight to setText; an item of any other class makes the
			// cast throw ClassCastException.
			wrapper.mzj.setText(((ListpdxqAdapter_item)getItem(position)).getMzj());
			wrapper.mxm.setText(((ListpdxqAdapter_item)getItem(position)).getMxm());
			wrapper.mhmp.setText(((ListpdxqAdapter_item)getItem(position)).getMhmp());
			wrapper.mddrs.setText(((ListpdxqAdapter_item)getItem(position)).getMddrs());
		return convertView;
	}
	
	/**
	 * Each field is named after the item getter it shows and holds the view whose id is tv_ plus
	 * that same name.
	 */
	class Wrapper {
		TextView mzj,mxm,mhmp,mddrs;
	}	
	
}
