/*
 * Holds one store category as a serializable bean whose fields match the sticker_cate columns,
 * with looked standing for is_looked. The preview is read from the downloaded folder, and identity
 * depends only on id.
 */
package com.nordetix.sticker.bean;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.io.Serializable;

/**
 * A sticker category of the store. Once downloaded, its stickers and its preview.png lie in
 * stickerDirPath. Two categories are equal when their ids match.
 */
public class StickerCate implements Serializable {

    /**
     * Fixed, so serialized instances stay readable while the class shape is kept.
     */
    private static final long serialVersionUID = 1L;

    private int id;
    private String name;
    private int type;
    private String previewUrl;
    private String downloadUrl;
    private String md5;
    private int size;
    private String price;
    /**
     * Null until the category is downloaded; getLocalPreview and StickerUtils.isStickerDownloaded
     * both read this folder.
     */
    private String stickerDirPath;
    private long downloadTime;
    private boolean looked;

    public Drawable getLocalPreview(Context context) {
        // File with a null parent acts as if given only the child, so an undownloaded category
        // looks for a relative preview.png; createFromPath returns null when the file can't be
        // decoded.
        return Drawable.createFromPath(new File(stickerDirPath, "preview.png").getPath());
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getStickerDirPath() {
        return stickerDirPath;
    }

    public void setStickerDirPath(String stickerDirPath) {
        this.stickerDirPath = stickerDirPath;
    }

    public long getDownloadTime() {
        return downloadTime;
    }

    public void setDownloadTime(long downloadTime) {
        this.downloadTime = downloadTime;
    }

    public boolean isLooked() {
        return looked;
    }

    public void setLooked(boolean looked) {
        this.looked = looked;
    }

    @Override
    public boolean equals(Object o) {
        // The instanceof test also rejects null. Because it accepts subclasses, a
        // PackagedStickerCate and a StickerCate with the same id compare equal.
        if (!(o instanceof StickerCate)) {
            return false;
        }
        StickerCate cate = (StickerCate) o;
        return id == cate.id;
    }

    @Override
    public int hashCode() {
        // Matches equals, so hash sets and maps treat two entries with the same id as one, for
        // example id 7 from both the store and the database.
        return id;
    }
}
