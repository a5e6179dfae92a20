/*
 * Permission name strings, each prefixed with the app package, exposed as Manifest.permission
 * constants.
 */
package com.nordetix.tattoo;

public final class Manifest {
	public static final class permission {
		public static final String C2D_MESSAGE = "com.nordetix.tattoo.permission.C2D_MESSAGE";
		public static final String JPUSH_MESSAGE = "com.nordetix.tattoo.permission.JPUSH_MESSAGE";
	}
}
