/*
 * Decides whether the user may download another sticker by crediting app installs that follow a
 * recorded download, with all state kept in one private SharedPreferences file. adAppDownload
 * records "package;millis" entries in a download set and prunes entries that are older than the
 * configured window. appInstalled later matches the package; if the install falls within the
 * window, the package joins the installed set and ACTION_APP_INSTALLED is broadcast.
 * isStickerCanDownload weighs the installed count against the sticker counter kept by
 * modifyStickerDownloadedNum and the limits stored by the setters.
 */
package com.nordetix.sticker.preference;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * 下载app的日志包括两部分 下载app日志（包名，下载时间 ），安装app，安装时间;
 */
public class CreditsPreference {

	public static final String ACTION_APP_INSTALLED = "action_app_installed";

	private static final String KEY_DOWNLOAD_APP_PACKAGE_NAMES = "key_download_app_package_names";
	private static final String KEY_INSTALLED_APP_PACKAGE_NAMES = "key_installed_app_package_names";

	private static final String KEY_MAX_AD_APP_NUM = "key_max_ad_app_num";
	private static final int DEFAULT_MAX_AD_APP_NUM = 3;

	private static final String KEY_MAX_TIMEDIFFERENCE = "key_max_timedifference";
	private static final int DEFAULT_MAX_TIMEDIFFERENCE = 30;

	private static final String KEY_ONE_APP_CAN_DOWNLOAD_STICKER_NUM = "key_one_app_can_download_sticker_num";
	private static final int DEFAULT_ONE_APP_CAN_DOWNLOAD_STICKER_NUM = 2;

	private static final String KEY_STICKER_DOWNLOADED_NUM = "key_sticker_downloaded_num";

	private static final String PREF_NAME = "credits_preference";

	/**
	 * Holds both package sets and all counters and limits; every write uses commit, so it finishes
	 * before the method returns.
	 */
	private SharedPreferences pref;

	private Context mContext;

	public CreditsPreference(Context context) {
		pref = context.getSharedPreferences(PREF_NAME,
				Context.MODE_PRIVATE);
		mContext = context;
	}

	/**
	 * 判断是否能使用某种贴纸
	 * 
	 * @return true 能
	 */
	public boolean isStickerCanDownload() {

		Set<String> packageNames = pref.getStringSet(
				KEY_INSTALLED_APP_PACKAGE_NAMES, new HashSet<String>());

		int installedAppNum = packageNames.size();
		int stickerDownloadedNum = pref.getInt(KEY_STICKER_DOWNLOADED_NUM, 0);

		int maxAdAppNum = pref.getInt(KEY_MAX_AD_APP_NUM,
				DEFAULT_MAX_AD_APP_NUM);
		int oneAppCanDownloadStickerNum = pref.getInt(
				KEY_ONE_APP_CAN_DOWNLOAD_STICKER_NUM,
				DEFAULT_ONE_APP_CAN_DOWNLOAD_STICKER_NUM);

		// With the defaults of 3 and 2, one installed app and 3 stickers downloaded gives
		// (1+1)*2=4>3, so a download is allowed; at 4 downloaded it is refused. With no installs,
		// only the first two stickers pass. From three installs on, downloads are always allowed.
		return installedAppNum >= maxAdAppNum || (installedAppNum + 1)
				* oneAppCanDownloadStickerNum > stickerDownloadedNum;
	}

	/**
	 * 
	 * @return true appINtalled
	 */
	public boolean isAppIntalled(String packageName) {
		boolean result = false;
		Set<String> packageNames = pref.getStringSet(
				KEY_INSTALLED_APP_PACKAGE_NAMES, new HashSet<String>());
		// The stored installed set is checked first; otherwise PackageManager is queried, and a
		// NameNotFoundException leaves packageInfo null, so the result is false. A match found
		// through PackageManager is not added to the stored set.
		if (packageNames.contains(packageName)) {
			result = true;
		} else {
			PackageInfo packageInfo = null;
			try {
				packageInfo = mContext.getPackageManager().getPackageInfo(
						packageName, PackageManager.GET_ACTIVITIES);
			} catch (PackageManager.NameNotFoundException e) {
			}
			if (packageInfo == null) {
				result = false;
			} else {
				result = true;
			}
		}
		return result;
	}

	/**
	 * 设置最大广告App数
	 */
	public void setMaxAdAppNum(int num) {
		pref.edit().putInt(KEY_MAX_AD_APP_NUM, num).commit();
	}

	/**
	 * 下载日志和安装日志时间校正（不超过该分钟数）
	 */
	public void setMaxTimeDifference(int time) {
		pref.edit().putInt(KEY_MAX_TIMEDIFFERENCE, time).commit();
	}

