package com.nordetix.sticker.fragment.inf;

/**
 * Told by the tattoo grids which sticker file the user picked.
 */
public interface OnTattooSelectedListener {

	void onTattooSelected(String stickerPath, boolean ifColorful);

	void onHideTattooListSelected();
}
