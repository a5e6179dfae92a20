package com.nordetix.rcfont.bean;

import android.content.Context;

/**
 * A width to height ratio of the watermark layout.
 */
public class LayoutRatio {
	private final int w;
	private final int h;

	public LayoutRatio(Context context, int w, int h) {
		this.w = w;
		this.h = h;
	}

	public float ratioValue() {
		return (float) w / (float) h;
	}
}
