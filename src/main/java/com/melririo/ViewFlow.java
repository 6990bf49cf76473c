/*
 * Holds one child page at a time. setSelection clamps the position to the adapter's range, removes
 * the old page and builds the new one through getView with no recycled view. A GestureDetector
 * sees every touch, both while intercepting and in onTouchEvent, and a mostly horizontal fling
 * moves one page. setAdapter resets the position to -1 so that page 0 is built anew even when page
 * 0 was already showing.
 */
package com.melririo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.FrameLayout;

/** Shows an adapter's views one page at a time; a horizontal fling turns the page. */
public class ViewFlow extends FrameLayout {
	/** Hears which page is shown; FlowIndicator is one. */
	public interface ViewSwitchListener {
		void onSwitched(View view, int position);
	}

	private Adapter mAdapter;
	private int mCurrent = 0;
	private View mCurrentView;
	private final GestureDetector mDetector;

	public ViewFlow(Context context) {
		this(context, null);
	}

	public ViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		mDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Returning true from onDown lets the detector keep getting the rest of the
				// gesture, so it can report the fling.
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// Drops flings with no start event, and flings whose vertical travel is larger
				// than the horizontal, e.g. dx 30 and dy 80.
				if (e1 == null || Math.abs(e2.getX() - e1.getX()) < Math.abs(e2.getY() - e1.getY())) {
					return false;
				}
				// A leftward fling (negative velocityX) goes to the next page. setSelection clamps
				// the position, so a fling past either end stays on the same page.
				setSelection(mCurrent + (velocityX < 0 ? 1 : -1));
				return true;
			}
		});
	}

	public void setAdapter(Adapter adapter) {
		mAdapter = adapter;
		mCurrent = -1;
		setSelection(0);
	}

	public Adapter getAdapter() {
		return mAdapter;
	}

	public View getSelectedView() {
		return mCurrentView;
	}

	/** Shows the page at position, kept within the adapter's pages. */
	public void setSelection(int position) {
		if (mAdapter == null || mAdapter.getCount() == 0) {
			return;
		}
		position = Math.max(0, Math.min(position, mAdapter.getCount() - 1));
		if (position == mCurrent) {
			return;
		}
		mCurrent = position;
		removeAllViews();
		mCurrentView = mAdapter.getView(position, null, this);
		addView(mCurrentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		mDetector.onTouchEvent(ev);
		// Returns false so the children still get the touch; here the detector only watches.
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return mDetector.onTouchEvent(event) || super.onTouchEvent(event);
	}
}
