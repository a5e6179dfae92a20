/*
 * Replacement for the maker's gesture library: Android's GestureDetector with one more
 * callback, onUp, when the finger lifts or the gesture is cancelled.
 */
package com.nordetix.gesture;

import android.content.Context;
import android.view.MotionEvent;

public class GestureDetector {

	public interface OnGestureListener extends android.view.GestureDetector.OnGestureListener {

		boolean onUp(MotionEvent e);
	}

	private final android.view.GestureDetector mDetector;
	private final OnGestureListener mListener;

	public GestureDetector(Context context, OnGestureListener listener) {
		mDetector = new android.view.GestureDetector(context, listener);
		mListener = listener;
	}

	public void setIsLongpressEnabled(boolean isLongpressEnabled) {
		mDetector.setIsLongpressEnabled(isLongpressEnabled);
	}

	public boolean onTouchEvent(MotionEvent event) {
		boolean handled = mDetector.onTouchEvent(event);
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			handled |= mListener.onUp(event);
		}
		return handled;
	}
}
