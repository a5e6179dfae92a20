package com.nordetix.tattoo.adapter;

import android.content.Context;

import com.nordetix.tattoo.constant.ColorResource;

/**
 * The colour swatches of ColorPickerAdapter for a list whose items are the colours themselves.
 */
public class ShapeColorAdapter extends ColorPickerAdapter {

    public ShapeColorAdapter(Context context) {
        super(context);
    }

    @Override
    public Object getItem(int position) {
        return ColorResource.COLOR_RESOURCE[position];
    }
}
