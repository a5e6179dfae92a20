/*
 * Declares storage calls for store categories, which can be looked up by id or by type and marked
 * downloaded (with a folder and time) or undownloaded, and for a list of recently used sticker
 * paths.
 */
package com.nordetix.sticker.db;

import com.nordetix.sticker.bean.StickerCate;

import java.util.List;

/**
 * The sticker categories of the store and the recently used stickers, as StickerDatabase keeps
 * them.
 */
public interface StickerDatabaseInf {

    boolean isOpen();

    void insertStickerCate(StickerCate cate);

    void insertStickerCate(List<StickerCate> cates);

    /**
     * Varargs, so it accepts any number of ids, including none.
     */
    void setStickerShown(int... stickerIds);

    void getStickerById(int stickerId);

    List<StickerCate> getStickersByType(int type);

    void deleteAllByType(int type);

    void addRecentSticker(String stickerPath);

    List<String> getRecentSticker(int num);

    boolean isHasRecentlyStickers();

    List<StickerCate> getDownloadedStickerCatesByType(int type);

    void setStickerDownloaded(int id, String localDir, long downloadTime);

    void setStickerUnDownloaded(int id);

    int getMaxStickerCateIdByType(int type);

    StickerCate getStickerCateByCateId(int id);
}
