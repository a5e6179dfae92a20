/*
 * Hosts TattooMainStartFragment in a bare FragmentActivity and checks its two links. Mail us
 * starts a chooser wrapping a SENDTO intent to the support mail address, and rate us starts a view
 * of this app's store page directly.
 */
package com.nordetix.tattoo.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.nordetix.tattoo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class TattooMainStartFragmentTest {

	@Test
	public void mailUsWritesToSupportAndRateUsOpensTheStorePage() {
		FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
		// commitNow attaches the fragment synchronously, so its views can be found right away.
		activity.getSupportFragmentManager().beginTransaction()
				.add(android.R.id.content, new TattooMainStartFragment()).commitNow();
		ShadowActivity shadow = shadowOf(activity);

		activity.findViewById(R.id.start_mail_us).performClick();
		// The started intent is a chooser, and the mail intent itself is inside EXTRA_INTENT.
		Intent mail = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:help@support.example", mail.getDataString());

		activity.findViewById(R.id.start_rate_us).performClick();
		// Rate us is started without a chooser, and its data names this app's package.
		assertEquals("market://details?id=com.nordetix.tattoo", shadow.getNextStartedActivity().getDataString());
	}
}
