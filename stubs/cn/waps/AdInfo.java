/*
 * Stand-in for the Waps ad SDK (ads, not rebuilt): one app of the ad wall. The wall
 * here is empty, so none is ever made.
 */
package cn.waps;

import android.graphics.Bitmap;

public class AdInfo {

	private AdInfo() {
	}

	public String getAdId() {
		return null;
	}

	public String getAdName() {
		return null;
	}

	public String getAdText() {
		return null;
	}

	public String getAdPackage() {
		return null;
	}

	public Bitmap getAdIcon() {
		return null;
	}
}
