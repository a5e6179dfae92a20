/*
 * Keeps an image's working matrix, which starts as a copy of its source matrix. Translate, scale
 * and rotate are all posted onto that working matrix. Scale without a pivot, and rotate, turn
 * about the image centre as the current matrix maps it, so the image stays in place wherever it
 * has been moved. Reset copies the source back in.
 */
package com.nordetix.tattoo.jigsaw.utils;

import android.graphics.Matrix;

/**
 * The matrix of an image moved, zoomed and turned by gestures, from its source matrix. With the
 * maximum enabled, zoom stops at maxScale times the source's.
 */
public class MatrixImageGestureOperationHelper {
	/**
	 * The copy of the source matrix, kept apart for reset and as the base of the zoom limit.
	 */
	private final Matrix mSrc;
	private final Matrix mMatrix;
	private final int mImageWidth;
	private final int mImageHeight;
	private boolean mMaxScaleEnable;
	private float mMaxScale;
	/**
	 * A reused buffer. Each getImageCenter call overwrites it and returns this same array, so read
	 * its result before calling again.
	 */
	private final float[] mPoint = new float[2];

	public MatrixImageGestureOperationHelper(Matrix src, int imageWidth, int imageHeight) {
		mSrc = new Matrix(src);
		mMatrix = new Matrix(src);
		mImageWidth = imageWidth;
		mImageHeight = imageHeight;
	}

	public Matrix getMatrix() {
		return mMatrix;
	}

	public void setMaxScaleEnable(boolean enable, float maxScale) {
		mMaxScaleEnable = enable;
		mMaxScale = maxScale;
	}

	public void translate(float dx, float dy) {
		mMatrix.postTranslate(dx, dy);
	}

	public void scale(float sx, float sy) {
		float[] center = getImageCenter();
		scale(sx, sy, center[0], center[1]);
	}

	public void scale(float sx, float sy, float px, float py) {
		if (mMaxScaleEnable) {
			// Example: with maxScale 3 and a source scale of 0.5, the limit is 1.5. At a current
			// scale of 1.2 and sx 1.5, 1.8 would pass the limit, so sx and sy both become 1.25.
			// Only sx is tested, and shrinking is never limited.
			float max = mMaxScale * scaleOf(mSrc);
			float current = getCurrentScale();
			if (current * sx > max) {
				sx = sy = max / current;
			}
		}
		mMatrix.postScale(sx, sy, px, py);
	}

	public void rotate(float degrees) {
		float[] center = getImageCenter();
		mMatrix.postRotate(degrees, center[0], center[1]);
	}

	public float getCurrentScale() {
		return scaleOf(mMatrix);
	}

	public void reset() {
		mMatrix.set(mSrc);
	}

	private float[] getImageCenter() {
		mPoint[0] = mImageWidth / 2f;
		mPoint[1] = mImageHeight / 2f;
		mMatrix.mapPoints(mPoint);
		return mPoint;
	}

	private static float scaleOf(Matrix matrix) {
		// mapRadius gives the mean mapped radius of a unit circle, which for uniform scaling with
		// rotation equals the scale factor, whatever the angle.
		return matrix.mapRadius(1f);
	}
}
