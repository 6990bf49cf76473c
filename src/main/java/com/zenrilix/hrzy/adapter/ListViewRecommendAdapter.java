/*
 * Shows the ksmc value of each item from the base JSON adapter as a single text row, recycling
 * convertView with a Wrapper tag. currentPosition is only stored and returned; getView never reads
 * it.
 */
package com.zenrilix.hrzy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrilix.hrzy.R;

public class ListViewRecommendAdapter extends BasicJsonAdapter{
	private LayoutInflater mInflater;
	private Context mContext;
	/**
	 * Starts at 0 and is set and read only through the two accessors below.
	 */
	private int currentPosition;
	
	
	public ListViewRecommendAdapter(Context context) {
		super(context);
		this.currentPosition = 0;
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
	}
	
	public int getCurrentPosition() {
		return currentPosition;
	}

	public void setCurrentPosition(int currentPosition) {
		this.currentPosition = currentPosition;
	}
	
	public View getView(int position, View v, ViewGroup arg2) {
		Wrapper wrapper;
		if(v==null){
			wrapper = new Wrapper();
			v = mInflater.inflate(R.layout.fragment_departments_item_one, null);
			wrapper.lbmc = (TextView) v.findViewById(R.id.subjectListItemOne);
			v.setTag(wrapper);
		}else{
			wrapper = (Wrapper) v.getTag();
		}
		wrapper.lbmc.setText(getItem(position).optString("ksmc"));
		return v;
	}
	
	class Wrapper{
		public TextView lbmc;
	}
}
