/*
 * Exercises ImageUtils on solid-colour bitmaps under Robolectric. The tests cover saving to the
 * public Pictures/Tattoo album and to a temporary folder that initTemp empties, and the scale and
 * placement that centerCrop and fitCenter write into a matrix. They also cover the circular cut of
 * toRoundBitmap and sampled decoding in getSampleSizeBitmap. Every input comes from the bitmap
 * helper, and saved files are read back with BitmapFactory to check their sizes.
 */
package com.nordetix.tattoo.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class ImageUtilsTest {

	/**
	 * Returns a mutable ARGB_8888 bitmap filled with one colour, so single pixels can be set
	 * afterwards and results compared exactly.
	 */
	private static Bitmap bitmap(int width, int height, int color) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		return bitmap;
	}

	@Test
	public void savesToTheAlbumAndTempFolderWhichTheNextStartEmpties() {
		Context context = RuntimeEnvironment.getApplication();
		Uri album = ImageUtils.saveBitmap2Album(context, bitmap(40, 20, Color.RED));
		Uri temp = ImageUtils.saveTempCropBitmap(context, bitmap(40, 20, Color.RED));

		File albumDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Tattoo");
		assertEquals(albumDir, new File(album.getPath()).getParentFile());
		assertEquals(40, BitmapFactory.decodeFile(album.getPath()).getWidth());
		// The first broadcast the application sent must carry the saved album Uri as its data.
		Intent scan = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
		assertEquals(album, scan.getData());

		assertEquals(20, BitmapFactory.decodeFile(temp.getPath()).getHeight());
		// initTemp must delete the temporary file while leaving the album copy in place.
		ImageUtils.initTemp();
		assertFalse(new File(temp.getPath()).exists());
		assertTrue(new File(album.getPath()).exists());
	}

	@Test
	public void centerCropCoversTheFrameAndFitCenterFitsInIt() {
		Bitmap bitmap = bitmap(200, 100, Color.RED);
		Matrix matrix = new Matrix();
		RectF rect = new RectF();

		// For a 200×100 bitmap in a 100×100 frame, centerCrop takes the larger of 100/200 and
		// 100/100, scale 1, and shifts by (100 − 200) / 2 = −50, so the image spans −50..150 and
		// overflows both sides.
		assertEquals(1f, ImageUtils.centerCrop(matrix, bitmap, 100, 100), 0f);
		matrix.mapRect(rect, new RectF(0, 0, 200, 100));
		assertEquals(new RectF(-50, 0, 150, 100), rect);

		// fitCenter takes the smaller ratio, 0.5, giving 100×50 shifted down by (100 − 50) / 2 =
		// 25. The matrix is reused, so this call must replace what centerCrop set rather than add
		// to it.
		assertEquals(0.5f, ImageUtils.fitCenter(matrix, bitmap, 100, 100), 0f);
		matrix.mapRect(rect, new RectF(0, 0, 200, 100));
		assertEquals(new RectF(0, 25, 100, 75), rect);
	}

	@Test
	public void roundBitmapIsTheCentredCircle() {
		Bitmap bitmap = bitmap(30, 20, Color.RED);
		// The 20×20 square cut from the middle of the 30×20 bitmap starts at x = 5. That puts blue
		// at its left edge (0,10) and green at its centre (10,10).
		bitmap.setPixel(5, 10, Color.BLUE);
		bitmap.setPixel(15, 10, Color.GREEN);

		Bitmap round = ImageUtils.toRoundBitmap(bitmap);
		assertEquals(20, round.getWidth());
		assertEquals(20, round.getHeight());
		// Corners lie outside the circle of diameter 20, so they must be transparent.
		assertEquals(Color.TRANSPARENT, round.getPixel(0, 0));
		assertEquals(Color.TRANSPARENT, round.getPixel(19, 19));
		assertEquals(Color.BLUE, round.getPixel(0, 10));
		assertEquals(Color.GREEN, round.getPixel(10, 10));
	}

	@Test
	public void stickerIsDecodedSampledDownToTheStickerSize() {
		// A 400×200 image is saved through saveTempCropBitmap only to get a file path to decode.
		String path = ImageUtils.saveTempCropBitmap(RuntimeEnvironment.getApplication(), bitmap(400, 200, Color.RED)).getPath();

		// Here the 100×50 request matches the source divided by 4 on both sides, and the result
		// must come out exactly that size.
		Bitmap sticker = ImageUtils.getSampleSizeBitmap(path, 100, 50);
		assertEquals(100, sticker.getWidth());
		assertEquals(50, sticker.getHeight());
		// smaller than asked: decoded whole
		assertEquals(400, ImageUtils.getSampleSizeBitmap(path, 800, 800).getWidth());
	}
}
