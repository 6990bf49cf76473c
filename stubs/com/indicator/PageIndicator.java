/* Stand-in for the app's copy of ViewPagerIndicator: hands on to com.viewpagerindicator 2.4.1. */
package com.indicator;

public interface PageIndicator extends com.viewpagerindicator.PageIndicator {
}
