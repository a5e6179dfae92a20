package com.nordetix.tattoo.imagepicker;

import android.graphics.Bitmap;

/**
 * Sizes of decoded pictures.
 */
public class ImageProcessHelper {

    /** The bytes that the bitmap's pixels take. */
    public static int getSize(Bitmap bitmap) {
        return bitmap.getRowBytes() * bitmap.getHeight();
    }
}
