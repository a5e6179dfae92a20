/*
 * Pairs a filter-library index with preview and name resource ids and a strength value. Each call
 * builds a fresh Filter with the shared no-crop options, applies the strength, and can run that
 * filter on a bitmap.
 */
package com.nordetix.tattoo.bean;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;

import com.nordetix.filter.opengl.Filter;
import com.nordetix.filter.opengl.FilterOptions;
import com.nordetix.tattoo.util.NoCropDecoder;

public class NoCropFilter {

	/**
	 * Built once and shared by every instance, so each filter created here uses NoCropDecoder.
	 */
	public static final FilterOptions OPTS=new FilterOptions.Builder().setShaderDecoder(new NoCropDecoder()).build();
	private int filterIndex;
	private int previewResId;
	private int nameResId;
	/**
	 * Defaults to 100 and is pushed into each Filter that getFilter creates.
	 */
	private int progress=100;

	public NoCropFilter(int filterIndex, int previewResId, int nameResId,
			boolean ifOrigin) {
		this.filterIndex = filterIndex;
		this.previewResId = previewResId;
		this.nameResId = nameResId;
	}

	public int getFilterIndex() {
		return filterIndex;
	}

	public int getPreviewResId() {
		return previewResId;
	}

	public int getNameResId() {
		return nameResId;
	}

	public Bitmap filterBitmap(Context context, Bitmap srcBitmap)
			throws Resources.NotFoundException, Exception {
		// Builds a new Filter on every call and expects getFilter to resolve one, which needs
		// filterIndex below 1000.
		return getFilter(context).filterBitmap(context, srcBitmap, false);
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	// Only indices below 1000 map to built-in filters; others yield null.
	public Filter getFilter(Context context) throws Resources.NotFoundException,
			Exception {
		Filter filter = null;
		if (filterIndex < 1000) {
			filter = Filter.getFilterByIndex(context, filterIndex,OPTS);
			if (filter != null) {
				filter.setFilterProgress(progress);
			}
		}
		return filter;
	}

}
