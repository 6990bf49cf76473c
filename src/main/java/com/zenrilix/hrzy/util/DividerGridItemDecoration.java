/*
 * Draws one-pixel grid lines in the divider color under and to the right of each cell of a
 * RecyclerView grid: getItemOffsets reserves the pixel, and onDraw paints into it.
 */
package com.zenrilix.hrzy.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zenrilix.hrzy.R;

/** One-pixel lines below and to the right of each cell of a grid. */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {
	private final Paint paint = new Paint();

	public DividerGridItemDecoration(Context context) {
		paint.setColor(context.getResources().getColor(R.color.divider));
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		outRect.set(0, 0, 1, 1);
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		for (int i = 0; i < parent.getChildCount(); i++) {
			View child = parent.getChildAt(i);
			// Runs one pixel past the right edge to fill the corner: a cell with right edge 100
			// gets a bottom line from its left to 101.
			c.drawRect(child.getLeft(), child.getBottom(), child.getRight() + 1, child.getBottom() + 1, paint);
			c.drawRect(child.getRight(), child.getTop(), child.getRight() + 1, child.getBottom(), paint);
		}
	}
}
