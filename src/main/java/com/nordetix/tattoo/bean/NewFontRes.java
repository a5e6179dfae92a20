/*
 * Holds a font list reply: a status code, a message and a list of NewFont entries. Each entry
 * describes one downloadable font by its id, download and preview URLs, name, md5, language, size
 * and version. Fields are public and are also read through accessors.
 */
package com.nordetix.tattoo.bean;

import java.util.List;

public class NewFontRes {  
   public List<NewFont> fonts;
   
   public String message;
   
   public int status;

   public int getStatus() {
 	return status;
   }
   
   public List<NewFont> getFonts() {
   	return fonts;
   }
   public void setFonts(List<NewFont> fonts) {
   	this.fonts = fonts;
   }



/**
 * NewFont is a non-static inner class, so each instance is bound to an enclosing NewFontRes, and
 * code outside the class must create it as res.new NewFont().
 */
public class NewFont {
    public int fontId;

    public String downloadUrl;

    public String name;

    public String previewUrl;

    public String md5;

    public String lang;

    public int size;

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
