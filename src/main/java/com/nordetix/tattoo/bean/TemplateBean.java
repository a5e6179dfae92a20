/*
 * Describes a template as one shape setting plus a list of text layers, each with position,
 * rotation, scale, alpha, colors, gravity, typeface and content. Both inner classes are
 * non-static.
 */
package com.nordetix.tattoo.bean;

import java.util.List;

public class TemplateBean {
	public class TextBean {
		public int transX;
		public int transY;
		public float degree;
		public float scale;
		public float alpha;
		public int shadowColor;
		public int color;
		public int gravity;
		public String typeface;
		public String content;
	}
	public class ShapeBean {
		public int index;
		public String url;
		public boolean reverse;
		public int color;
		public int alpha;
	}
	
	public ShapeBean shape;
	public List<TextBean> textlists;
	
}
