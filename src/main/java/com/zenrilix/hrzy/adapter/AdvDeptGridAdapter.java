/*
 * Shows each JSON row from BasicJsonAdapter in a two-line grid cell, reading the field names set
 * through setmTitle and setmSubTitle. When no subtitle field is set, the second line is blanked
 * and hidden, so the cell shows the title alone.
 */
package com.zenrilix.hrzy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrilix.hrzy.R;
import com.zenrilix.hrzy.util.BaseViewHolder;

import org.json.JSONObject;

/** A grid of rows, each showing the row's title field over its subtitle field. */
public class AdvDeptGridAdapter extends BasicJsonAdapter {
	private String mTitle;
	private String mSubTitle;

	public AdvDeptGridAdapter(Context context) {
		super(context);
	}

	public void setmTitle(String field) {
		mTitle = field;
	}

	public void setmSubTitle(String field) {
		mSubTitle = field;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled cell is reused as it is. Its texts and visibility are set again on every
		// call, so no values from an old row remain.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.grid_item_text, parent, false);
		}
		JSONObject row = getItem(position);
		TextView title = BaseViewHolder.get(convertView, R.id.tv_title);
		TextView subTitle = BaseViewHolder.get(convertView, R.id.tv_subtitle);
		title.setText(row.optString(mTitle));
		subTitle.setText(mSubTitle == null ? "" : row.optString(mSubTitle));
		subTitle.setVisibility(mSubTitle == null ? View.GONE : View.VISIBLE);
		return convertView;
	}
}
