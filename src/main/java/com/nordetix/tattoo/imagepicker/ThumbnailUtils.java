package com.nordetix.tattoo.imagepicker;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * Scaled and turned copies of bitmaps.
 */
public class ThumbnailUtils {

    /** Options flag: the source bitmap is recycled once the copy is made. */
    public static final int OPTIONS_RECYCLE_INPUT = 0x2;

    /**
     * source scaled to width x height, then turned by angle degrees.
     */
    public static Bitmap extractThumbnail(Bitmap source, int width, int height, int options, float angle) {
        Matrix matrix = new Matrix();
        matrix.postScale(width / (float) source.getWidth(), height / (float) source.getHeight());
        matrix.postRotate(angle);
        return transform(source, matrix, options);
    }

    public static Bitmap rotateBitmap(Bitmap source, float angle, int options) {
        if (angle % 360 == 0) {
            return source;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return transform(source, matrix, options);
    }

    private static Bitmap transform(Bitmap source, Matrix matrix, int options) {
        Bitmap result = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        if ((options & OPTIONS_RECYCLE_INPUT) != 0 && result != source) {
            source.recycle();
        }
        return result;
    }
}
