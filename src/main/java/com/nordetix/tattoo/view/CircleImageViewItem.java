package com.nordetix.tattoo.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A user's round avatar: a CircleImageView.
 */
public class CircleImageViewItem extends CircleImageView {

    public CircleImageViewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
