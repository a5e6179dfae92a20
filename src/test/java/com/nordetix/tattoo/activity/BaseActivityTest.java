package com.nordetix.tattoo.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

	/** Only the back key goes back: a volume key leaves the unsaved editor open, back leaves it. */
	@Test
	public void onlyTheBackKeyGoesBack() throws Exception {
		EditActivity edit = EditActivityTest.open(Uri.fromFile(FindActivityTest.photo(RuntimeEnvironment.getApplication())));
		edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
		assertFalse(edit.isFinishing());
		edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(edit.isFinishing());
	}
}
