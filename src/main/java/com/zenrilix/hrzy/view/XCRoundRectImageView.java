/*
 * Clips an ImageView's drawing to a rounded rectangle before the image is drawn.
 */
package com.zenrilix.hrzy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An image shown inside a rectangle with rounded corners. */
public class XCRoundRectImageView extends ImageView {
	private final Path mPath = new Path();

	public XCRoundRectImageView(Context context) {
		this(context, null);
	}

	public XCRoundRectImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The radius is a sixth of the shorter side: a 120×90 view gets corners of 15 pixels.
		float radius = Math.min(getWidth(), getHeight()) / 6f;
		mPath.reset();
		mPath.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
		// save and restore keep the clip from reaching anything drawn after this view's content.
		canvas.save();
		canvas.clipPath(mPath);
		super.onDraw(canvas);
		canvas.restore();
	}
}
