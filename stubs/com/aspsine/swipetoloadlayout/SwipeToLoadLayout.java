/*
 * Stand-in for the SwipeToLoadLayout library (no registry serves it): a FrameLayout around its
 * first child, the list. Pulling the list down past its top starts a refresh, pulling it up past
 * its end starts a load-more; setRefreshing(true) and setLoadingMore(true) start them from code.
 * Only one runs at a time, each start calls its listener once, and a spinner shows at the top or
 * the bottom until the caller sets the state back to false.
 */
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class SwipeToLoadLayout extends FrameLayout {

	private final ProgressBar mProgress;
	private final int mTouchSlop;
	private final int mPullDistance;
	private OnRefreshListener mRefreshListener;
	private OnLoadMoreListener mLoadMoreListener;
	private boolean mRefreshing;
	private boolean mLoadingMore;
	private float mDownY;

	public SwipeToLoadLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mPullDistance = (int) (64 * getResources().getDisplayMetrics().density);
		mProgress = new ProgressBar(context);
		mProgress.setVisibility(GONE);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		addView(mProgress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mRefreshListener = listener;
	}

	public void setOnLoadMoreListener(OnLoadMoreListener listener) {
		mLoadMoreListener = listener;
	}

	public boolean isRefreshing() {
		return mRefreshing;
	}

	public boolean isLoadingMore() {
		return mLoadingMore;
	}

	public void setRefreshing(boolean refreshing) {
		if (refreshing && (mRefreshing || mLoadingMore)) {
			return;
		}
		mRefreshing = refreshing;
		showProgress(refreshing, Gravity.TOP);
		if (refreshing && mRefreshListener != null) {
			mRefreshListener.onRefresh();
		}
	}

	public void setLoadingMore(boolean loadingMore) {
		if (loadingMore && (mRefreshing || mLoadingMore)) {
			return;
		}
		mLoadingMore = loadingMore;
		showProgress(loadingMore, Gravity.BOTTOM);
		if (loadingMore && mLoadMoreListener != null) {
			mLoadMoreListener.onLoadMore();
		}
	}

	private void showProgress(boolean show, int gravity) {
		((LayoutParams) mProgress.getLayoutParams()).gravity = gravity | Gravity.CENTER_HORIZONTAL;
		mProgress.setVisibility(show ? VISIBLE : GONE);
		mProgress.requestLayout();
	}

	/** -1 when the list is pulled down at its top, 1 when pulled up at its end, else 0. */
	private int pull(float dy, int distance) {
		View target = getChildAt(0);
		if (dy > distance && !target.canScrollVertically(-1)) {
			return -1;
		}
		if (dy < -distance && !target.canScrollVertically(1)) {
			return 1;
		}
		return 0;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			mDownY = ev.getY();
		}
		return ev.getActionMasked() == MotionEvent.ACTION_MOVE && pull(ev.getY() - mDownY, mTouchSlop) != 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
			int pull = pull(ev.getY() - mDownY, mPullDistance);
			if (pull < 0) {
				setRefreshing(true);
			} else if (pull > 0) {
				setLoadingMore(true);
			}
		}
		return true;
	}
}
