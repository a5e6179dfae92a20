/*
 * Paints the text it spans in a fixed colour. Drawing also runs the measure step, so any typeface
 * set is the same one used for measuring and for drawing.
 */
package com.nordetix.tattoo.util;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * A span that draws its text in one colour and, once set, one typeface.
 */
public class TypefaceColorSpannable extends MetricAffectingSpan {

    private final int mColor;
    private Typeface mTypeface;

    public TypefaceColorSpannable(int color) {
        mColor = color;
    }

    public void setTypeface(Typeface typeface) {
        mTypeface = typeface;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setColor(mColor);
        updateMeasureState(paint);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        // A null typeface leaves the paint's own typeface, so a span without one changes only the
        // colour.
        if (mTypeface != null) {
            paint.setTypeface(mTypeface);
        }
    }
}
