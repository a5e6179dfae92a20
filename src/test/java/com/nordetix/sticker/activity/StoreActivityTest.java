package com.nordetix.sticker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.ListView;

import com.nordetix.sticker.R;
import com.nordetix.sticker.bean.StickerCate;
import com.nordetix.sticker.db.DatabaseHelper;
import com.nordetix.tattoo.util.ServerHost;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.TattooServer;

@RunWith(RobolectricTestRunner.class)
public class StoreActivityTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private TattooServer server;

	@Before
	public void startServer() throws Exception {
		File cate = folder.newFolder("0", "12_rose_c");
		for (String name : new String[] { "preview.png", "01.png", "02.png" }) {
			FileOutputStream out = new FileOutputStream(new File(cate, name));
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		}
		server = new TattooServer(0, null, folder.getRoot());
		System.setProperty(ServerHost.SETTING, server.url());
	}

	@After
	public void stopServer() {
		// the sticker database is the application's one, which outlives the test
		DatabaseHelper.getStickerDatabase(RuntimeEnvironment.getApplication()).deleteAllByType(0);
		server.stop();
		System.clearProperty(ServerHost.SETTING);
	}

	/** The store lists the server's category; its preview downloads it into the database and a folder. */
	@Test
	public void aCategoryIsListedDownloadedAndHandedBack() {
		ActivityController<StoreActivity> store = Robolectric.buildActivity(StoreActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), StoreActivity.class)).setup();
		final ListView list = (ListView) store.get().findViewById(R.id.lv_store);
		await(() -> list.getAdapter().getCount() == 1);
		shadowOf(list).performItemClick(0);
		Intent preview = shadowOf(store.get()).getNextStartedActivityForResult().intent;
		final CatePreviewActivity cate = Robolectric.buildActivity(CatePreviewActivity.class, preview).setup().get();
		cate.findViewById(R.id.tv_download).performClick();
		await(() -> cate.isFinishing());

		Intent result = shadowOf(cate).getResultIntent();
		shadowOf(store.get()).receiveResult(preview, Activity.RESULT_OK, result);
		List<StickerCate> handedBack = (List<StickerCate>) shadowOf(store.get()).getResultIntent()
				.getSerializableExtra(StoreActivity.RESULT_KEY_DOWNLOADED_STICKERS);
		assertEquals(12, handedBack.get(0).getId());
		assertEquals("12_rose_c", handedBack.get(0).getName());
		StickerCate saved = DatabaseHelper.getStickerDatabase(cate).getDownloadedStickerCatesByType(0).get(0);
		assertEquals(12, saved.getId());
		assertEquals(3, new File(saved.getStickerDirPath()).list().length);
		assertTrue(new File(saved.getStickerDirPath(), "01.png").length() > 0);
	}

	static void await(BooleanSupplier condition) {
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		assertTrue(condition.getAsBoolean());
	}
}
