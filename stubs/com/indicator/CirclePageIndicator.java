/* Stand-in for the app's copy of ViewPagerIndicator: hands on to com.viewpagerindicator 2.4.1. */
package com.indicator;

import android.content.Context;
import android.util.AttributeSet;

public class CirclePageIndicator extends com.viewpagerindicator.CirclePageIndicator implements PageIndicator {
	public CirclePageIndicator(Context context) {
		super(context);
	}

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
