/*
 * Holds the on/off state in one field, which is read from the layout at construction and changed
 * by setChecked or a click. performClick flips the state, redraws, calls the listener and then
 * runs the base class's click handling. onMeasure asks for 52 by 30 dp unless the parent imposes a
 * size. onDraw paints a pill-shaped track coloured by the state, with the thumb at one end.
 */
package com.nordetix.tattoo.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.nordetix.tattoo.R;

/**
 * An on/off switch: a track with a round thumb, on the right when on. android:checked gives the
 * starting state. A click flips it and tells the listener the state it had before the click.
 */
public class SwitchButton extends View {
    private boolean mChecked;
    private OnSwitchStateChangeListener mListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mTrack = new RectF();

    public interface OnSwitchStateChangeListener {
        void onSwitchStateChanged(SwitchButton sb, boolean state);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only android:checked is read, so index 0 is that attribute; a layout that omits it
        // starts unchecked.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] { android.R.attr.checked });
        mChecked = a.getBoolean(0, false);
        a.recycle();
        setClickable(true);
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
        invalidate();
    }

    public void setOnChangeListener(OnSwitchStateChangeListener listener) {
        mListener = listener;
    }

    @Override
    public boolean performClick() {
        boolean state = mChecked;
        // setChecked runs before the listener, so a listener that reads the view sees the new
        // state while its argument holds the old one.
        setChecked(!state);
        if (mListener != null) {
            mListener.onSwitchStateChanged(this, state);
        }
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // At density 2.0 this asks for 104 x 60 px when the parent lets the view choose.
        setMeasuredDimension(resolveSize((int) (52 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the height turns the track's ends into semicircles. The thumb's centre sits one
        // radius in from an edge, and its radius of 0.8 times that leaves a margin inside the
        // track.
        float radius = getHeight() / 2f;
        mTrack.set(0, 0, getWidth(), getHeight());
        mPaint.setColor(getResources().getColor(mChecked ? R.color.switch_button_on : R.color.switch_button_off));
        canvas.drawRoundRect(mTrack, radius, radius, mPaint);
        mPaint.setColor(getResources().getColor(R.color.switch_button_thumb));
        canvas.drawCircle(mChecked ? getWidth() - radius : radius, radius, radius * 0.8f, mPaint);
    }
}
