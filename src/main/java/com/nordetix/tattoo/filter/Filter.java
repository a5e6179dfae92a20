package com.nordetix.tattoo.filter;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * One photo filter of the filter library, by its index.
 */
public class Filter {
	private final Context context;
	private final com.nordetix.filter.opengl.Filter filter;

	public Filter(Context context, int index) {
		this.context = context.getApplicationContext();
		filter = com.nordetix.filter.opengl.Filter.getFilterByIndex(context, index, null);
	}

	/** A filtered copy; the bitmap given is kept, so the editor can filter it again. */
	public Bitmap process(Bitmap bitmap) {
		return filter.filterBitmap(context, bitmap, false);
	}
}
