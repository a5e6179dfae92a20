package com.nordetix.nocrop.sticker.bean;

/**
 * A sticker on the picture, as the host that edits it hands it out.
 */
public class Sticker {
}
