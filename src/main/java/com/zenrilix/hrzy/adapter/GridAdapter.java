package com.zenrilix.hrzy.adapter;

import android.content.Context;

/** A grid of rows, each showing one field. */
public class GridAdapter extends AdvDeptGridAdapter {
	public GridAdapter(Context context) {
		super(context);
	}

	public void setmField(String field) {
		setmTitle(field);
	}
}
