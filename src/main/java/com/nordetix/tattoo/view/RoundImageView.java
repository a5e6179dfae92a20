package com.nordetix.tattoo.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A round icon of the home screen's function grid: a CircleImageView.
 */
public class RoundImageView extends CircleImageView {

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
