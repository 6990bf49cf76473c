package com.util;

import android.view.View;

/** The old library's name for com.zenrilix.hrzy.util.BaseViewHolder. */
public class BaseViewHolder {
	public static <T extends View> T get(View view, int id) {
		return com.zenrilix.hrzy.util.BaseViewHolder.get(view, id);
	}
}
