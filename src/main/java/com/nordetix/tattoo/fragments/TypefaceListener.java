/*
 * Receives the typeface tapped in the text tool.
 */
package com.nordetix.tattoo.fragments;

import android.graphics.Typeface;

public interface TypefaceListener {

	void onTypefaceSelected(Typeface typeface);
}
