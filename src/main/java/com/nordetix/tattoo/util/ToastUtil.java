/*
 * Shows a string resource as a toast; the two-argument form passes Toast.LENGTH_SHORT, and the
 * other uses the duration as given.
 */
package com.nordetix.tattoo.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void showToast(Context context, int resId) {
        showToast(context, resId, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, int resId, int duration) {
        Toast.makeText(context, resId, duration).show();
    }
}
