package com.zenrilix.hrzy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

/** A switch between the two sexes; each layout gives the words of its two states (textOn, textOff). */
public class SexSwitchButton extends ToggleButton {
	public SexSwitchButton(Context context) {
		this(context, null);
	}

	public SexSwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
		super.setOnCheckedChangeListener(listener);
	}
}
