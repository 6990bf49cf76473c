/*
 * Shows and hides a placeholder for a ListView with no data: showing wraps an inflated layout,
 * adds it to the list's parent and registers it as the empty view; removing detaches the
 * registered empty view and clears it.
 */
package com.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zenrilix.commonlib.R;

public class EmptyListViewUtil {

    /**
     * 显示空数据时的页面
     */
    public static void showEmptyListView(Context context, ListView listview) {
        LayoutInflater mInflater;
        ViewGroup mEmptyView;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mEmptyView = (ViewGroup) mInflater.inflate(R.layout.view_empty, null);

        // 显示空数据提示
        ViewGroup parent = (ViewGroup) listview.getParent();
        // Width copies the parent's measured width, so it is 0 before the parent is measured;
        // height is a fixed 400 pixels.
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(parent.getMeasuredWidth(),
                400);
        ll.setMargins(0, 50, 0, 0);
        LinearLayout rl = new LinearLayout(context);
        rl.setGravity(Gravity.CENTER_HORIZONTAL);
        rl.setLayoutParams(ll);
        rl.addView(mEmptyView);
        parent.addView(rl);
        listview.setEmptyView(rl);
    }

    /**
     * 删除空数据时的提示页面
     */
    public static void removeEmptyListView(Context context, ListView listview) {
        ViewGroup parent = (ViewGroup) listview.getParent();
        parent.removeView(listview.getEmptyView());
        listview.setEmptyView(null);
    }
}
