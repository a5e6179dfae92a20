/*
 * Sends beans through a Parcel as Serializable, the way an intent extra carries them, and checks
 * what survives the trip. A font keeps its id and download url but comes back without its
 * typeface. A template parsed from JSON keeps its text content and its sticker paths.
 */
package com.nordetix.rcfont.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Typeface;
import android.os.Parcel;

import java.io.Serializable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BeansTest {

	/** What a serializable extra does to a bean on its way to the next screen. */
	private static Object passed(Serializable bean) {
		// The Parcel is taken from the pool, and the finally returns it even when writing or
		// reading throws.
		Parcel parcel = Parcel.obtain();
		try {
			parcel.writeSerializable(bean);
			// Rewinds to the start so the read begins at the object just written.
			parcel.setDataPosition(0);
			return parcel.readSerializable();
		} finally {
			parcel.recycle();
		}
	}

	@Test
	public void aFontWithItsTypefaceIsPassedOn() {
		FontBean font = new FontBean();
		font.setId(3);
		font.setDownloadUrl("http://store/3.zip");
		font.setTempTypeFace(Typeface.DEFAULT);
		FontBean passed = (FontBean) passed(font);
		assertEquals(3, passed.getId());
		assertEquals("http://store/3.zip", passed.getDownloadUrl());
		// The typeface set above does not come through the round trip; the copy holds null.
		assertNull(passed.getTempTypeFace());
	}

	@Test
	public void aTemplateWithTextAndStickersIsPassedOn() throws Exception {
		Template template = Template.getTemplateInfo("{w:600,h:400,has_img_sticker:true,background:'bg.png',"
				+ "is_local:true,text:[{w:100,h:40,x_left:0.1,y_top:0.2,font_name:'Gothic',text_color:'#ffffff',"
				+ "content:'Happy!Birthday',font_size:12,gravity:1}],"
				+ "small_arrays:[{small_w:0.3,small_h:0.3,x_left:0.5,y_top:0.5,image_path:'heart.png'}]}");
		Template passed = (Template) passed(template);
		// The '!' in the JSON content is expected to be read back as a line break.
		assertEquals("Happy\nBirthday", passed.getText().get(0).getContent());
		assertEquals("heart.png", passed.getSmallArrays().get(0).getImage_path());
	}
}
