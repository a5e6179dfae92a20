/*
 * Stand-in for the maker's ad library (ads are not rebuilt): the ad shown on leaving
 * the editor. No ad shows; show() goes straight to the close path, so the editor
 * finishes.
 */
package com.nordetix.ad.view;

public class EditExitAd {

	public interface OnClickListener {

		void onClick(EditExitAd exitAd);
	}

	private final OnClickListener mListener;

	public EditExitAd(OnClickListener listener) {
		mListener = listener;
	}

	public void show() {
		mListener.onClick(this);
	}
}
