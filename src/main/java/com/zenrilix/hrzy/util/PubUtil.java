package com.zenrilix.hrzy.util;

import android.view.View;
import android.widget.EditText;

public class PubUtil {
	/** Hides an input's hint while it has the focus, and brings it back after. */
	public static View.OnFocusChangeListener onFocusAutoClearHintListener = new View.OnFocusChangeListener() {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			EditText text = (EditText) v;
			if (hasFocus) {
				text.setTag(text.getHint());
				text.setHint("");
			} else if (text.getTag() != null) {
				text.setHint(text.getTag().toString());
			}
		}
	};
}
