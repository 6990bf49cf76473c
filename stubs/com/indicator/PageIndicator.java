/*
 * Stand-in for the app's copy of ViewPagerIndicator (the served 2.4.1 does not build against this
 * Android): an indicator that follows a ViewPager's pages.
 */
package com.indicator;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {
	void setViewPager(ViewPager view);

	void notifyDataSetChanged();
}
