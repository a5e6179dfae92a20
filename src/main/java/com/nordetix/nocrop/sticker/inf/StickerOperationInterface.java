package com.nordetix.nocrop.sticker.inf;

import com.nordetix.nocrop.sticker.bean.Sticker;

/**
 * Implemented by a host that edits stickers, so its panels can act on the selected one.
 */
public interface StickerOperationInterface {
    Sticker getSelectedSticker();
}
