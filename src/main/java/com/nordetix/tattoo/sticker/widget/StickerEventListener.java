package com.nordetix.tattoo.sticker.widget;

import com.nordetix.tattoo.model.ImageItem;

/**
 * What happens to the stickers: on the StickerView, and the tattoo chosen in the tattoo tool.
 */
public interface StickerEventListener {

	void onStickerSelected(StickerItem selectedItem);

	void onStickerDeleted(StickerItem selectedItem);

	void onStickerMoved(StickerItem selectedItem);

	void onStickerReleased(StickerItem selectedItem);

	void onTextDoubleClick(StickerItem selectedItem);

	/** onlineCode is above 0 when the item's path is a URL or file, 0 when it is a drawable id. */
	void onStickerChecked(ImageItem item, int onlineCode, int tabIndex);
}
