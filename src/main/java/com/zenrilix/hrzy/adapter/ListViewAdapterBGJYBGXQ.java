/*
 * Fills each row of a result list from the ListViewAdapterBGJYBGXQ_item at that position. The item
 * name, result, unit and reference range are shown as text, and two marker views are shown or
 * hidden depending on whether jgts and jgts1 are blank. Here the Wrapper is set as the row's tag
 * at the end of getView, after binding, which is still before any reuse reads it back.
 */
package com.zenrilix.hrzy.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrilix.hrzy.R;

public class ListViewAdapterBGJYBGXQ extends BasicAdapter {
	private LayoutInflater mInflater;
	private Context mContext;

	public ListViewAdapterBGJYBGXQ(Context context) {
		super(context);
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		Wrapper wrapper;
		if (convertView == null) {
			wrapper = new Wrapper();
			convertView = mInflater.inflate(R.layout.home_bgcx_jybgxq_item,
					null);
			wrapper.tv_yichang = (TextView) convertView
					.findViewById(R.id.tv_yichang);

			wrapper.tv_jyxm = (TextView) convertView.findViewById(R.id.tv_jyxm);
			wrapper.tv_yichang1 = (TextView) convertView
					.findViewById(R.id.tv_yichang1);
			wrapper.tv_jieguo = (TextView) convertView
					.findViewById(R.id.tv_jieguo);
			wrapper.tv_danwei = (TextView) convertView
					.findViewById(R.id.tv_danwei);
			wrapper.tv_cankao = (TextView) convertView
					.findViewById(R.id.tv_cankao);
		} else {
			wrapper = (Wrapper) convertView.getTag();

		}
		// jgts must not be null, because trim is called on it. A blank value hides the first
		// marker; any other value shows it with a red background and leaves its text unchanged.
		if (((ListViewAdapterBGJYBGXQ_item) getItem(position)).getJgts().trim()
				.equals("")) {
			wrapper.tv_yichang.setBackgroundColor(Color.WHITE);
			wrapper.tv_yichang.setVisibility(View.INVISIBLE);
		} else {
			wrapper.tv_yichang.setBackgroundColor(Color.RED);
			wrapper.tv_yichang.setVisibility(View.VISIBLE);
		}
		// jgts1 must not be null either. A non-blank value becomes the second marker's text and
		// makes it visible.
		if (((ListViewAdapterBGJYBGXQ_item) getItem(position)).getJgts1()
				.trim().equals("")) {
			wrapper.tv_yichang1.setBackgroundColor(Color.WHITE);
			wrapper.tv_yichang1.setVisibility(View.INVISIBLE);
		} else {
			wrapper.tv_yichang1.setVisibility(View.VISIBLE);
			wrapper.tv_yichang1
					.setText(((ListViewAdapterBGJYBGXQ_item) getItem(position))
							.getJgts1());
		}
		wrapper.tv_jyxm
				.setText(((ListViewAdapterBGJYBGXQ_item) getItem(position))
						.getJyxm());
		wrapper.tv_jieguo
				.setText(((ListViewAdapterBGJYBGXQ_item) getItem(position))
						.getJyjg());
		// The unit is prefixed with one space, so a unit of "g/L" shows as " g/L". String
		// concatenation turns a null unit into " null".
		wrapper.tv_danwei
				.setText(" "
						+ ((ListViewAdapterBGJYBGXQ_item) getItem(position))
								.getXmdw());
		wrapper.tv_cankao
				.setText(((ListViewAdapterBGJYBGXQ_item) getItem(position))
						.getCkfw());

		convertView.setTag(wrapper);
		return convertView;
	}

	class Wrapper {
		TextView tv_yichang;
		TextView tv_jyxm;
		TextView tv_yichang1;
		TextView tv_jieguo;
		TextView tv_danwei;
		TextView tv_cankao;
	}
}
