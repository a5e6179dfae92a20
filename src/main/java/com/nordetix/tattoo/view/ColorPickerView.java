package com.nordetix.tattoo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

import com.nordetix.tattoo.adapter.ColorPickerAdapter;
import com.nordetix.tattoo.constant.ColorResource;

/**
 * The grid of ColorResource's colours, COLUMN swatches to a row. A finger on the grid reports each
 * swatch it passes over, lifting it on a swatch selects that swatch, and lifting it off the
 * swatches cancels the move. Indexes are those of ColorResource.COLOR_RESOURCE.
 */
public class ColorPickerView extends GridView {
    private final ColorPickerAdapter mAdapter;
    private ColorGridCallback mCallback;

    public interface ColorGridCallback {
        void onGridColorMove(int index);

        void onGridColorSelected(int index);

        void onGridMoveCancelled();
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumColumns(ColorResource.COLUMN);
        mAdapter = new ColorPickerAdapter(context);
        setAdapter(mAdapter);
    }

    public void setColorCallback(ColorGridCallback callback) {
        mCallback = callback;
    }

    /** The swatch of this colour gets the selection border at the next refresh. */
    public void setCurrentColor(int color) {
        mAdapter.setCurrentColor(color);
    }

    public void refresh() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mCallback == null) {
            return super.onTouchEvent(event);
        }
        int index = pointToPosition((int) event.getX(), (int) event.getY());
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
        case MotionEvent.ACTION_MOVE:
            if (index != INVALID_POSITION) {
                mCallback.onGridColorMove(index);
            }
            break;
        case MotionEvent.ACTION_UP:
            if (index != INVALID_POSITION) {
                mCallback.onGridColorSelected(index);
            } else {
                mCallback.onGridMoveCancelled();
            }
            break;
        case MotionEvent.ACTION_CANCEL:
            mCallback.onGridMoveCancelled();
            break;
        }
        return true;
    }
}
