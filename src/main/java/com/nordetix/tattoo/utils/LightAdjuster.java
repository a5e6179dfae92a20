package com.nordetix.tattoo.utils;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * The light tool: brightens a picture by the slider's progress, 0 (as it is) to 100 (each
 * colour channel raised by 128).
 */
public class LightAdjuster {

    private int progress;

    public LightAdjuster(Context context) {
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    /**
     * A brightened copy of the bitmap; alpha is kept. The editor asks for mode 2, light, the one
     * adjustment this class makes.
     */
    public Bitmap process(Bitmap bitmap, int mode) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int offset = progress * 128 / 100;
        for (int i = 0; i < pixels.length; i++) {
            int color = pixels[i];
            int result = color & 0xff000000;
            for (int shift = 0; shift <= 16; shift += 8) {
                result |= Math.min(255, (color >> shift & 0xff) + offset) << shift;
            }
            pixels[i] = result;
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
