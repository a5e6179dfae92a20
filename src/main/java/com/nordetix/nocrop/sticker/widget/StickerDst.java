package com.nordetix.nocrop.sticker.widget;

import android.graphics.Rect;

/**
 * Where a sticker is put: its rectangle in the sticker view and its rotation in degrees.
 */
public class StickerDst {
    private Rect mDst;
    private int mRotation;

    public StickerDst(Rect dst, int rotation) {
        mDst = dst;
        mRotation = rotation;
    }

    public Rect getDst() {
        return mDst;
    }
}
