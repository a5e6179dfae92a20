/*
 * Adds the local side of a font to the store's bean: file path, names, version, kind flags, status
 * and download time. MDownloadKeeping and FontAlreadyDownFragment set and clear the path.
 * FontUpdateManager fills the names, version and text flag for new server fonts.
 */
package com.nordetix.nocrop.bean;

/**
 * A font of the font list and the font table: the store's rcfont FontBean plus where the font
 * file lies, its names and its state.
 */
public class FontBean extends com.nordetix.rcfont.bean.FontBean {

	private String name;

	private String displayName;

	/**
	 * Set to the file under Constant.FONT_PATH by a download, and back to null when that file is
	 * deleted.
	 */
	private String filePath;

	private int version;

	private boolean isWatermarkFont;

	private boolean isTextFont;

	/**
	 * Stays 0, which is LocalFontManager.STATUS_NORMAL, for fonts added from the server list. The
	 * font lists query by that value.
	 */
	private int status;

	/**
	 * System.currentTimeMillis taken when a download finished.
	 */
	private long downloadTime;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public boolean isWatermarkFont() {
		return isWatermarkFont;
	}

	public void setWatermarkFont(boolean isWatermarkFont) {
		this.isWatermarkFont = isWatermarkFont;
	}

	public boolean isTextFont() {
		return isTextFont;
	}

	public void setTextFont(boolean isTextFont) {
		this.isTextFont = isTextFont;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public long getDownloadTime() {
		return downloadTime;
	}

	public void setDownloadTime(long downloadTime) {
		this.downloadTime = downloadTime;
	}
}
