package com.nordetix.nocrop.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The tab strip of the tabbed screens: astuetz's PagerSlidingTabStrip under the name the code
 * uses.
 */
public class PagerSlidingTabStrip extends com.astuetz.PagerSlidingTabStrip {

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
