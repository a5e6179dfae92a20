package com.nordetix.rcfont.widget.watermark;

/**
 * A child of WatermarkLayout that rebuilds itself when the layout ratio changes.
 */
public interface Refreshable {

	void refresh();
}
