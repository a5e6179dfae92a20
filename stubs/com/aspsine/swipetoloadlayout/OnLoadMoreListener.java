/*
 * Stand-in for the SwipeToLoadLayout library (no registry serves it): told when a load-more starts.
 */
package com.aspsine.swipetoloadlayout;

public interface OnLoadMoreListener {

	void onLoadMore();
}
