package com.nordetix.nocrop.activity;

import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomActivityTest {

    /** Nothing starts it with extras: it starts bare, as a BaseActivity. */
    @Test
    public void starts() {
        assertFalse(Robolectric.buildActivity(CustomActivity.class).setup().get().isFinishing());
    }
}
