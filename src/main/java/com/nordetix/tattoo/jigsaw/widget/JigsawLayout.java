package com.nordetix.tattoo.jigsaw.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The frame the editor fits the photo in. Its first child is the photo; every child is centred in
 * the frame, so layers of the photo's size lie exactly over it.
 */
public class JigsawLayout extends FrameLayout {

    public JigsawLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int left = (r - l - child.getMeasuredWidth()) / 2;
            int top = (b - t - child.getMeasuredHeight()) / 2;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    /**
     * Draws the photo and the visible layers over it, without the frame, with the photo's top left
     * at the canvas origin: a canvas of the photo's size gets the picture as it is shown.
     */
    public void drawOnCanvas(Canvas canvas) {
        if (getChildCount() == 0) {
            return;
        }
        View photo = getChildAt(0);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == VISIBLE) {
                canvas.save();
                canvas.translate(child.getLeft() - photo.getLeft(), child.getTop() - photo.getTop());
                child.draw(canvas);
                canvas.restore();
            }
        }
    }
}
