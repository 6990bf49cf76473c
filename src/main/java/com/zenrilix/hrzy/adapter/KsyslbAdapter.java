package com.zenrilix.hrzy.adapter;

import android.content.Context;
import android.widget.ListView;

/** The doctors of a department, drawn as YslbAdapter draws them. */
public class KsyslbAdapter extends YslbAdapter {
	public KsyslbAdapter(Context context, ListView listView) {
		super(context);
	}
}
