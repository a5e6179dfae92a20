/*
 * Opens the app wall with async tasks run inline and idles the main looper so the load's result is
 * applied. It then checks that the loading spinner is gone, the empty-state image is shown and the
 * action bar carries the support-us title.
 */
package com.nordetix.sticker.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.nordetix.sticker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class AppWallActivityTest {

    /** No ad is served here: the wall shows its empty state under its action bar. */
    @Test
    public void emptyWallShowsEmptyState() {
        // Set before the activity is built, so a task started during setup runs straight away
        // instead of waiting on an executor.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        AppWallActivity activity = Robolectric.buildActivity(AppWallActivity.class).setup().get();
        // Delivers the result callbacks that the finished task posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.GONE, activity.findViewById(R.id.pb_loading).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_empty_appwall).getVisibility());
        assertEquals(activity.getString(R.string.com_nordetix_sticker_support_us), activity.getSupportActionBar().getTitle());
    }
}
