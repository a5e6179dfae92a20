/*
 * Names the asset folder for bundled fonts and lists the 21 bundled font file names, which are set
 * once in a static initializer.
 */
package com.nordetix.tattoo.constant;

public class TypefaceResource {
	public final static String TYPEFACE_DIR = "typefaces/en_font/";

	public final static String[] DEFAULT_TYPEFACES ;
	static {
		// Entries are bare file names with their original case and spaces; the folder comes from
		// TYPEFACE_DIR.
		DEFAULT_TYPEFACES= new String[]{
		"Always In My Heart.ttf",
		"Blazed.ttf",
		"Carrington.ttf",
		"cheddar jack.ttf",
		"CloisterBlack.ttf",
		"Cutie Patootie.ttf",
		"diagoth.ttf",
		"DoubleFeature20.ttf",
		"Feathergraphy_Clean.ttf",
		"Feathergraphy2.ttf",
		"Gothtqrg.ttf",
		"HAMBH___.TTF",
		"Incised Black.ttf",
		"Magnolia.ttf",
		"Mirage final.ttf",
		"New_Gothic_Textura.ttf",
		"OldLondon.ttf",
		"olivier_demo.ttf",
		"Plain Black.ttf",
		"Shadowed Black.ttf",
		"simplicity.ttf"
		};
	}
}
