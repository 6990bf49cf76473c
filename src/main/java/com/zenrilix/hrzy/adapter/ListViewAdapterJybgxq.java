/*
 * Fills each row of a test-result list from the JSON object at that position. It reads name, jyjg,
 * ref and unit with optString and colours all four views according to the result field. The four
 * TextViews are fetched through BaseViewHolder into fields shared by all rows, so setTextColor
 * only works on the current row right after getView has assigned them.
 */
package com.zenrilix.hrzy.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrilix.hrzy.R;
import com.zenrilix.hrzy.util.BaseViewHolder;

public class ListViewAdapterJybgxq extends BasicJsonAdapter {
	private LayoutInflater mInflater;
	private Context mContext;
	private TextView tvJymc;
	private TextView tvJyjg;
	private TextView tvCkfw;
	private TextView tvDw;

	public ListViewAdapterJybgxq(Context context) {
		super(context);
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
	}

	@SuppressLint("InflateParams")
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.home_bgcx_jybgxq_item2,null);
		}

		tvJymc = BaseViewHolder.get(convertView, R.id.tv_jymc);
		tvJyjg = BaseViewHolder.get(convertView, R.id.tv_jyjg);
		tvCkfw = BaseViewHolder.get(convertView, R.id.tv_ckfw);
		tvDw = BaseViewHolder.get(convertView, R.id.tv_dw);

		// A result equal to this label turns the row red and puts an up arrow before the value, so
		// a jyjg of 7.2 shows as "↑7.2". The next branch does the same with a down arrow. Any
		// other result, including a missing one, which optString returns as an empty string, uses
		// the #009ACB colour and adds no arrow.
		if ("高值".equals(getItem(position).optString("result"))) {
			setTextColor(Color.RED);
			tvJymc.setText(getItem(position).optString("name"));
			tvJyjg.setText("↑" + getItem(position).optString("jyjg"));
			tvCkfw.setText(getItem(position).optString("ref"));
			tvDw.setText(getItem(position).optString("unit"));
		} else if ("低值".equals(getItem(position).optString("result"))) {
			setTextColor(Color.RED);
			tvJymc.setText(getItem(position).optString("name"));
			tvJyjg.setText("↓" + getItem(position).optString("jyjg") );
			tvCkfw.setText(getItem(position).optString("ref"));
			tvDw.setText(getItem(position).optString("unit"));
		} else {
			setTextColor(Color.parseColor("#009ACB"));
			tvJymc.setText(getItem(position).optString("name"));
			tvJyjg.setText(getItem(position).optString("jyjg"));
			tvCkfw.setText(getItem(position).optString("ref"));
			tvDw.setText(getItem(position).optString("unit"));
		}
		return convertView;
	}

	/**
	 * Writes to the four shared TextView fields, so it must run after getView has fetched them for
	 * the row being bound.
	 */
	private void setTextColor(int parseColor) {
			tvJymc.setTextColor(parseColor);
			tvJyjg.setTextColor(parseColor);
			tvCkfw.setTextColor(parseColor);
			tvDw.setTextColor(parseColor);

	}

}
