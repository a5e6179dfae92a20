/*
 * Sends Umeng analytics events through MobclickAgent. Each nested class fixes one event name and
 * passes a short label as the argument, and callers supply only a Context.
 */
package com.nordetix.sticker.umeng;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class UmengUtils {

	public static class Support {

		private static final String EVENT_NAME = "Patterntoads_";

		private static void onEvent(Context context, String args) {
			MobclickAgent.onEvent(context, EVENT_NAME, args);
		}

		public static void support(Context context) {
			onEvent(context, "support");
		}

		public static void ignore(Context context) {
			onEvent(context, "ignore");
		}
	}
	
	public static class Sticker{
		private static final String EVENT_NAME = "STICKER";

		private static void onEvent(Context context, String args) {
			MobclickAgent.onEvent(context, EVENT_NAME, args);
		}
		
		public static void stickerStore(Context context) {
			onEvent(context, "edit_sticker_store");
		}
	}

	public static class Store {

		private static final String EVENT_NAME = "STORE";

		private static void onEvent(Context context, String args) {
			MobclickAgent.onEvent(context, EVENT_NAME, args);
		}

		private static void backgroundDownload(Context context, int id) {
			onEvent(context, "edit_background_store_download_" + id);
		}

		private static void stickerDownload(Context context, int id) {
			onEvent(context, "edit_sticker_store_download" + id);
		}

		// storeType: 1 = background, 0 = sticker
		public static void download(Context context, int storeType, int id) {
			// Any storeType other than 1 or 0 sends no event. For id 7, a background download
			// sends edit_background_store_download_7 and a sticker download sends
			// edit_sticker_store_download7.
			if (storeType == 1) {
				backgroundDownload(context, id);
			} else if (storeType == 0) {
				stickerDownload(context, id);
			}
		}

	}
}
