package com.nordetix.nocrop.sticker.bean;

/**
 * A text sticker: it carries the name of the typeface its text is drawn in.
 */
public class TextSticker extends Sticker {
    private String typefaceName;

    public String getTypefaceName() {
        return typefaceName;
    }
}
