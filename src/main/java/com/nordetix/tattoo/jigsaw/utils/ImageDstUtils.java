package com.nordetix.tattoo.jigsaw.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;

/**
 * Where a bitmap lands in a rectangle.
 */
public class ImageDstUtils {

	/**
	 * Turns the bitmap by angle about its centre, then scales it to fit whole inside dst and
	 * centres it there.
	 */
	public static Matrix getBitmapCenterInsideMatrix(Bitmap bitmap, Rect dst, int angle) {
		Matrix matrix = new Matrix();
		matrix.postRotate(angle, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
		boolean turned = angle % 180 != 0;
		float width = turned ? bitmap.getHeight() : bitmap.getWidth();
		float height = turned ? bitmap.getWidth() : bitmap.getHeight();
		float scale = Math.min(dst.width() / width, dst.height() / height);
		matrix.postScale(scale, scale, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
		matrix.postTranslate(dst.exactCenterX() - bitmap.getWidth() / 2f, dst.exactCenterY() - bitmap.getHeight() / 2f);
		return matrix;
	}
}
