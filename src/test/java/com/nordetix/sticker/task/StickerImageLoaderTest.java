/*
 * Writes a small PNG into the files dir and loads it by its file url through the loader's task,
 * run on the test thread. It then checks that the disc cache file has content. It also checks that
 * no descriptor of this process still points at that file, found by reading the Linux
 * /proc/self/fd symlinks.
 */
package com.nordetix.sticker.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StickerImageLoaderTest {

	/** This process's descriptors that are open on the file. */
	private static List<Path> openOn(File file) {
		List<Path> open = new ArrayList<>();
		for (File fd : new File("/proc/self/fd").listFiles()) {
			try {
				if (Files.readSymbolicLink(fd.toPath()).equals(file.toPath().toAbsolutePath())) {
					open.add(fd.toPath());
				}
			} catch (IOException e) {
				// closed while listed
			}
		}
		return open;
	}

	/** A downloaded sticker lands in the disc cache, and no descriptor stays open on the cache file. */
	@Test
	public void aDownloadedStickerIsCachedAndItsFileClosed() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		File sticker = new File(context.getFilesDir(), "heart.png");
		FileOutputStream out = new FileOutputStream(sticker);
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		// The file: url is both what the task loads and the key later used to look up the cache
		// path.
		String url = sticker.toURI().toURL().toString();

		StickerImageLoader loader = StickerImageLoader.getInstance(context);
		// The inner task is created on the loader instance and run directly on this thread, so
		// everything it opens has been handled by the time it returns.
		loader.new LoadStickerTask(url, new ImageView(context), 0).run();
		File cached = new File(loader.getDiscCachePath(url));
		assertTrue(cached.length() > 0);
		// Comparing with an empty list puts any open descriptor paths into the failure message.
		assertEquals(new ArrayList<Path>(), openOn(cached));
	}
}
