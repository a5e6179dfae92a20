/*
 * Robolectric tests of the static setup in Constants. One test checks that the share and comment
 * unlock lists hold known ids. The other loads the class twice through a loader that defines it
 * afresh, first with external storage mounted and then with an unknown state, so its static
 * initialiser runs under each. A fresh copy is a separate class from the one the test compiles
 * against, so its values are reached by reflection.
 */
package com.nordetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConstantsTest {

	@Test
	public void startFillsTheUnlockLists() {
		assertTrue(Constants.isShareUnLockTemplate(12));
		assertTrue(Constants.isCommentUnLockTemplate(10023));
	}

	/** With storage the cache folder is the app's external TattooMe folder; without it the class still loads and init returns quietly. */
	@Test
	public void loadsWithAndWithoutStorage() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		assertEquals(RuntimeEnvironment.getApplication().getExternalFilesDir("TattooMe").toString(),
				Class.forName(Constants.class.getName(), true, new FreshLoader()).getField("DIY_CACHE_DIR").get(null));

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNKNOWN);
		Class<?> constants = Class.forName(Constants.class.getName(), true, new FreshLoader());
		constants.getMethod("init").invoke(null);
		// invoke boxes the boolean result, so it is compared with Boolean true, not the primitive.
		assertEquals(true, constants.getMethod("isShareUnLockTemplate", int.class).invoke(null, 12));
	}

	/** Loads Constants anew, so its static fields are set up again; every other class comes from the parent. */
	private static class FreshLoader extends ClassLoader {
		FreshLoader() {
			super(Constants.class.getClassLoader());
		}

		@Override
		protected synchronized Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
			// Every other name goes to the parent, so the fresh Constants links against the shared
			// copies of the classes it uses.
			if (!name.equals(Constants.class.getName())) {
				return super.loadClass(name, resolve);
			}
			Class<?> loaded = findLoadedClass(name);
			if (loaded == null) {
				// The bytes come from the parent's class file. defineClass under this loader gives
				// a separate class whose static fields start unset.
				try (InputStream in = getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
					ByteArrayOutputStream bytes = new ByteArrayOutputStream();
					byte[] buffer = new byte[4096];
					for (int n; (n = in.read(buffer)) != -1;) {
						bytes.write(buffer, 0, n);
					}
					loaded = defineClass(name, bytes.toByteArray(), 0, bytes.size());
				} catch (java.io.IOException e) {
					throw new ClassNotFoundException(name, e);
				}
			}
			return loaded;
		}
	}
}
