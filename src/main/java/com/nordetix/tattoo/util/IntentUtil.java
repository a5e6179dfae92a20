package com.nordetix.tattoo.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.nordetix.tattoo.fragments.TattooMainStartFragment;

public class IntentUtil {

    /**
     * Starts the app when it is installed, else opens its market page.
     */
    public static void rcOpenApp(Activity activity, String packageName) {
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (launch != null) {
            activity.startActivity(launch);
        } else {
            TattooMainStartFragment.openAppStore(activity, packageName);
        }
    }

    public static void showMyAppInMarket(Context context) {
        TattooMainStartFragment.openAppStore(context, context.getPackageName());
    }

    /**
     * Sends the image with the text of msgId: straight to packageName when that app takes it,
     * else (or with no package) through the system chooser.
     */
    public static void shareImage(Activity activity, Uri uri, String packageName, int msgId) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(msgId));
        intent.setPackage(packageName);
        if (packageName != null && intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        } else {
            intent.setPackage(null);
            activity.startActivity(Intent.createChooser(intent, null));
        }
    }

    public static void shareText(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(intent, null));
    }
}
