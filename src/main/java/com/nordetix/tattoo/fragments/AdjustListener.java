package com.nordetix.tattoo.fragments;

/**
 * The adjust tool's zoom and move buttons.
 */
public interface AdjustListener {

	void onZoomIn(float scale);

	void onZoomOut(float scale);

	void onMoveUp(float offset);

	void onMoveDown(float offset);

	void onMoveLeft(float offset);

	void onMoveRight(float offset);
}
