/*
 * Fills each list row with an icon and a title from the ListViewItem at that position. An inflated
 * row keeps its ImageView and TextView in a Wrapper tag, so a reused row only gets new content.
 */
package com.zenrilix.hrzy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrilix.hrzy.R;

public class ListViewAdapter extends BasicAdapter {
	private LayoutInflater mInflater;
	private Context mContext;

	public ListViewAdapter(Context context) {
		super(context);
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		Wrapper wrapper;
		if (convertView == null) {
			wrapper = new Wrapper();
			convertView = mInflater.inflate(R.layout.listview_item, null);
			wrapper.iv = (ImageView) convertView.findViewById(R.id.iv_icon);
			wrapper.tv = (TextView) convertView.findViewById(R.id.tv_title);
			convertView.setTag(wrapper);
		} else {
			wrapper = (Wrapper) convertView.getTag();
		}
		// getResource is used as an image resource id, so each item must hold an id that exists in
		// the app's resources.
		wrapper.iv.setImageResource(((ListViewItem) getItem(position)).getResource());
		wrapper.tv.setText(((ListViewItem) getItem(position)).getText());
		return convertView;
	}

	class Wrapper {
		ImageView iv;
		TextView tv;
	}

}
