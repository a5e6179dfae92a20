/*
 * Checks IntentUtil and SystemUtil against Robolectric's record of started activities. Sharing an
 * image goes straight to the named package when it has a matching send activity, and through a
 * chooser otherwise. Opening an absent app starts a market details link for its package. The
 * rating dialog keeps its reminder flag on after the neutral button, but clears it and opens the
 * app's own market page after the positive one.
 */
package com.nordetix.tattoo.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;

import com.nordetix.tattoo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class IntentUtilTest {

	@Test
	public void imageGoesToTheChosenAppOrElseThroughTheChooser() throws Exception {
		Activity activity = Robolectric.setupActivity(Activity.class);
		ShadowActivity shadow = shadowOf(activity);
		ComponentName share = new ComponentName("com.instagram.android", "Share");
		ShadowPackageManager pm = shadowOf(activity.getPackageManager());
		pm.addActivityIfNotPresent(share);
		// The filter takes ACTION_SEND with any image type and the default category, so the
		// package manager resolves a share intent for this package to the registered activity.
		IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
		filter.addDataType("image/*");
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		pm.addIntentFilterForActivity(share, filter);
		Uri image = Uri.parse("file:///sdcard/a.jpg");

		// The installed package gets an intent addressed to it that carries the image as
		// EXTRA_STREAM.
		IntentUtil.shareImage(activity, image, "com.instagram.android", R.string.app_name);
		Intent direct = shadow.getNextStartedActivity();
		assertEquals("com.instagram.android", direct.getPackage());
		assertEquals(image, direct.getParcelableExtra(Intent.EXTRA_STREAM));

		// This package has no registered activity, so the chooser wraps a send intent with no
		// package whose text extra is the app_name string, expected to read "Tattoo".
		IntentUtil.shareImage(activity, image, "com.facebook.katana", R.string.app_name);
		Intent chooser = shadow.getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(null, send.getPackage());
		assertEquals("Tattoo", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void appNotInstalledOpensItsStorePage() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		IntentUtil.rcOpenApp(activity, "com.nordetix.selfiecamera");
		assertEquals("market://details?id=com.nordetix.selfiecamera", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void ratePromptComesBackAfterLaterAndEndsAfterRating() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		// show() returns the dialog, so its buttons can be clicked. The click is posted to the
		// main looper, which idle() drains before the preference is read.
		SystemUtil.getRateBuilder(activity).show().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Reading with default true lets this pass whether the neutral button writes true or
		// leaves the key unset.
		assertTrue(PrefsUtil.getBoolean(activity, "prefs", "remind_rank", true));

		SystemUtil.getRateBuilder(activity).show().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// With the same default, only a stored false passes, so the positive button must write it.
		assertFalse(PrefsUtil.getBoolean(activity, "prefs", "remind_rank", true));
		assertEquals("market://details?id=com.nordetix.tattoo", shadowOf(activity).getNextStartedActivity().getDataString());
	}
}
