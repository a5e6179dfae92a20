/*
 * Free layout entry: it supplies a preview drawable and an image count of nine, but both of its
 * factory methods return null instead of building a template or blocks.
 */
package com.nordetix.tattoo.jigsaw.bean;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.nordetix.tattoo.R;

import java.util.List;

public class FreeJigsawData extends AbsJigsawData{

	private static final long serialVersionUID = 1L;

	public FreeJigsawData(int id) {
		super(id);
	}

	@Override
	public Drawable getPreviewDrawable(Context context) {
		return context.getResources().getDrawable(R.drawable.com_nordetix_jigsaw_ic_jigsaw_preview);
	}

	@Override
	public JigsawTemplate createJigsawTemplate(Context context,List<String> imagePaths) {
		// Callers get null here, so any code that builds templates from a data list must check for
		// it.
		return null;
	}

	@Override
	public int getImageCount() {
		return 9;
	}

	@Override
	public AbsJigsawBlock createJigsawBlock(Context context, String imagePath) {
		return null;
	}

}
