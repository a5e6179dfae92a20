/*
 * Checks that like data is saved while a font read runs at the same time on the shared
 * DatabaseHelper. The list handed to saveHotExplores starts the font thread when it is iterated
 * and waits up to a second for it. The like count and state are then read back for the same image
 * id.
 */
package com.nordetix.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nordetix.tattoo.bean.UserPicList;

import java.util.ArrayList;
import java.util.Iterator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

	/** Likes are saved while another thread reads the font list, which closes the database when done. */
	@Test
	public void likesAreSavedWhileFontsAreReadOnAnotherThread() throws Exception {
		final DatabaseHelper helper = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
		UserPicList pic = new UserPicList();
		pic.setImgId(41);
		pic.setLikeCount(7);
		pic.setLikeState(true);
		final Thread fonts = new Thread(() -> helper.getFontList(0, true));
		ArrayList<UserPicList> pics = new ArrayList<UserPicList>() {
			@Override
			public Iterator<UserPicList> iterator() {
				// The font read thus starts inside saveHotExplores, once it iterates the list. The
				// bounded join keeps a stuck read from hanging the save.
				fonts.start();
				try {
					fonts.join(1000);
				} catch (InterruptedException e) {
					throw new RuntimeException(e);
				}
				return super.iterator();
			}
		};
		pics.add(pic);
		helper.saveHotExplores(pics);
		fonts.join();

		UserPicList cached = new UserPicList();
		cached.setImgId(41);
		helper.getExploreLikeInfo(cached);
		assertEquals(7, cached.getLikeCount());
		assertTrue(cached.isLikeState());
	}
}
