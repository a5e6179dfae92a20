/*
 * Stand-in for the SlidingMenu library (com.jeremyfeinstein.slidingmenu.lib), which no registry
 * serves: a side menu over the activity's content. It opens and closes only through toggle(), at
 * once, without a slide (so with nothing to fade and no touch mode); when open the content is moved
 * aside by the menu's width, all but the behind offset of the screen.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
	public static final int RIGHT = 1;
	public static final int SLIDING_CONTENT = 1;
	public static final int TOUCHMODE_NONE = 2;

	public interface OnOpenedListener {
		void onOpened();
	}

	public interface OnClosedListener {
		void onClosed();
	}

	private int mMode;
	private int mBehindOffset;
	private View mContent;
	private View mMenu;
	private OnOpenedListener mOpenedListener;
	private OnClosedListener mClosedListener;

	public SlidingMenu(Activity activity) {
		super(activity);
	}

	public void setMode(int mode) {
		mMode = mode;
	}

	public void setTouchModeAbove(int mode) {
	}

	public void setBehindOffsetRes(int resId) {
		mBehindOffset = getResources().getDimensionPixelSize(resId);
	}

	public void setFadeDegree(float degree) {
	}

	/** Puts the activity's content view inside this menu, which takes its place. */
	public void attachToActivity(Activity activity, int slideStyle, boolean actionbarOverlay) {
		ViewGroup parent = (ViewGroup) activity.findViewById(android.R.id.content);
		mContent = parent.getChildAt(0);
		parent.removeView(mContent);
		addView(mContent, 0);
		parent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void setMenu(int layoutResId) {
		if (mMenu != null) {
			removeView(mMenu);
		}
		mMenu = LayoutInflater.from(getContext()).inflate(layoutResId, this, false);
		mMenu.setVisibility(GONE);
		addView(mMenu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
				mMode == RIGHT ? Gravity.RIGHT : Gravity.LEFT));
	}

	public void setOnOpenedListener(OnOpenedListener listener) {
		mOpenedListener = listener;
	}

	public void setOnClosedListener(OnClosedListener listener) {
		mClosedListener = listener;
	}

	public boolean isMenuShowing() {
		return mMenu != null && mMenu.getVisibility() == VISIBLE;
	}

	public void toggle(boolean animate) {
		boolean open = !isMenuShowing();
		mMenu.setVisibility(open ? VISIBLE : GONE);
		if (mContent != null) {
			int aside = open ? getWidth() - mBehindOffset : 0;
			mContent.setTranslationX(mMode == RIGHT ? -aside : aside);
		}
		if (open && mOpenedListener != null) {
			mOpenedListener.onOpened();
		} else if (!open && mClosedListener != null) {
			mClosedListener.onClosed();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (mMenu != null) {
			mMenu.getLayoutParams().width = MeasureSpec.getSize(widthMeasureSpec) - mBehindOffset;
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
