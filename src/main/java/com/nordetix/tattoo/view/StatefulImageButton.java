package com.nordetix.tattoo.view;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * An image button with a normal, a pressed and a selected image. setState(1) selects it and
 * setState(0) returns it to normal.
 */
public class StatefulImageButton extends ImageButton {

    public StatefulImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawableRes(int normalRes, int pressedRes, int selectedRes) {
        StateListDrawable images = new StateListDrawable();
        images.addState(new int[] { android.R.attr.state_pressed }, getResources().getDrawable(pressedRes));
        images.addState(new int[] { android.R.attr.state_selected }, getResources().getDrawable(selectedRes));
        images.addState(new int[0], getResources().getDrawable(normalRes));
        setImageDrawable(images);
    }

    public void setState(int state) {
        setSelected(state == 1);
    }
}
