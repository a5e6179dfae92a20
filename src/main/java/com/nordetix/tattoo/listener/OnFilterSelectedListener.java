package com.nordetix.tattoo.listener;

import android.graphics.Bitmap;

import com.nordetix.filter.opengl.Filter;

/**
 * 滤镜选择监听
 */
public interface OnFilterSelectedListener {

    /**
     * 滤镜选择
     * @param newFilter 选择的滤镜
     * @param isSame 是否选择相同滤镜
     * @param position 所选
     */
    void onFilterSelected(Filter newFilter, boolean isSame, int position);

    /**
     * Supplies the bitmap that filter previews are drawn from.
     */
    Bitmap getFilterPreviewBitmap();
}
