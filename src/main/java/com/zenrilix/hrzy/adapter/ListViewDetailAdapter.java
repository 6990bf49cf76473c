/*
 * Renders key/value rows, where each item is a Map read through its "key" and "value" entries. A
 * Wrapper stored as the tag of each inflated view keeps both text views, so recycled rows skip the
 * lookups.
 */
package com.zenrilix.hrzy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrilix.hrzy.R;

import java.util.Map;

public class ListViewDetailAdapter extends BasicAdapter<Map> {

	private Context mContext;
	private LayoutInflater mInflater;

	public ListViewDetailAdapter(Context context) {
		super(context);
		this.mContext = context;
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Wrapper wrapper;
		// A null convertView means no recycled row is available, so a new one is inflated and
		// tagged.
		if (convertView == null) {
			wrapper = new Wrapper();
			convertView = mInflater
					.inflate(R.layout.listview_detail_item, null);
			wrapper.tv_key = (TextView) convertView.findViewById(R.id.tv_key);
			wrapper.tv_value = (TextView) convertView
					.findViewById(R.id.tv_value);
			convertView.setTag(wrapper);
		} else {
			wrapper = (Wrapper) convertView.getTag();
		}

		// Both entries must be present and non-null, because toString is called on them directly.
		wrapper.tv_key.setText(getItem(position).get("key").toString());
		wrapper.tv_value.setText(getItem(position).get("value").toString());

		return convertView;
	}

	class Wrapper {
		TextView tv_key;
		TextView tv_value;
	}

}
