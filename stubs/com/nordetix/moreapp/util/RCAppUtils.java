/*
 * Replacement for the maker's app utilities: finding an app in the market, starting
 * an installed app, and the dialog builder the app's prompts are made with.
 */
package com.nordetix.moreapp.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

public class RCAppUtils {

	/** Throws ActivityNotFoundException when no market app is installed. */
	public static void searchAppInGooglePlay(Context context, String packageName) {
		Intent intent = new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://search?q=pname:" + packageName));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/** Starts the app's launcher screen, or the named activity of the app. */
	public static void startApplication(Context context, String packageName, String activityName) {
		Intent intent = TextUtils.isEmpty(activityName)
				? context.getPackageManager().getLaunchIntentForPackage(packageName)
				: new Intent().setClassName(packageName, activityName);
		if (intent != null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	public static AlertDialog.Builder getAlertDialogBuilder(Context context) {
		return new AlertDialog.Builder(context);
	}
}
