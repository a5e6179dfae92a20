package com.nordetix.tattoo.activitys;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;

/**
 * Reaching the bottom of the list while idle loads the next page.
 */
class ScrollListener extends RecyclerView.OnScrollListener {
	private final LikeMessageActivity activity;

	ScrollListener(LikeMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		if (newState == RecyclerView.SCROLL_STATE_IDLE && !ViewCompat.canScrollVertically(recyclerView, 1)) {
			activity.swipeToLoadLayout.setLoadingMore(true);
		}
	}
}
