package com.nordetix.tattoo.sticker.widget;

import android.view.View;

/**
 * One sticker of a StickerView: its view and the moves, scales and turns made on it.
 */
public interface StickerItem {

	View getView();

	void rotate(float degrees);

	void scale(float scale);

	void translate(float dx, float dy);
}
