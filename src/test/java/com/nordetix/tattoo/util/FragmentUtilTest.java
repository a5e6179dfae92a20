/*
 * Checks that FragmentUtil.turnToFragment can still add a fragment after the host activity has
 * saved its instance state, the point where a plain commit on the support FragmentManager throws
 * IllegalStateException. The activity is driven through setup, pause, stop and saveInstanceState
 * before the call. Once pending transactions run, the tag TAGHOT must resolve to a fragment.
 */
package com.nordetix.tattoo.util;

import static org.junit.Assert.assertNotNull;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.widget.FrameLayout;

import com.nordetix.tattoo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FragmentUtilTest {

	/** An answer arriving while the app is in the background: the state is already saved. */
	@Test
	public void turnToFragmentAfterTheStateIsSavedStillAddsTheTab() {
		ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
		FragmentActivity activity = controller.get();
		FrameLayout content = new FrameLayout(activity);
		// The content view carries R.id.layout_content, so a fragment added into that container
		// has a view to attach to.
		content.setId(R.id.layout_content);
		activity.setContentView(content);
		// Saving state here puts the fragment manager in its state-saved condition, the background
		// case the test covers.
		controller.pause().stop().saveInstanceState(new Bundle());
		FragmentManager fm = activity.getSupportFragmentManager();

		FragmentUtil.turnToFragment(fm, Fragment.class, FragmentUtil.TAGHOT, null);
		// The transaction may be queued rather than run at once, so it is flushed before the
		// lookup by tag.
		fm.executePendingTransactions();
		assertNotNull(fm.findFragmentByTag(FragmentUtil.TAGHOT));
	}
}
