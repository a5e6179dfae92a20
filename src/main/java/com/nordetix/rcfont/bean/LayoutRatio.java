package com.nordetix.rcfont.bean;

import android.content.Context;

/**
 * A width to height ratio of the watermark layout.
 */
public class LayoutRatio {
	private final int width;
	private final int height;

	public LayoutRatio(Context context, int width, int height) {
		this.width = width;
		this.height = height;
	}

	public float ratioValue() {
		return (float) width / (float) height;
	}
}
