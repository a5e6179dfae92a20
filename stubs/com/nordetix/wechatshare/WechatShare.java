/*
 * Replacement for the maker's WeChat share helper: hands the image and its text to
 * the WeChat app's share screens by intent, to a chat or to the moments timeline; a
 * toast says so when WeChat is not installed.
 */
package com.nordetix.wechatshare;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.nordetix.tattoo.R;

public class WechatShare {

	private static final String WECHAT_PACKAGE = "com.tencent.mm";

	public static void shareWechat(Activity activity, Uri imageUri, String text) {
		share(activity, "com.tencent.mm.ui.tools.ShareImgUI", imageUri, text);
	}

	public static void shareWechatFriend(Activity activity, Uri imageUri, String text) {
		share(activity, "com.tencent.mm.ui.tools.ShareToTimeLineUI", imageUri, text);
	}

	private static void share(Activity activity, String screen, Uri imageUri, String text) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setClassName(WECHAT_PACKAGE, screen);
		intent.setType("image/*");
		intent.putExtra(Intent.EXTRA_STREAM, imageUri);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		intent.putExtra("Kdescription", text);
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(activity, R.string.rc_no_wechat, Toast.LENGTH_SHORT).show();
		}
	}
}
