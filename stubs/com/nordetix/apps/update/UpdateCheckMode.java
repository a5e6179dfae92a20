/*
 * Replacement for the maker's update library: how an update check runs. AUTO, at
 * start, checks quietly: nothing shows unless a newer version is out.
 */
package com.nordetix.apps.update;

public enum UpdateCheckMode {
	AUTO
}
