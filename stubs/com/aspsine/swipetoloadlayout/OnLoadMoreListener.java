/*
 * Stand-in for Aspsine's SwipeToLoadLayout (no registry serves it): told when a load of more
 * starts.
 */
package com.aspsine.swipetoloadlayout;

public interface OnLoadMoreListener {

	void onLoadMore();
}
