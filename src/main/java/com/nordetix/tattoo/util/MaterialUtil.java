package com.nordetix.tattoo.util;

import android.support.v7.graphics.Palette;

public class MaterialUtil {

    /**
     * The picture's vibrant swatch, else its muted one, else its most frequent colour; null for
     * a palette without swatches.
     */
    public static Palette.Swatch getSwatch(Palette palette) {
        Palette.Swatch swatch = palette.getVibrantSwatch();
        if (swatch == null) {
            swatch = palette.getMutedSwatch();
        }
        if (swatch == null) {
            swatch = palette.getDominantSwatch();
        }
        return swatch;
    }
}
