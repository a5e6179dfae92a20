/*
 * A fixed set of width-to-height ratios. Each constant stores w, h and w/h, and gets its pixel
 * size by setting the longer side to MAX_SIZE and scaling the other side by the ratio. A
 * constant's position in values() also serves as its index.
 */
package com.nordetix.tattoo.bean;

import java.util.Arrays;
import java.util.List;

public enum LayoutRatio {
	RATIO_1_1(1, 1), RATIO_7_8(7, 8), RATIO_3_4(3, 4), RATIO_5_7(5, 7), RATIO_2_3(2, 3), RATIO_3_5(3, 5), RATIO_9_16(9, 16), RATIO_4_3(4, 3);

	private int h;
	private int w;
	float ratioValue = 0f;

	private LayoutRatio(int w, int h) {
		this.w = w;
		this.h = h;
		this.ratioValue = (float) w / (float) h;
	}

	public float ratioValue() {
		return this.ratioValue;
	}

	public String getString() {
		return w + ":" + h;
	}

	public int getHeight() {
		return h;
	}

	public int getWidth() {
		return w;
	}

	public static final int MAX_SIZE = 1080;

	/**
	 * For 9:16 the ratio is 0.5625, so the width is (int)(1080 * 0.5625) = 607 and the height is
	 * 1080; for 1:1 both are 1080.
	 */
	public int getRealWidth() {
		return w >= h ? MAX_SIZE : (int) (MAX_SIZE * ratioValue());
	}

	public int getRealHeight() {
		return h >= w ? MAX_SIZE : (int) (MAX_SIZE / ratioValue());
	}

	public static List<LayoutRatio> getAvailableData() {
		List<LayoutRatio> values = Arrays.asList(LayoutRatio.values());
		return values;
	}

	/**
	 * The index follows declaration order, so reordering the constants shifts any stored index.
	 */
	public static int getRatioIndex(LayoutRatio ratio) {
		List<LayoutRatio> layoutRatios = LayoutRatio.getAvailableData();
		return layoutRatios.indexOf(ratio);
	}

}
