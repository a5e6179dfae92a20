package com.nordetix.tattoo.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StringUtilTest {

	@Test
	public void textTurnsVerticalAndBack() {
		assertEquals("A\nB\nC", StringUtil.h2v("ABC"));
		assertEquals("ABC", StringUtil.h2v("A\nB\nC"));
		assertEquals("A", StringUtil.h2v("A"));
		// a line break of its own is kept: "AB\nC" is not vertical text
		assertEquals("A\nB\n\n\nC", StringUtil.h2v("AB\nC"));
	}
}
