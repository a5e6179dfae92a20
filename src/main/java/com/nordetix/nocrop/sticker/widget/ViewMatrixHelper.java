package com.nordetix.nocrop.sticker.widget;

import android.graphics.Matrix;

/**
 * The move, scale and rotation of one sticker view, kept as totals. getMatrix maps the view's
 * original rectangle where the view shows it: scaled and rotated about the rectangle's centre (the
 * view's pivot), then moved. Scale stays within the min and max scale; with rotation adsorption a
 * rotation less than ADSORPTION_DEGREES from a right angle is shown as that right angle.
 */
public class ViewMatrixHelper {
    private static final float ADSORPTION_DEGREES = 5;

    private final Matrix mMatrix = new Matrix();
    private float mCenterX;
    private float mCenterY;
    private float mTranslateX;
    private float mTranslateY;
    private float mScaleX = 1;
    private float mScaleY = 1;
    private float mMinScaleX;
    private float mMinScaleY;
    private float mMaxScaleX = Float.MAX_VALUE;
    private float mMaxScaleY = Float.MAX_VALUE;
    private float mRotation;
    private boolean mRotationAdsorption;

    public ViewMatrixHelper(int left, int top, int w, int h) {
        set(left, top, w, h);
    }

    /** A new original rectangle; the totals stay. */
    public void set(int left, int top, int w, int h) {
        mCenterX = left + w / 2f;
        mCenterY = top + h / 2f;
    }

    public void setMaxScale(float sx, float sy) {
        mMaxScaleX = sx;
        mMaxScaleY = sy;
    }

    public void setMinScale(float sx, float sy) {
        mMinScaleX = sx;
        mMinScaleY = sy;
    }

    public void setRotationAdsorption(boolean rotationAdsorption) {
        mRotationAdsorption = rotationAdsorption;
    }

    public void addTranslate(float dx, float dy) {
        mTranslateX += dx;
        mTranslateY += dy;
    }

    public float getTranslateX() {
        return mTranslateX;
    }

    public float getTranslateY() {
        return mTranslateY;
    }

    public void addScale(float sx, float sy) {
        mScaleX = Math.max(mMinScaleX, Math.min(mMaxScaleX, mScaleX * sx));
        mScaleY = Math.max(mMinScaleY, Math.min(mMaxScaleY, mScaleY * sy));
    }

    public float getScaleX() {
        return mScaleX;
    }

    public float getScaleY() {
        return mScaleY;
    }

    public void addRotation(float degrees) {
        mRotation += degrees;
    }

    public float getRotationActual() {
        if (mRotationAdsorption) {
            float rightAngle = Math.round(mRotation / 90) * 90f;
            if (Math.abs(mRotation - rightAngle) < ADSORPTION_DEGREES) {
                return rightAngle;
            }
        }
        return mRotation;
    }

    public Matrix getMatrix() {
        mMatrix.setScale(mScaleX, mScaleY, mCenterX, mCenterY);
        mMatrix.postRotate(getRotationActual(), mCenterX, mCenterY);
        mMatrix.postTranslate(mTranslateX, mTranslateY);
        return mMatrix;
    }
}
