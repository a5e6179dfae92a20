package com.nordetix.tattoo.fragments;

/**
 * The adjust tool's turn buttons, in degrees.
 */
public interface RotationListener {

	void onRotateLeft(float rotation);

	void onRotateRight(float rotation);
}
