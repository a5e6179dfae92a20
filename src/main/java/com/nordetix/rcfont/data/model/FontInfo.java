package com.nordetix.rcfont.data.model;

/**
 * A font as the font server describes it; FontBean.setFontBean(FontInfo) copies it.
 */
public class FontInfo {

	private int fontId;

	private String downloadUrl;

	private String previewUrl;

	private String md5;

	public int getFontId() {
		return fontId;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public String getPreviewUrl() {
		return previewUrl;
	}

	public String getMd5() {
		return md5;
	}
}
