package com.nordetix;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConstantsTest {

	@Test
	public void startFillsTheUnlockLists() {
		assertTrue(Constants.isShareUnLockTemplate(12));
		assertTrue(Constants.isCommentUnLockTemplate(10023));
	}
}
