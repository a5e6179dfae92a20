/*
 * Drives the chartlet picker under Robolectric. It builds the activity, finds among the pager's
 * grids the one whose first item is the frame asset, and taps that item. It then reads, through
 * the activity's shadow, the result set before the activity finished.
 */
package com.nordetix.nocrop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.GridView;

import com.nordetix.nocrop.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ChartletsActivityTest {

    /** The screen opens on the frames; a tapped chartlet goes back to the caller as the result's uri. */
    @Test
    public void tappedChartletIsHandedBack() {
        ChartletsActivity activity = Robolectric.buildActivity(ChartletsActivity.class).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewPager);
        // The pager is expected to start on page index 1, not 0.
        assertEquals(1, pager.getCurrentItem());
        GridView frames = null;
        // Each grid is matched by the uri of its first item, not by child index, so the search
        // does not depend on the order the pager holds its pages in.
        for (int i = 0; i < pager.getChildCount(); i++) {
            GridView grid = (GridView) pager.getChildAt(i);
            if ("assets://chartlets/6/01.png".equals(grid.getAdapter().getItem(0))) {
                frames = grid;
            }
        }
        // A null view and an id of 0 are enough, since only the position picks the item the grid's
        // click listener receives.
        frames.performItemClick(null, 0, 0);

        assertTrue(activity.isFinishing());
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("assets://chartlets/6/01.png", shadow.getResultIntent().getData().toString());
    }
}
