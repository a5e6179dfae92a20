/*
 * Runs an OpenGL filter over a source bitmap through Filter.filterBitmap, passing the context and
 * false, and returns the filtered bitmap.
 */
package com.nordetix.tattoo.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.nordetix.filter.opengl.Filter;

/**
 * 滤镜工具
 */
public class FilterUtils {

    /**
     * 计算滤镜演示图片大小
     *
     * @param srcBitmap 原图
     * @return
     */
    public static Bitmap filter(Context context, final Filter mFilter, Bitmap srcBitmap) {
        float ratio = (float) srcBitmap.getWidth() / srcBitmap.getHeight();
        System.out.println(ratio);
        Bitmap bitmap = Bitmap.createScaledBitmap(srcBitmap, 200, (int) (200 * ratio), true);
        bitmap = mFilter.filterBitmap(context, srcBitmap, false);
        return bitmap;
    }
}
