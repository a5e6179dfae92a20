package com.nordetix.tattoo.util;

import com.google.android.gcm.RCGcmOperation;

/**
 * The app's handler of push messages, handed to ServerUtilities.
 */
public class InAppIntentUtil implements RCGcmOperation {
}
