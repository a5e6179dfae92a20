/*
 * Serializable description of a puzzle layout, identified by an integer id. Subclasses create the
 * template and its blocks, report how many images the layout takes and provide a preview.
 * getDefaultJigsawDatas returns the free layout and a 3x3 grid layout.
 */
package com.nordetix.tattoo.jigsaw.bean;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.nordetix.tattoo.R;

import java.io.Serializable;
import java.util.List;

public abstract class AbsJigsawData implements Serializable {

	private static final long serialVersionUID = 1L;
	private int id;

	public AbsJigsawData(int id) {
		this.id = id;
	}

	public int getId() {
		return this.id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public static final AbsJigsawData[] getDefaultJigsawDatas(
			int resultWidtn, int resultHeight) {
		// 自由拼图数据
		AbsJigsawData freeData = new FreeJigsawData(-1);
		// 3x3矩形拼图数据
		float[] rect1Points = new float[] { 0f, 0f, 0.3333f, 0.3333f,
				0.3333f, 0f, 0.6666f, 0.3333f, 0.6666f, 0f, 1f,
				0.3333f, 0f, 0.3333f, 0.3333f, 0.6666f, 0.3333f,
				0.3333f, 0.6666f, 0.6666f, 0.6666f, 0.3333f, 1f,
				0.6666f, 0f, 0.6666f, 0.3333f, 1f, 0.3333f, 0.6666f,
				0.6666f, 1f, 0.6666f, 0.6666f, 1f, 1f, };
		float[] ratios1 = new float[] { 0.5f, 0.5f, 0.5f, 0.5f, 0.5f,
				0.5f, 0.5f, 0.5f, 0.5f };
		// Integer.MAX_VALUE keeps this id distinct from the free layout's -1.
		AbsJigsawData rect1 = new RectInnerJigsawData(Integer.MAX_VALUE,
				rect1Points, ratios1, R.drawable.ic_launcher,
				resultWidtn, resultHeight);
		return new AbsJigsawData[] { freeData, rect1 };
	}
	
	public abstract JigsawTemplate createJigsawTemplate(Context context,List<String> imagePaths);
	
	public abstract int getImageCount();
	
	public abstract Drawable getPreviewDrawable(Context context);
	
	public abstract AbsJigsawBlock createJigsawBlock(Context context,String imagePath);
	
}
