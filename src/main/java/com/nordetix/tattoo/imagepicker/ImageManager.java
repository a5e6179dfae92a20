package com.nordetix.tattoo.imagepicker;

import android.graphics.BitmapFactory;

/**
 * Decode options for a quick look at a picture file.
 */
public class ImageManager {

    private static final int PROBE_SIZE = 256;

    /**
     * Options that decode the file at path down to about PROBE_SIZE pixels on its long side.
     */
    public static BitmapFactory.Options getBitmapOptions(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / (sampleSize * 2) >= PROBE_SIZE) {
            sampleSize *= 2;
        }
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        return options;
    }
}
