/*
 * A plain JUnit check that packaged sticker categories -1 through -9 each list their paths without
 * duplicates, and that category -1 includes one known file.
 */
package com.nordetix.tattoo.constant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;

public class PackagedStickersTest {

	/** Each packaged category lists each of its stickers once. */
	@Test
	public void noStickerListedTwice() {
		// A HashSet of the paths is smaller than the array exactly when some path repeats. The
		// message names the category that failed.
		for (int id = -1; id >= -9; id--) {
			String[] paths = PackagedStickers.getPackagedStickerPathsById(id);
			assertEquals("category " + id, paths.length, new HashSet<String>(Arrays.asList(paths)).size());
		}
		assertTrue(Arrays.asList(PackagedStickers.getPackagedStickerPathsById(-1)).contains("sticker/00/26.png"));
	}
}
