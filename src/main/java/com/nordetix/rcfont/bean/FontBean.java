/*
 * Serializable record of one font: its id, download and preview URLs, md5, size, language, local
 * and download flags, config path, unzip name and a cached Typeface. The setFontBean overloads
 * copy a subset of fields from another FontBean, a FontInfo or a NewFontRes.NewFont into this
 * bean. Equality and hashing rest on id alone, so beans with the same id count as one entry in
 * sets and maps whatever their other fields hold.
 */
package com.nordetix.rcfont.bean;

import android.graphics.Typeface;

import com.nordetix.rcfont.data.model.FontInfo;

import java.io.Serializable;

public class FontBean implements Serializable {

	private int id;

	private String downloadUrl;

	private String previewUrl;

	private boolean isDownload;

	/**
	 * Transient, so serialization skips it; a deserialized bean has this null and the Typeface
	 * must be set again.
	 */
	private transient Typeface tempTypeFace;

	public Typeface getTempTypeFace() {
		return tempTypeFace;
	}

	public void setTempTypeFace(Typeface tempTypeFace) {
		this.tempTypeFace = tempTypeFace;
	}

	public String getUnZipName() {
		return unZipName;
	}

	public void setUnZipName(String unZipName) {
		this.unZipName = unZipName;
	}

	public String getConfigPath() {
		return configPath;
	}

	public void setConfigPath(String configPath) {
		this.configPath = configPath;
	}

	public boolean isLocal() {
		return isLocal;
	}

	public void setLocal(boolean isLocal) {
		this.isLocal = isLocal;
	}

	private boolean isLocal;

	private String configPath;

	private String unZipName;

	private String md5;

	private int size;

	private String lang;

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public int getId() {
		return id;
	}

	/**
	 * Copies id, both URLs, the download flag, md5 and lang; isLocal, configPath, unZipName, size
	 * and the cached Typeface keep their current values.
	 */
	public void setFontBean(FontBean fontBean) {
		this.id = fontBean.id;
		this.downloadUrl = fontBean.downloadUrl;
		this.previewUrl = fontBean.previewUrl;
		this.isDownload = fontBean.isDownload;
		this.md5 = fontBean.md5;
		this.lang = fontBean.lang;
	}

	/**
	 * Copies only id, both URLs and md5; the download flag, lang and size stay as they were.
	 */
	public void setFontBean(FontInfo fontInfo) {
		this.id = fontInfo.getFontId();
		this.downloadUrl = fontInfo.getDownloadUrl();
		this.previewUrl = fontInfo.getPreviewUrl();
		this.md5 = fontInfo.getMd5();
	}

	/**
	 * Takes the same four fields as the FontInfo overload; the NewFont's name, size, lang and
	 * version are not copied.
	 */
	public void setFontBean(NewFontRes.NewFont newFont) {
		this.id = newFont.getFontId();
		this.downloadUrl = newFont.getDownloadUrl();
		this.previewUrl = newFont.getPreviewUrl();
		this.md5 = newFont.getMd5();
	}

	public void setNewFont() {

	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getPreviewUrl() {
		return previewUrl;
	}

	public void setPreviewUrl(String previewUrl) {
		this.previewUrl = previewUrl;
	}

	public boolean isDownload() {
		return isDownload;
	}

	public void setDownload(boolean isDownload) {
		this.isDownload = isDownload;
	}

	public String getMd5() {
		return md5;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		if (o instanceof FontBean) {
			FontBean f = (FontBean) o;
			// Matches on id only, consistent with hashCode, so two beans with id 3 but different
			// URLs are equal.
			if (this.id == f.id) {
				return true;
			}
		}
		return false;
	}

	@Override
	public int hashCode() {
		// The id itself is the hash, so equal beans always share a hash code.
		return id;
	}

	@Override
	public String toString() {
		return "FontBean{" + "id=" + id + ", downloadUrl='" + downloadUrl + '\'' + ", previewUrl='" + previewUrl + '\''
				+ ", isDownload=" + isDownload + ", isLocal=" + isLocal + ", configPath='" + configPath + '\''
				+ ", unZipName='" + unZipName + '\'' + ", md5='" + md5 + '\'' + ", size=" + size + ", lang='" + lang
				+ '\'' + '}';
	}
}
