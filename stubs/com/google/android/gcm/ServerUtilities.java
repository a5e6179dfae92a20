/*
 * Stand-in for the maker's GCM helper (push service, not rebuilt): no registration
 * is sent and no message arrives.
 */
package com.google.android.gcm;

import android.content.Context;

public final class ServerUtilities {

	public static void register(Context context) {
	}

	public static void setRCGcmOperation(RCGcmOperation op) {
	}
}
