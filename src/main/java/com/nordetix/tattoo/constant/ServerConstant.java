package com.nordetix.tattoo.constant;

public interface ServerConstant {

	/** get dynamic fonts */
	public final static String FONTS_LIST = "http://fonts.example/multiplatresweb/external/getFontsV1.do";

	/** get the max font id */
	public final static String MAX_FONT_ID = "http://fonts.example/multiplatresweb/external/getFontMaxidV1.do";

}
