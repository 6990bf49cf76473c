/*
 * Fills rows from ListViewGCWKItem objects. The ysjb string picks one of five colour resources,
 * which is applied both to a side view's background and to the ysxm text. The syhygs string
 * becomes a badge with its own text and colour, and the other fields are copied into their text
 * views unchanged. A Wrapper tag holds each row's views, so recycled rows skip the lookups.
 */
package com.zenrilix.hrzy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrilix.hrzy.R;

public class ListViewGCWKAdapter extends BasicAdapter
{
	private Context mContext;
	private LayoutInflater mInflater;

	public ListViewGCWKAdapter(Context context)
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
			convertView = mInflater.inflate(R.layout.yy_gcwkmz_item, null);
			wrapper.tv_gcwkmz_ysxm = (TextView) convertView
					.findViewById(R.id.tv_gcwkmz_ysxm);
			wrapper.tv_gcwkmz_ysxb = (TextView) convertView
					.findViewById(R.id.tv_gcwkmz_ysxb);
			wrapper.tv_gcwkmz_ysjb = (TextView) convertView
					.findViewById(R.id.tv_gcwkmz_ysjb);
			wrapper.tv_gcwkmz_gzrq = (TextView) convertView
					.findViewById(R.id.tv_gcwkmz_gzrq);
			wrapper.tv_gcwkmz_zblb = (TextView) convertView
					.findViewById(R.id.tv_gcwkmz_zblb);
			wrapper.tv_gcwkmz_week = (TextView) convertView
					.findViewById(R.id.tv_gcwkmz_week);
			wrapper.tv_gcwkmz_syhygs = (TextView) convertView
					.findViewById(R.id.tv_gcwkmz_syhygs);
			// Kept as a plain View because only its background is ever set.
			wrapper.tv_gcwkmz_view = convertView
					.findViewById(R.id.tv_gcwkmz_view);
			convertView.setTag(wrapper);
		} else
		{
			wrapper = (Wrapper) convertView.getTag();
		}

			// ysjb is matched by exact string equality against five literals, tested in order, and
			// it must be non-null or equals throws. For example, "副主任" fails the first test and
			// takes the FZR colours in the second.
			if(((ListViewGCWKItem) getItem(position))
					.getTv_gcwkmz_ysjb().equals("主任"))
			{
				wrapper.tv_gcwkmz_view.setBackgroundResource(R.color.ZR);
				// The colour is read from the view's own Resources, so the ysxm text uses the same
				// ZR resource as the side view.
				wrapper.tv_gcwkmz_ysxm.setTextColor(wrapper.tv_gcwkmz_ysxm.getResources().getColor(R.color.ZR));
			} else if(((ListViewGCWKItem) getItem(position))
					.getTv_gcwkmz_ysjb().equals("副主任"))
			{
				wrapper.tv_gcwkmz_view.setBackgroundResource(R.color.FZR);
				wrapper.tv_gcwkmz_ysxm.setTextColor(wrapper.tv_gcwkmz_ysxm.getResources().getColor(R.color.FZR));
			} else if(((ListViewGCWKItem) getItem(position))
					.getTv_gcwkmz_ysjb().equals("主治"))
			{
				wrapper.tv_gcwkmz_view.setBackgroundResource(R.color.ZZ);
				wrapper.tv_gcwkmz_ysxm.setTextColor(wrapper.tv_gcwkmz_ysxm.getResources().getColor(R.color.ZZ));

			} else if(((ListViewGCWKItem) getItem(position))
					.getTv_gcwkmz_ysjb().equals("住院"))
			{
				wrapper.tv_gcwkmz_view.setBackgroundResource(R.color.ZY);
				wrapper.tv_gcwkmz_ysxm.setTextColor(wrapper.tv_gcwkmz_ysxm.getResources().getColor(R.color.ZY));
			} else if(((ListViewGCWKItem) getItem(position))
					.getTv_gcwkmz_ysjb().equals("名中医"))
			{
				wrapper.tv_gcwkmz_view.setBackgroundResource(R.color.MZY);
				wrapper.tv_gcwkmz_ysxm.setTextColor(wrapper.tv_gcwkmz_ysxm.getResources().getColor(R.color.MZY));

			}

		wrapper.tv_gcwkmz_ysxm
				.setText(((ListViewGCWKItem) getItem(position))
						.getTv_gcwkmz_ysxm());
		wrapper.tv_gcwkmz_gzrq
				.setText(((ListViewGCWKItem) getItem(position))
						.getTv_gcwkmz_gzrq());
		// A syhygs of "0" shows "已满" on red; any other value, say "3", shows "余:3" on the hygs
		// colour. The comparison is on the string itself, so "00" or " 0" takes the else branch.
		if(((ListViewGCWKItem) getItem(position))
				.getTv_gcwkmz_syhygs().equals("0"))
		{
			wrapper.tv_gcwkmz_syhygs.setText("已满");
			wrapper.tv_gcwkmz_syhygs.setBackgroundResource(R.color.red);
		} else
		{
			wrapper.tv_gcwkmz_syhygs
					.setText("余:"
							+ ((ListViewGCWKItem) getItem(position))
									.getTv_gcwkmz_syhygs());
			wrapper.tv_gcwkmz_syhygs.setBackgroundResource(R.color.hygs);

		}

		wrapper.tv_gcwkmz_ysjb
				.setText(((ListViewGCWKItem) getItem(position))
						.getTv_gcwkmz_ysjb());
		// These fields go straight to setText and need no particular format. Unlike ysjb and
		// syhygs, they are never compared.
		wrapper.tv_gcwkmz_ysxb
				.setText(((ListViewGCWKItem) getItem(position))
						.getTv_gcwkmz_ysxb());
		wrapper.tv_gcwkmz_zblb
				.setText(((ListViewGCWKItem) getItem(position))
						.getTv_gcwkmz_zblb());
		wrapper.tv_gcwkmz_week.setText(((ListViewGCWKItem) getItem(position))
				.getTv_gcwkmz_week());
		return convertView;
	}

	class Wrapper
	{
		public TextView tv_gcwkmz_ysxm,tv_gcwkmz_ysxb,tv_gcwkmz_ysjb,
					tv_gcwkmz_gzrq,tv_gcwkmz_zblb,tv_gcwkmz_week,tv_gcwkmz_syhygs;
		public View tv_gcwkmz_view;
	}

}
