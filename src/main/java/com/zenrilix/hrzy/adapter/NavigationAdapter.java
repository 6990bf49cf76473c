/*
 * Supplies the pages of the navigation screen, one per drawable in ids, with each page using its
 * drawable as the background. Only the last page shows the button. Its click starts MainActivity
 * and then calls delayFinish when navigationActivity.isFirstShow() is true, and otherwise only
 * calls delayFinish. Rows are recycled through a Wrapper kept as the view's tag.
 */
package com.zenrilix.hrzy.adapter;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;

import com.zenrilix.hrzy.R;
import com.zenrilix.hrzy.activity.MainActivity;
import com.zenrilix.hrzy.activity.welcome.NavigationActivity;

public class NavigationAdapter extends BaseAdapter {
	private static String TAG = NavigationAdapter.class.getSimpleName();
	
	private NavigationActivity navigationActivity;
	private LayoutInflater mInflater;
	/**
	 * The order of this array is the page order, and its length is the page count, so adding a
	 * drawable adds a page and moves the button to the new last page.
	 */
	private static final int[] ids = { R.drawable.navigation_bg_00, R.drawable.navigation_bg_01, R.drawable.navigation_bg_02, R.drawable.navigation_bg_03 };

	public NavigationAdapter(NavigationActivity navigationActivity) {
		this.navigationActivity = navigationActivity;
		mInflater = LayoutInflater.from(this.navigationActivity);
	}

	@Override
	public int getCount() {
		return ids.length;
	}

	@Override
	public Object getItem(int position) {
		// Pages carry no data of their own, so both the item and its id are just the position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			Wrapper wrapper;
			if (convertView == null) {
				wrapper = new Wrapper();
				convertView = mInflater.inflate(R.layout.navigation_adapter, null);
				convertView.setTag(wrapper);
			} else {
				wrapper = (Wrapper) convertView.getTag();
			}
			
			/*
			 * 介绍
			 */
			wrapper.navigation_adapter_iv_intro = (ImageView) convertView.findViewById(R.id.navigation_adapter_iv_intro);
			// Child views are looked up again on every bind, so the Wrapper only keeps the latest
			// lookup.
			wrapper.navigation_adapter_iv_intro.setBackgroundResource(ids[position]);
			wrapper.navigation_adapter_ibtn_intro = (Button) convertView.findViewById(R.id.navigation_adapter_ibtn_intro);
			// With the four drawables in ids, only position 3 satisfies getCount() == position +
			// 1, so only that page gets the visible button.
			if (this.getCount() == (position + 1)) {
				wrapper.navigation_adapter_ibtn_intro.setVisibility(View.VISIBLE);
				wrapper.navigation_adapter_ibtn_intro.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (navigationActivity.isFirstShow()) {
							Intent intent = new Intent(navigationActivity, MainActivity.class);
							navigationActivity.startActivity(intent);
							navigationActivity.delayFinish();
						} else {
							navigationActivity.delayFinish();
						}
					}
				});
			} else {
				// GONE is set explicitly because a recycled view from the last page could
				// otherwise keep its button on an earlier page.
				wrapper.navigation_adapter_ibtn_intro.setVisibility(View.GONE);
			}
			
		} catch (Exception e) {
			// A failure while binding is logged and null is returned in place of the row.
			Log.e(TAG, e.toString());
			convertView = null;
		}
		return convertView;
	}

	/**
	 * Holder created once per inflated view and stored as its tag.
	 */
	class Wrapper {

		ImageView navigation_adapter_iv_intro;
		Button navigation_adapter_ibtn_intro;

	}
}
