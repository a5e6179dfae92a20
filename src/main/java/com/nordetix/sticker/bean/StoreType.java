package com.nordetix.sticker.bean;

import com.nordetix.sticker.preference.StorePreference;

/**
 * The kinds of store content (StickerCate.getType()): 0 stickers, 1 backgrounds. Each keeps its
 * own StorePreference.
 */
public class StoreType {

    public static StorePreference getPreference(int type) {
        return new StorePreference("store_preference_" + type);
    }
}
