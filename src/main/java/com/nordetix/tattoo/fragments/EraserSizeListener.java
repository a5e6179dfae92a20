/*
 * Receives the eraser's stroke width each time its slider moves.
 */
package com.nordetix.tattoo.fragments;

public interface EraserSizeListener {

	void onEraserSizeChanged(int size);
}
