package com.zenrilix.hrzy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

/** A switch between the two sexes: checked is male, unchecked female. */
public class SexSwitchButton extends ToggleButton {
	public SexSwitchButton(Context context) {
		this(context, null);
	}

	public SexSwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setTextOn("男");
		setTextOff("女");
		setChecked(true);
	}

	@Override
	public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
		super.setOnCheckedChangeListener(listener);
	}
}
