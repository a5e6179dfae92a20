/*
 * Replacement for the maker's filter library: the editor's photo filters, computed
 * on the CPU pixel by pixel. Each filter is a colour matrix made from its index: the
 * look (index % 4) sets saturation, contrast and lift, and the index turns a tint
 * around the colour wheel by the golden ratio, so no two indices give the same
 * colours. The progress (0 to 100) blends from the photo to the full filter.
 */
package com.nordetix.filter.opengl;

import android.content.Context;
import android.graphics.Bitmap;

public class Filter {

	/** Saturation, contrast and lift of each look. */
	private static final float[][] LOOKS = {
			{ 0f, 1.2f, 0f }, // mono, coloured by the tint
			{ 1.5f, 1.25f, 0f }, // vivid
			{ 0.7f, 0.8f, 24f }, // faded
			{ 1f, 1.1f, 0f }, // tinted
	};
	private static final float[] LUMA = { 0.2126f, 0.7152f, 0.0722f };
	/** How far the tint moves a channel, out of 255. */
	private static final float TINT = 28f;
	private static final double GOLDEN_RATIO = 0.6180339887;

	/** Full strength: channel c = m[c][0] * r + m[c][1] * g + m[c][2] * b + m[c][3]. */
	private final float[][] mMatrix = new float[3][4];
	private int mProgress = 100;

	private Filter(int index) {
		float[] look = LOOKS[index % LOOKS.length];
		float saturation = look[0];
		float contrast = look[1];
		double hue = 2 * Math.PI * ((index * GOLDEN_RATIO) % 1);
		for (int c = 0; c < 3; c++) {
			for (int k = 0; k < 3; k++) {
				mMatrix[c][k] = contrast * (LUMA[k] * (1 - saturation) + (c == k ? saturation : 0));
			}
			mMatrix[c][3] = 128 * (1 - contrast) + look[2]
					+ TINT * (float) Math.cos(hue - c * 2 * Math.PI / 3);
		}
	}

	public static Filter getFilterByIndex(Context context, int index, FilterOptions options) {
		return new Filter(index);
	}

	public boolean isFilterProgressAble() {
		return true;
	}

	public void setFilterProgress(int progress) {
		mProgress = progress;
	}

	public Bitmap filterBitmap(Context context, Bitmap src, boolean recycleSource) {
		int width = src.getWidth();
		int height = src.getHeight();
		int[] pixels = new int[width * height];
		src.getPixels(pixels, 0, width, 0, 0, width, height);
		float strength = mProgress / 100f;
		float[][] m = new float[3][4];
		for (int c = 0; c < 3; c++) {
			for (int k = 0; k < 4; k++) {
				m[c][k] = strength * mMatrix[c][k] + (c == k ? 1 - strength : 0);
			}
		}
		for (int i = 0; i < pixels.length; i++) {
			int r = (pixels[i] >> 16) & 0xff;
			int g = (pixels[i] >> 8) & 0xff;
			int b = pixels[i] & 0xff;
			int out = pixels[i] & 0xff000000;
			for (int c = 0; c < 3; c++) {
				float v = m[c][0] * r + m[c][1] * g + m[c][2] * b + m[c][3];
				out |= (v < 0 ? 0 : v > 255 ? 255 : Math.round(v)) << (16 - 8 * c);
			}
			pixels[i] = out;
		}
		Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		result.setPixels(pixels, 0, width, 0, 0, width, height);
		if (recycleSource) {
			src.recycle();
		}
		return result;
	}
}
