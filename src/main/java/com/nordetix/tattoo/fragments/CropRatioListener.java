package com.nordetix.tattoo.fragments;

/**
 * The crop tool's ratio: x:y, or 0:0 for a free crop.
 */
public interface CropRatioListener {

	void onCropRatioSelected(int x, int y);
}
