/*
 * Callback contract for edit-menu actions; onTintColor receives an int color and onAddText a color
 * string.
 */
package com.nordetix.rcfont.bean;

public interface EditMenuClickListener {

	public void onPopTextMenu();

	public void onPopImgMenu();

	public void onTintColor(int color);

	public void onOpenAlbum();

	public void onAddText(String textColor);

	public void onOpenCamera();

	public void onDownloadMore();
}
