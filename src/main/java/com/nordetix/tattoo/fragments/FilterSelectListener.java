/*
 * Receives the chosen filter and its zero-based index.
 */
package com.nordetix.tattoo.fragments;

import com.nordetix.tattoo.filter.Filter;

public interface FilterSelectListener {

	void onFilterSelected(Filter filter, int index);
}
