package com.zenrilix.hrzy.adapter;

import android.content.Context;

/** The number sources of a doctor's session: each cell shows a number and its time. */
public class GridViewAdapter extends AdvDeptGridAdapter {
	public GridViewAdapter(Context context) {
		super(context);
		setmTitle("jzxh");
		setmSubTitle("jzsj");
	}
}
