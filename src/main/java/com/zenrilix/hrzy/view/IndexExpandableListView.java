/*
 * Draws A to Z evenly down a strip 24dp wide at the right of an expandable list. A touch in that
 * strip becomes the letter under the finger, and the list then selects the group whose value
 * prints as that letter. Touches elsewhere go to the list as usual.
 */
package com.zenrilix.hrzy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/** An expandable list with the letters A–Z down its right edge; touching a letter shows its group. */
public class IndexExpandableListView extends ExpandableListView {
	private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public IndexExpandableListView(Context context) {
		this(context, null);
	}

	public IndexExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setColor(Color.rgb(0x1e, 0x88, 0xe5));
		mPaint.setTextAlign(Paint.Align.CENTER);
		mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
	}

	private float indexWidth() {
		return 24 * getResources().getDisplayMetrics().density;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		float step = getHeight() / (float) LETTERS.length();
		for (int i = 0; i < LETTERS.length(); i++) {
			// Each letter takes height/26 and its baseline sits at 0.8 of its slot, so on a 520px
			// view A is drawn at y 16 and B at 36.
			canvas.drawText(LETTERS.substring(i, i + 1), getWidth() - indexWidth() / 2, step * (i + 0.8f), mPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getX() >= getWidth() - indexWidth()) {
			int i = (int) (ev.getY() / (getHeight() / (float) LETTERS.length()));
			// The row index is clamped to 0–25: a touch above the view gives an i below 0 and
			// selects A, and one below it gives Z.
			showLetter(LETTERS.substring(Math.max(0, Math.min(i, LETTERS.length() - 1)), Math.max(1, Math.min(i + 1, LETTERS.length()))));
			return true;
		}
		return super.onTouchEvent(ev);
	}

	/** Scrolls to the group whose title is letter, if there is one. */
	public void showLetter(String letter) {
		ExpandableListAdapter adapter = getExpandableListAdapter();
		if (adapter == null) {
			return;
		}
		for (int g = 0; g < adapter.getGroupCount(); g++) {
			if (letter.equals(String.valueOf(adapter.getGroup(g)))) {
				setSelectedGroup(g);
				return;
			}
		}
	}
}
