/*
 * Holds one sticker record: ids, version, download url with md5 and size, status, file and
 * thumbnail paths, the used flag and two times. setBean copies one record over another, and the
 * rest are plain accessors.
 */
package com.nordetix.nocrop.bean;

/**
 * A sticker of the sticker table: where it is downloaded from, where it lies and when it was
 * last used.
 */
public class StickerBean {

	private int id;

	private int typeId;

	private int version;

	private String url;

	private String md5;

	private int size;

	private int status;

	private String path;

	private String thumbnailsPath;

	private boolean isUse;

	private long downloadTime;

	private long updateTime;

	/**
	 * Takes every value of the given bean.
	 */
	public void setBean(StickerBean bean) {
		// The id is copied too, so afterwards this object stands for the same record. A null bean
		// fails here with a NullPointerException. Every field is a primitive or an immutable
		// string, so later changes to either bean do not show in the other.
		this.id = bean.id;
		this.typeId = bean.typeId;
		this.version = bean.version;
		this.url = bean.url;
		this.md5 = bean.md5;
		this.size = bean.size;
		this.status = bean.status;
		this.path = bean.path;
		this.thumbnailsPath = bean.thumbnailsPath;
		this.isUse = bean.isUse;
		this.downloadTime = bean.downloadTime;
		this.updateTime = bean.updateTime;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getTypeId() {
		return typeId;
	}

	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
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

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getThumbnailsPath() {
		return thumbnailsPath;
	}

	public void setThumbnailsPath(String thumbnailsPath) {
		this.thumbnailsPath = thumbnailsPath;
	}

	/**
	 * Reads the isUse field, and the matching setter is setUse.
	 */
	public boolean isUsed() {
		return isUse;
	}

	public void setUse(boolean isUse) {
		this.isUse = isUse;
	}

	public long getDownloadTime() {
		return downloadTime;
	}

	public void setDownloadTime(long downloadTime) {
		this.downloadTime = downloadTime;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}
}
