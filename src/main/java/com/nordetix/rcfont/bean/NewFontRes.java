/*
 * Holder for a font-list response: an int status, a message and a list of NewFont entries, each
 * carrying id, name, URLs, md5, size, language and version. Fields are public and also reachable
 * through getters and setters. NewFont is a non-static inner class, so building one needs an
 * enclosing NewFontRes instance.
 */
package com.nordetix.rcfont.bean;

import java.util.List;

public class NewFontRes {

	public int status;

	/**
	 * Null until assigned; getFonts hands back this same list reference.
	 */
	public List<NewFont> fonts;

	public String message;

	public int getStatus() {
		return status;
	}

	public List<NewFont> getFonts() {
		return fonts;
	}

	public void setFonts(List<NewFont> fonts) {
		this.fonts = fonts;
	}

	public class NewFont {

		public int fontId;

		public String name;

		public String downloadUrl;

		public String previewUrl;

		public String md5;
		public int size;
		public String lang;
		/**
		 * Carried on each entry but not copied into a FontBean by setFontBean(NewFont), which
		 * takes only id, URLs and md5.
		 */
		public int version;

		public int getFontId() {
			return fontId;
		}
		public String getDownloadUrl() {
			return downloadUrl;
		}
		public String getName() {
			return name;
		}
		public String getPreviewUrl() {
			return previewUrl;
		}
		public String getMd5() {
			return md5;
		}
		public String getLang() {
			return lang;
		}
		public int getSize() {
			return size;
		}
		public int getVersion() {
			return version;
		}
		public void setFontId(int fontId) {
			this.fontId = fontId;
		}
		public void setDownloadUrl(String downloadUrl) {
			this.downloadUrl = downloadUrl;
		}
		public void setName(String name) {
			this.name = name;
		}
		public void setPreviewUrl(String previewUrl) {
			this.previewUrl = previewUrl;
		}
		public void setMd5(String md5) {
			this.md5 = md5;
		}
		public void setLang(String lang) {
			this.lang = lang;
		}
		public void setSize(int size) {
			this.size = size;
		}
		public void setVersion(int version) {
			this.version = version;
		}
	}
}