	/**
	 * 设置一个app可以下载的贴纸数
	 */
	public void setOneAppCanDownloadStickerNum(int num) {
		pref.edit().putInt(KEY_ONE_APP_CAN_DOWNLOAD_STICKER_NUM, num).commit();

	}

	/**
	 * 连续修改赠送的sticker的下载个数使用该方法 否则覆盖;
	 */
	public void modifyStickerDownloadedNum(int num) {
		int stickerDownloadedNum = pref.getInt(KEY_STICKER_DOWNLOADED_NUM, 0);
		// Adds to the stored counter instead of replacing it; a negative num lowers it.
		pref.edit().putInt(KEY_STICKER_DOWNLOADED_NUM,
				stickerDownloadedNum + num).commit();
	}

	private void modifyInstalledApps(String packageName) {
		// The set returned by getStringSet is copied because SharedPreferences requires that the
		// returned instance not be modified.
		Set<String> packageNames = new HashSet<String>(pref.getStringSet(
				KEY_INSTALLED_APP_PACKAGE_NAMES, new HashSet<String>()));
		packageNames.add(packageName);
		pref.edit()
				.putStringSet(KEY_INSTALLED_APP_PACKAGE_NAMES, packageNames)
				.commit();
		Intent intent = new Intent(ACTION_APP_INSTALLED);
		// The broadcast is sent after commit, so receivers read the updated installed set.
		mContext.sendBroadcast(intent);
	}

	/**
	 * 广告引用系统下载
	 */
	public void adAppDownload(String packageName) {
		Set<String> packageNames = new HashSet<String>(pref.getStringSet(
				KEY_DOWNLOAD_APP_PACKAGE_NAMES, new HashSet<String>()));

		// 分钟数 *60*1000 转为毫秒数 ；
		long maxTimeDifference = pref.getInt(KEY_MAX_TIMEDIFFERENCE,
				DEFAULT_MAX_TIMEDIFFERENCE)
				* 60 * 1000;
		// 清除超过时间
		Iterator<String> iterator = packageNames.iterator();
		while (iterator.hasNext()) {
			String str = iterator.next();
			// <packageName,downloadTime>
			String[] strs = str.split(";");
			// Each entry must split into a package name and a parseable millisecond time.
			long downloadTime = Long.parseLong(strs[1]);
			long timeDifference = System.currentTimeMillis() - downloadTime;
			// Dropping stale entries and any earlier entry for the same package leaves at most one
			// entry per package, carrying the newest time.
			if (timeDifference > maxTimeDifference
					|| packageName.equals(strs[0])) {
				iterator.remove();
			}
		}

		packageNames.add(packageName + ";" + System.currentTimeMillis());

		pref.edit()
				.putStringSet(KEY_DOWNLOAD_APP_PACKAGE_NAMES, packageNames)
				.commit();
	}

	/**
	 * 安装成功调用
	 * 只有这个包名一种情况，其他情况是下载成功，安装失败；
	 */
	public void appInstalled(String packageName) {
		Set<String> packageNames = new HashSet<String>(pref.getStringSet(
				KEY_DOWNLOAD_APP_PACKAGE_NAMES, new HashSet<String>()));

		// 分钟数 *60*1000 转为毫秒数 ；
		long maxTimeDifference = pref.getInt(KEY_MAX_TIMEDIFFERENCE,
				DEFAULT_MAX_TIMEDIFFERENCE)
				* 60 * 1000;

		Iterator<String> iterator = packageNames.iterator();

		while (iterator.hasNext()) {
			String str = iterator.next();
			// <packageName,downloadTime>
			String[] strs = str.split(";");
			//比较成功后去除，不成功直接去除，因为下载成功与安装失败对应；
			if (packageName.equals(strs[0])) {
				// A download at time T followed by an install at T+20 minutes gives 1,200,000 ms,
				// which is within the default window of 1,800,000 ms, so the install is credited.
				long downloadTime = Long.parseLong(strs[1]);
				long timeDifference = System.currentTimeMillis() - downloadTime;
				//符合条件修改安装列表；
				if (timeDifference <= maxTimeDifference) {
					modifyInstalledApps(packageName);
				}
				// The entry is removed whether or not it was credited, so a late install loses its
				// download record without earning credit; the loop stops at the first match.
				iterator.remove();
				pref.edit()
						.putStringSet(KEY_DOWNLOAD_APP_PACKAGE_NAMES,
								packageNames).commit();
				// 找到后从下载列表中移除并结束匹配，避免全部逐一循环；
				break;
			}
		}
	}
}
