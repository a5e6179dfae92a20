/*
 * Exercises the sticker database through its helper. Categories of two types are inserted and
 * marked downloaded with a folder and a time each. The type-0 downloaded list must come newest
 * first, keep its stored fields, report the empty folder as not downloaded, give the right max id
 * and drop a category once un-downloaded. A second test checks that the recent-sticker list puts
 * the newest first and holds each name once.
 */
package com.nordetix.sticker.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.nordetix.sticker.bean.StickerCate;
import com.nordetix.sticker.utils.StickerUtils;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StickerDatabaseTest {

	private static StickerCate cate(int id, int type, String name) {
		StickerCate cate = new StickerCate();
		cate.setId(id);
		cate.setType(type);
		cate.setName(name);
		cate.setDownloadUrl("http://store/" + id + ".zip");
		return cate;
	}

	/**
	 * Makes a folder under the app's files dir, with one 01.png in it only when withFiles, and
	 * returns its path for setStickerDownloaded.
	 */
	private static String stickerDir(Context context, String name, boolean withFiles) throws Exception {
		File dir = new File(context.getFilesDir(), name);
		dir.mkdirs();
		if (withFiles) {
			new File(dir, "01.png").createNewFile();
		}
		return dir.getPath();
	}

	/** The store stores categories; the editor's selector lists the downloaded ones, newest first. */
	@Test
	public void downloadedCategoriesReachTheSelector() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		StickerDatabase db = DatabaseHelper.getStickerDatabase(context);
		db.insertStickerCate(Arrays.asList(cate(3, 0, "rose_c"), cate(5, 0, "skull"), cate(7, 0, "wings"),
				cate(9, 1, "sky")));
		// The last argument orders the list: wings at 3000 is the newest of type 0, while sky at
		// 4000 is type 1 and must not appear.
		db.setStickerDownloaded(3, stickerDir(context, "rose", true), 1000);
		db.setStickerDownloaded(5, stickerDir(context, "skull", true), 2000);
		db.setStickerDownloaded(7, stickerDir(context, "wings", false), 3000);
		db.setStickerDownloaded(9, stickerDir(context, "sky", true), 4000);

		List<StickerCate> downloaded = db.getDownloadedStickerCatesByType(0);
		// The expected items carry empty names, so this passes only if StickerCate equality
		// ignores the name; the stored name and url are checked one by one below.
		assertEquals(Arrays.asList(cate(7, 0, ""), cate(5, 0, ""), cate(3, 0, "")), downloaded);
		assertEquals("skull", downloaded.get(1).getName());
		assertEquals("http://store/5.zip", downloaded.get(1).getDownloadUrl());
		// The wings folder was made without files, so it is listed as downloaded in the table
		// while isStickerDownloaded reports false for it.
		assertFalse(StickerUtils.isStickerDownloaded(downloaded.get(0)));
		assertTrue(StickerUtils.isStickerDownloaded(downloaded.get(1)));
		// 7 is the largest of the type-0 ids 3, 5 and 7; sky's 9 does not count because it is type
		// 1.
		assertEquals(7, db.getMaxStickerCateIdByType(0));

		db.setStickerUnDownloaded(5);
		assertEquals(Arrays.asList(cate(7, 0, ""), cate(3, 0, "")), db.getDownloadedStickerCatesByType(0));
		// Un-downloading keeps the row, so all four categories remain across types 0 and 1.
		assertEquals(4, db.getStickersByType(0).size() + db.getStickersByType(1).size());
	}

	@Test
	public void recentStickersComeNewestFirstOnce() {
		StickerDatabase db = DatabaseHelper.getStickerDatabase(RuntimeEnvironment.getApplication());
		// "a.png" is added twice; the second add is expected to move it to the front rather than
		// list it again.
		db.addRecentSticker("a.png");
		db.addRecentSticker("b.png");
		db.addRecentSticker("a.png");
		// 5 is only an upper bound; two distinct names exist, newest first.
		assertEquals(Arrays.asList("a.png", "b.png"), db.getRecentSticker(5));
		assertTrue(db.isHasRecentlyStickers());
	}
}
