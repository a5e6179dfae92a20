package com.nordetix.tattoo.sticker.controller;

import com.nordetix.tattoo.sticker.widget.StickerView;

/**
 * Works the editor's sticker layer as a whole.
 */
public class StickerController {
	private final StickerView stickerView;

	public StickerController(StickerView stickerView) {
		this.stickerView = stickerView;
	}

	public void unselectAll() {
		stickerView.clearSelected();
	}
}
