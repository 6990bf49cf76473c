/*
 * Lists the articles of one section, and getView draws each JSON row as a title above its creation
 * date.
 */
package com.zenrilix.hrzy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrilix.hrzy.R;
import com.zenrilix.hrzy.util.BaseViewHolder;

import org.json.JSONArray;
import org.json.JSONObject;

/** The articles of an encyclopedia section. Each load fetches rows 1..n again, so it replaces them. */
public class JkbkAdapter extends BasicJsonAdapter {
	public JkbkAdapter(Context context) {
		super(context);
	}

	@Override
	public void addData(JSONArray data) {
		// A fresh array is made before super.addData appends to it, so a null argument leaves the
		// list empty rather than unchanged.
		mData = new JSONArray();
		super.addData(data);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.grid_item_text, parent, false);
		}
		// optString shows a missing title or createDate as an empty string, and BaseViewHolder
		// looks up each TextView only once per row view.
		JSONObject row = getItem(position);
		((TextView) BaseViewHolder.get(convertView, R.id.tv_title)).setText(row.optString("title"));
		((TextView) BaseViewHolder.get(convertView, R.id.tv_subtitle)).setText(row.optString("createDate"));
		return convertView;
	}
}
