package com.nordetix.tattoo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A view showing a shape in its background. release() lets the shape go when the editor closes.
 */
public class ShapeView extends View {

    public ShapeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void release() {
        setBackground(null);
    }
}
