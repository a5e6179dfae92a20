/*
 * Checks that the application Robolectric creates is the one returned by every static accessor,
 * including the imagepicker's MyApplication of the same simple name. It also checks that start-up
 * initialised the image loader, created both cache directories and set up a request queue.
 */
package com.nordetix.tattoo;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nordetix.tattoo.constant.Constant;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TattooApplicationTest {

	@Test
	public void startSetsUpTheApplicationOnce() {
		TattooApplication app = (TattooApplication) RuntimeEnvironment.getApplication();
		assertSame(app, TattooApplication.getInstance());
		assertSame(app, MyApplication.getInstance());
		assertSame(app, MyApplication.getTattooApp());
		// Fully qualified because the short name MyApplication already means the class in this
		// package.
		assertSame(app, com.nordetix.tattoo.imagepicker.MyApplication.getInstance());
		assertTrue(ImageLoader.getInstance().isInited());
		assertTrue(new File(Constant.IMAGE_LOADER_CACHE_PATH).isDirectory());
		assertTrue(new File(AppConstants.CACHE_DIR).isDirectory());
		assertNotNull(TattooApplication.getRequestQueue());
	}
}
