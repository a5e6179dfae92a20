/*
 * Checks, under Robolectric, that the operation page's action bar title is a Spanned whose second
 * TypefaceColorSpannable covers the word "Studio". It also checks that drawing that span sets the
 * paint to the second title colour resource and to the application's action bar typeface.
 */
package com.nordetix.tattoo.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.text.Spanned;
import android.text.TextPaint;

import com.nordetix.tattoo.R;
import com.nordetix.tattoo.TattooApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActionbarTitleBuilderTest {

	@Test
	public void operationTitleDrawsItsSecondWordInTheSecondColourAndTitleFont() {
		Context context = RuntimeEnvironment.getApplication();
		Spanned title = (Spanned) ActionbarTitleBuilder.buildOperationPageTitle(context);
		// Index 1 needs at least two such spans in the title; with fewer the array read throws and
		// the test fails.
		TypefaceColorSpannable second = title.getSpans(0, title.length(), TypefaceColorSpannable.class)[1];
		assertEquals("Studio", title.subSequence(title.getSpanStart(second), title.getSpanEnd(second)).toString());

		TextPaint paint = new TextPaint();
		// updateDrawState is the hook a TextView calls while drawing, so applying it to a fresh
		// TextPaint exposes the colour and typeface the span imposes.
		second.updateDrawState(paint);
		assertEquals(context.getResources().getColor(R.color.actionbar_operation_title_color_second), paint.getColor());
		// assertSame demands the very typeface object the application holds, not an equal one. The
		// cast needs the test application to be a TattooApplication.
		assertSame(((TattooApplication) context).getActionbarTitleTypeface(), paint.getTypeface());
	}
}
