/*
 * Lists one ListViewDoctorSubsribeItem per row, showing its gzrq, zblb and syhygs strings. The
 * syhygs text also picks the badge colour: red for "已满", and a fixed RGB colour for anything else.
 * Views are cached in a Wrapper tag, so recycled rows skip findViewById.
 */
package com.zenrilix.hrzy.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrilix.hrzy.R;

public class ListViewDoctorSubsribeAdapter extends BasicAdapter
{

	private Context mContext;
	private LayoutInflater mInflater;

	public ListViewDoctorSubsribeAdapter(Context context)
	{
		super(context);
		this.mContext = context;
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		Wrapper wrapper;
		if(convertView == null)
		{
			wrapper = new Wrapper();
			convertView = mInflater.inflate(
					R.layout.home_wygh_hylb_activity_item, null);
			wrapper.doctorSubscribe = (TextView) convertView
					.findViewById(R.id.doctorSubscribe);
			wrapper.doctorTime = (TextView) convertView
					.findViewById(R.id.doctorTime);
			wrapper.doctorTimezblb = (TextView) convertView
					.findViewById(R.id.doctorTimezblb);
			convertView.setTag(wrapper);
		}else
		{
			wrapper = (Wrapper) convertView.getTag();
		}

		wrapper.doctorTime
				.setText(((ListViewDoctorSubsribeItem) getItem(position))
						.getGzrq());
		wrapper.doctorTimezblb
				.setText(((ListViewDoctorSubsribeItem) getItem(position))
						.getZblb());
		// syhygs must be non-null because equals is called on it. Every other value, including
		// numbers, takes the else branch.
		if(((ListViewDoctorSubsribeItem) getItem(position))
				.getSyhygs().equals("已满"))
			wrapper.doctorSubscribe.setBackgroundResource(R.color.red);
		else
		{
			// A colour is set in both branches so that a recycled row does not keep the red of a
			// "已满" badge.
			wrapper.doctorSubscribe.setBackgroundColor(Color.rgb(132, 208, 238));

		}

		wrapper.doctorSubscribe
				.setText(((ListViewDoctorSubsribeItem) getItem(position))
						.getSyhygs());
		return convertView;
	}

	class Wrapper
	{
		private TextView doctorSubscribe, doctorTime, doctorTimezblb;
	}

}
