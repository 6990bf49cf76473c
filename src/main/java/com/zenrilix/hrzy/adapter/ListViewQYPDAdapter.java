/*
 * Shows one line of text per item in home_pdqd_pdjh_item rows, using convertView recycling: a row
 * is inflated only when none is offered, and its Wrapper tag saves the view lookup on reuse.
 */
package com.zenrilix.hrzy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrilix.hrzy.R;

public class ListViewQYPDAdapter extends BasicAdapter{
	private Context mContext;
	private LayoutInflater mInflater;
	
	public ListViewQYPDAdapter(Context context) {
		super(context);
		mContext=context;
		mInflater = LayoutInflater.from(mContext);
	}

	
	public View getView(int position, View convertView, ViewGroup parent) {
		Wrapper wrapper;
		if (convertView == null) {
			wrapper = new Wrapper();
			convertView = mInflater.inflate(R.layout.home_pdqd_pdjh_item, null);
			wrapper.tv = (TextView) convertView.findViewById(R.id.tv_massage);
			convertView.setTag(wrapper);
		} else {
			wrapper = (Wrapper) convertView.getTag();
		}
		// Items must be ListViewQYPDAdapter_item instances, or the cast throws.
		wrapper.tv.setText(((ListViewQYPDAdapter_item)getItem(position)).getText());
		return convertView;
	}
	
	class Wrapper{
		TextView tv;
	}

}
