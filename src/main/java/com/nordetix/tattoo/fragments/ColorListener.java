package com.nordetix.tattoo.fragments;

/**
 * The colour tool's listener (RgbFragment). The editor never shows that tool, and nothing is
 * told through it.
 */
public interface ColorListener {
}
