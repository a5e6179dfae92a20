/*
 * Checks the pixel arithmetic of LightAdjuster and BlurUtil on tiny ARGB bitmaps. Lightening
 * raises each channel and caps it at white. A blur of radius 1 spreads one white pixel into an
 * equal grey 3×3 block and leaves the source bitmap untouched.
 */
package com.nordetix.tattoo.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LightAndBlurTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void lightRaisesEachColourByTheProgressUpToWhite() {
		Bitmap bitmap = Bitmap.createBitmap(new int[] {0xff102030, 0xfff0f0f0}, 2, 1, Bitmap.Config.ARGB_8888);
		LightAdjuster light = new LightAdjuster(context);
		light.setProgress(50);
		Bitmap lit = light.process(bitmap, 2);
		// At progress 50, channels 0x10, 0x20, 0x30 each rise by 0x40 to 0x50, 0x60, 0x70. 0xf0 +
		// 0x40 = 0x130 exceeds 0xff, so the second pixel clamps to white.
		assertEquals(0xff506070, lit.getPixel(0, 0));
		assertEquals(Color.WHITE, lit.getPixel(1, 0));

		light.setProgress(0);
		// At progress 0 the pixel comes back unchanged.
		assertEquals(0xfff0f0f0, light.process(bitmap, 2).getPixel(1, 0));
	}

	@Test
	public void blurSpreadsAPointOverTheSquareOfItsRadius() {
		Bitmap bitmap = Bitmap.createBitmap(5, 5, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.BLACK);
		bitmap.setPixel(2, 2, Color.WHITE);

		Bitmap blurred = BlurUtil.blur(context, bitmap, 1);
		// 255 / 3 along the row, then / 3 along the column
		assertEquals(Color.rgb(28, 28, 28), blurred.getPixel(2, 2));
		// (1,3) is within one pixel of the centre on both axes, so it gets the same 28.
		assertEquals(Color.rgb(28, 28, 28), blurred.getPixel(1, 3));
		// (0,2) is two columns from the centre, beyond the radius, and stays black.
		assertEquals(Color.BLACK, blurred.getPixel(0, 2));
		// The input still holds its white pixel, so blur must write into a new bitmap.
		assertEquals(Color.WHITE, bitmap.getPixel(2, 2));
	}
}
