/*
 * Stand-in for Aspsine's SwipeToLoadLayout (no registry serves it), a small working replacement:
 * it holds the scrolling list (its first child); pulling the list down from its top starts a
 * refresh, setRefreshing(true) and setLoadingMore(true) start one each (while neither runs), and
 * each start is told to its listener. It draws no header or footer.
 */
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeToLoadLayout extends FrameLayout {
	private OnRefreshListener refreshListener;
	private OnLoadMoreListener loadMoreListener;
	private boolean refreshing;
	private boolean loadingMore;
	private final int pullDistance;
	private float downY;

	public SwipeToLoadLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		pullDistance = 3 * ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
	}

	public void setOnLoadMoreListener(OnLoadMoreListener listener) {
		loadMoreListener = listener;
	}

	public boolean isRefreshing() {
		return refreshing;
	}

	public boolean isLoadingMore() {
		return loadingMore;
	}

	public void setRefreshing(boolean refreshing) {
		if (refreshing && (this.refreshing || loadingMore)) {
			return;
		}
		this.refreshing = refreshing;
		if (refreshing && refreshListener != null) {
			refreshListener.onRefresh();
		}
	}

	public void setLoadingMore(boolean loadingMore) {
		if (loadingMore && (this.loadingMore || refreshing)) {
			return;
		}
		this.loadingMore = loadingMore;
		if (loadingMore && loadMoreListener != null) {
			loadMoreListener.onLoadMore();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = event.getY();
		} else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getY() - downY > pullDistance
				&& !ViewCompat.canScrollVertically(getChildAt(0), -1)) {
			setRefreshing(true);
		}
		return false;
	}
}
