/*
 * Shows a color-board drawable stretched across the view and reports the color under the user's
 * finger. A press renders the view into an ARGB snapshot. Each down and move event reads the
 * snapshot pixel at the touch point and passes it to the listener. Release drops the snapshot, so
 * moves without a new press report nothing.
 */
package com.nordetix.tattoo.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.nordetix.tattoo.R;

public class ColorBoardView extends ImageView {

    private Bitmap mBitmap;
    private Bitmap mCache;

    public ColorBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_edit_font_color_board);
        setScaleType(ScaleType.FIT_XY);
        setImageBitmap(mBitmap);
    }

    public void release() {
        setImageBitmap(null);
        mBitmap = null;

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // snapshot the rendered board so pixels can be sampled while dragging
            mCache = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(mCache);
            draw(c);
            colorPicker(event);
            break;
        case MotionEvent.ACTION_MOVE:
            colorPicker(event);
            break;
        case MotionEvent.ACTION_UP:
            mCache = null;
            break;
        }
        return true;
    }

    private ColorBoardListener mListener;

    public void setColorBoardListener(ColorBoardListener listener) {
        mListener = listener;
    }

    public static interface ColorBoardListener {
        void onColorChange(int color);

    }

    public void colorPicker(MotionEvent event) {
        // The event is skipped unless a listener and a snapshot exist and the point lies strictly
        // inside the snapshot. A finger dragged past an edge, or onto row or column 0, sends no
        // color, and getPixel is never asked for an out-of-range coordinate.
        if (mListener != null && mCache != null && event.getX() > 0 && event.getY() > 0 && event.getY() < mCache.getHeight()&&event.getX()<mCache.getWidth()) {
            int pixel = mCache.getPixel((int) event.getX(), (int) event.getY());
            mListener.onColorChange(pixel);
        }
    }
}
