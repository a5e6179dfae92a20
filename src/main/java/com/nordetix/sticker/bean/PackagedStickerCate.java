package com.nordetix.sticker.bean;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * A category shipped with the app: its stickers are assets and its preview a drawable.
 */
public class PackagedStickerCate extends StickerCate {

    private static final long serialVersionUID = 1L;

    private int previewResId;

    public PackagedStickerCate(int previewResId) {
        this.previewResId = previewResId;
    }

    @Override
    public Drawable getLocalPreview(Context context) {
        return context.getResources().getDrawable(previewResId);
    }
}
