package com.nordetix.tattoo.imagepicker;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Facts of the device.
 */
public class MetaHelper {

    /** {width, height} of the screen in pixels. */
    public static int[] getScreensize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[] { dm.widthPixels, dm.heightPixels };
    }
}
