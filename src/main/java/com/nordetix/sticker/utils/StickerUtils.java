package com.nordetix.sticker.utils;

import com.nordetix.sticker.bean.StickerCate;

import java.io.File;

public class StickerUtils {

    /**
     * True when the category's sticker folder exists and holds files.
     */
    public static boolean isStickerDownloaded(StickerCate cate) {
        if (cate.getStickerDirPath() == null) {
            return false;
        }
        String[] files = new File(cate.getStickerDirPath()).list();
        return files != null && files.length > 0;
    }
}
