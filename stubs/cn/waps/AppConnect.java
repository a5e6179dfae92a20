/*
 * Stand-in for the Waps ad SDK (ads, not rebuilt): the ad wall is an empty list, no
 * points are reported and nothing is downloaded.
 */
package cn.waps;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class AppConnect {

	private static final AppConnect INSTANCE = new AppConnect();

	public static AppConnect getInstance(Context context) {
		return INSTANCE;
	}

	public List<AdInfo> getAdInfoList() {
		return new ArrayList<AdInfo>();
	}

	public void getPoints(UpdatePointsNotifier notifier) {
	}

	public void downloadAd(Context context, String adId) {
	}

	public void close() {
	}
}
