package com.nordetix.tattoo.fragments.adapter;

import android.view.View;

/**
 * Taps and long presses on the rows of a list.
 */
public interface OnItemClickListener {

	void onItemClick(View view, int position);

	void onItemLongClick(View view, int position);
}
