/*
 * Stand-in for the maker's GCM helper (push service, not rebuilt): the type of the
 * handler the app gives ServerUtilities for push messages.
 */
package com.google.android.gcm;

public interface RCGcmOperation {
}
