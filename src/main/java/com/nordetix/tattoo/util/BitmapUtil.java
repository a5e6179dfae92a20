package com.nordetix.tattoo.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

public class BitmapUtil {

    /**
     * The same decode as activity/EditActivity.createImageThumbnail, for the other callers.
     */
    public static Bitmap createImageThumbnail(String filePath, int newHeight, int newWidth) {
        // 压缩图片的尺寸
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int oldHeight = options.outHeight;
        int oldWidth = options.outWidth;
        Log.e("前：", oldHeight + "<<<" + oldWidth);
        // Samples by the smaller of the two ratios, so neither side drops below the target.
        // Images smaller than the target give 0, which the decoder treats as 1.
        int be1 = oldHeight / newHeight;
        int be2 = oldWidth / newWidth;
        int be = be1 <= be2 ? be1 : be2;
        options.inSampleSize = be;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }
}
