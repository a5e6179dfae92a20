package com.nordetix.tattoo.utils;

import android.content.Context;
import android.graphics.Bitmap;

public class BlurUtil {

    /**
     * A blurred copy of the bitmap: each pixel becomes the mean of the square of side
     * 2 * radius + 1 around it (a box blur along the rows, then along the columns; the edge
     * pixels repeat outwards).
     */
    public static Bitmap blur(Context context, Bitmap bitmap, int radius) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        int[] rows = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int y = 0; y < height; y++) {
            blurLine(pixels, rows, y * width, 1, width, radius);
        }
        for (int x = 0; x < width; x++) {
            blurLine(rows, pixels, x, width, height, radius);
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * Blurs the line of length pixels that starts at start and goes on by step, from in to out,
     * keeping a running sum of each channel over the window.
     */
    private static void blurLine(int[] in, int[] out, int start, int step, int length, int radius) {
        int size = 2 * radius + 1;
        int[] sum = new int[4];
        for (int i = -radius; i <= radius; i++) {
            add(sum, in[start + clamp(i, length) * step], 1);
        }
        for (int i = 0; i < length; i++) {
            out[start + i * step] = (sum[0] / size) << 24 | (sum[1] / size) << 16 | (sum[2] / size) << 8 | sum[3] / size;
            add(sum, in[start + clamp(i - radius, length) * step], -1);
            add(sum, in[start + clamp(i + radius + 1, length) * step], 1);
        }
    }

    private static void add(int[] sum, int color, int sign) {
        for (int c = 0; c < 4; c++) {
            sum[c] += sign * (color >>> (24 - 8 * c) & 0xff);
        }
    }

    private static int clamp(int i, int length) {
        return i < 0 ? 0 : i >= length ? length - 1 : i;
    }
}
