package com.nordetix.tattoo.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.nordetix.filter.opengl.Filter;
import com.nordetix.filter.opengl.FilterOptions;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FilterUtilsTest {

	private static final int[] EDITOR_FILTERS = { 86, 83, 24, 23, 72, 41, 67, 100, 64,
			59, 22, 79, 49, 21, 3, 52, 47, 148, 156, 114 };
	private static final int[] PHOTO = { Color.rgb(200, 120, 40), Color.rgb(30, 90, 160),
			Color.argb(128, 250, 250, 250), Color.BLACK };

	private final Context context = RuntimeEnvironment.getApplication();

	private int[] filter(int index, int progress) {
		Bitmap src = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
		src.setPixels(PHOTO, 0, 2, 0, 0, 2, 2);
		Filter filter = Filter.getFilterByIndex(context, index, new FilterOptions.Builder().build());
		filter.setFilterProgress(progress);
		Bitmap out = FilterUtils.filter(context, filter, src);
		int[] pixels = new int[4];
		out.getPixels(pixels, 0, 2, 0, 0, 2, 2);
		return pixels;
	}

	@Test
	public void eachEditorFilterGivesItsOwnResult() {
		Set<String> results = new HashSet<String>();
		for (int index : EDITOR_FILTERS) {
			int[] pixels = filter(index, 100);
			assertFalse(java.util.Arrays.equals(PHOTO, pixels));
			assertEquals(128, Color.alpha(pixels[2]));
			results.add(java.util.Arrays.toString(pixels));
		}
		assertEquals(EDITOR_FILTERS.length, results.size());
	}

	@Test
	public void progressScalesTheStrength() {
		int[] unchanged = filter(86, 0);
		for (int i : new int[] { 0, 1, 3 }) { // opaque ones: a translucent pixel is stored premultiplied
			assertEquals(PHOTO[i], unchanged[i]);
		}
		int full = Color.red(filter(86, 100)[0]);
		int half = Color.red(filter(86, 50)[0]);
		int photo = Color.red(PHOTO[0]);
		assertTrue(Math.abs(half - (photo + full) / 2) <= 1);
		assertTrue(half != photo && half != full);
	}
}
