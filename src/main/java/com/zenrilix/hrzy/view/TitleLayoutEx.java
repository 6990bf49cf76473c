/*
 * Inflates the shared title bar layout into itself and offers setters that switch it between a
 * plain title and a two-choice selector. Other setters wire the side images to close the screen or
 * to go home. The selector's chosen index lives in selectIndex, and setCurrentItem keeps it in
 * step with the two choices' selected state. Callers reach the side views through the getters to
 * set their own text, images and clicks.
 */
package com.zenrilix.hrzy.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrilix.hrzy.R;
import com.zenrilix.hrzy.activity.MainActivity;

/**
 * The title bar of every screen: a title, or a two-way selector, between an image and a text on
 * each side.
 */
public class TitleLayoutEx extends LinearLayout {
	private ImageView mImgLeft;
	private ImageView mImgRight;
	private TextView mTvLeft;
	private TextView mTvRight;
	private TextView mTvTitle;
	private View mSelector;
	private TextView mLeftSelector;
	private TextView mRightSelector;
	/**
	 * 0 is the left choice and 1 the right; it changes only through setCurrentItem.
	 */
	private int selectIndex = 0;

	public TitleLayoutEx(Context context) {
		this(context, null);
	}

	public TitleLayoutEx(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Attaching to this view lets the findViewById calls below find the layout's children.
		LayoutInflater.from(context).inflate(R.layout.common_title_ex, this, true);
		mImgLeft = (ImageView) findViewById(R.id.img_left);
		mImgRight = (ImageView) findViewById(R.id.img_right);
		mTvLeft = (TextView) findViewById(R.id.tv_left);
		mTvRight = (TextView) findViewById(R.id.tv_right);
		mTvTitle = (TextView) findViewById(R.id.tv_title_ex);
		mSelector = findViewById(R.id.title_selector);
		mLeftSelector = (TextView) findViewById(R.id.tv_selector_left);
		mRightSelector = (TextView) findViewById(R.id.tv_selector_right);
	}

	public void setTitle(String title) {
		mTvTitle.setText(title);
		mTvTitle.setVisibility(View.VISIBLE);
		// The title and the selector share the middle, so showing one hides the other.
		mSelector.setVisibility(View.GONE);
	}

	/** The left image closes the screen. */
	public void setBack() {
		mImgLeft.setImageResource(R.drawable.btn_main_back);
		mImgLeft.setVisibility(View.VISIBLE);
		mImgLeft.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only an Activity context can be finished; with any other context the tap does
				// nothing.
				if (getContext() instanceof Activity) {
					((Activity) getContext()).finish();
				}
			}
		});
	}

	/** The right image goes back to the main screen. */
	public void setHome() {
		mImgRight.setImageResource(R.drawable.home);
		mImgRight.setVisibility(View.VISIBLE);
		mImgRight.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getContext(), MainActivity.class);
				// With these flags an existing main screen is brought forward, the screens above
				// it are closed, and it is reused rather than created again.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				getContext().startActivity(intent);
			}
		});
	}

	public void setImageResource(ImageView imageView, int resId) {
		imageView.setImageResource(resId);
		imageView.setVisibility(View.VISIBLE);
	}

	public void setTextView(TextView textView, String text) {
		textView.setText(text);
		textView.setVisibility(View.VISIBLE);
	}

	/** Shows two choices in place of the title; the left one is chosen at first. */
	public void setSelector(String left, String right) {
		mTvTitle.setVisibility(View.GONE);
		mSelector.setVisibility(View.VISIBLE);
		mLeftSelector.setText(left);
		mRightSelector.setText(right);
		mLeftSelector.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setCurrentItem(0);
			}
		});
		mRightSelector.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setCurrentItem(1);
			}
		});
		// The left choice is selected each time the selector is set up.
		setCurrentItem(0);
	}

	public void setCurrentItem(int index) {
		selectIndex = index;
		// Any index other than 0 or 1 is stored but leaves both choices unselected.
		mLeftSelector.setSelected(index == 0);
		mRightSelector.setSelected(index == 1);
	}

	public int getSelectIndex() {
		return selectIndex;
	}

	/** The left image, shown. */
	public ImageView getLeftImageView() {
		// Unlike getRightImageView, this getter also makes the image visible.
		mImgLeft.setVisibility(View.VISIBLE);
		return mImgLeft;
	}

	public ImageView getRightImageView() {
		return mImgRight;
	}

	public TextView getmTvLeft() {
		return mTvLeft;
	}

	public TextView getmTvRight() {
		return mTvRight;
	}

	public View getmLeftSelector() {
		return mLeftSelector;
	}

	public View getmRightSelector() {
		return mRightSelector;
	}
}
