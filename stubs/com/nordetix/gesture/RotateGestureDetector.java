/*
 * Replacement for the maker's gesture library: two-finger rotation. A rotation runs
 * from the second finger's down until a finger lifts; each move reports the turn of
 * the line between the two fingers since the last accepted onRotate.
 */
package com.nordetix.gesture;

import android.content.Context;
import android.view.MotionEvent;

public class RotateGestureDetector {

	public interface OnRotateGestureListener {

		boolean onRotate(RotateGestureDetector detector);

		boolean onRotateBegin(RotateGestureDetector detector);

		void onRotateEnd(RotateGestureDetector detector);
	}

	private final OnRotateGestureListener mListener;
	private boolean mInProgress;
	private float mPrevAngle;
	private float mDelta;

	public RotateGestureDetector(Context context, OnRotateGestureListener listener) {
		mListener = listener;
	}

	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_POINTER_DOWN:
			if (!mInProgress && event.getPointerCount() == 2) {
				mPrevAngle = angle(event);
				mDelta = 0;
				mInProgress = mListener.onRotateBegin(this);
				return mInProgress;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (mInProgress) {
				float angle = angle(event);
				mDelta = mPrevAngle - angle;
				if (mDelta > 180) {
					mDelta -= 360;
				} else if (mDelta < -180) {
					mDelta += 360;
				}
				if (mListener.onRotate(this)) {
					mPrevAngle = angle;
				}
				return true;
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mInProgress) {
				mInProgress = false;
				mListener.onRotateEnd(this);
				return true;
			}
			break;
		}
		return false;
	}

	/**
	 * The last angle minus the current one, in degrees: negative while the fingers turn
	 * clockwise on the screen.
	 */
	public float getRotationDegreesDelta() {
		return mDelta;
	}

	private static float angle(MotionEvent event) {
		return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0),
				event.getX(1) - event.getX(0)));
	}
}
