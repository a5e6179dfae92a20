/*
 * Turns a template JSON string into a canvas size, a background, flags, a list of text boxes and a
 * list of image stickers. getTemplateInfo is the only parser: it reads top-level keys with the
 * strict org.json getters, so a missing or mistyped key throws JSONException. It then builds one
 * TextBean per element of "text" and, only when has_img_sticker is true, one SmallArraysBean per
 * element of "small_arrays". The nested beans are Serializable holders whose fields mirror the
 * JSON keys and are read back through getters.
 */
package com.nordetix.rcfont.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Template implements Serializable {

	private int w;
	private int h;
	private String background;

	private boolean has_img_sticker;
	private boolean is_local;

	private List<TextBean> text;
	private List<SmallArraysBean> small_arrays;

	/**
	 * Requires top-level keys w, h, has_img_sticker, background, is_local, text and small_arrays;
	 * any absent or wrong-typed one throws before a Template is returned.
	 */
	public static Template getTemplateInfo(String fileTxt) throws JSONException {
		Template template = new Template();
		JSONObject jsonObject = new JSONObject(fileTxt);

		int w = jsonObject.getInt("w");
		int h = jsonObject.getInt("h");
		boolean has_img_sticker = jsonObject.getBoolean("has_img_sticker");
		String background = jsonObject.getString("background");
		boolean is_local = jsonObject.getBoolean("is_local");
		boolean has_small_arrays = jsonObject.getBoolean("has_img_sticker");
		template.setW(w);
		template.setH(h);
		template.setBackground(background);
		template.setLocal(is_local);

		template.setHas_img_sticker(has_img_sticker);

		template.setHas_img_sticker(has_small_arrays);

		JSONArray texts = jsonObject.getJSONArray("text");

		// Read unconditionally, so the key must be present even when stickers are not used.
		JSONArray small_arrays = jsonObject.getJSONArray("small_arrays");

		// Both lists start empty and are always set on the template, so a parsed template never
		// returns null from getText or getSmallArrays.
		List<TextBean> textBeans = new ArrayList<>();
		List<SmallArraysBean> smallArraysBeans = new ArrayList<>();

		for (int i = 0; i < texts.length(); i++) {
			JSONObject oj = texts.getJSONObject(i);

			int tw = oj.getInt("w");
			int th = oj.getInt("h");
			double x_left = oj.getDouble("x_left");
			double y_top = oj.getDouble("y_top");
			String font_name = oj.getString("font_name");
			String text_color = oj.getString("text_color");
			String content = oj.getString("content");
			// Each '!' becomes a line break, e.g. "Happy!Birthday" yields two lines.
			content = content.replace("!", "\n");
			double font_size = oj.getDouble("font_size");
			// Rotation is optional and defaults to 0; the JSON key is spelled roation as well.
			int roation = 0;
			if(oj.has("roation")){
				roation = oj.getInt("roation");
			}
			// Unlike roation, gravity is required and throws when missing.
			int gravity = oj.getInt("gravity");

			TextBean textBean = new TextBean();
			textBean.setRoation(roation);
			textBean.setW(tw);
			textBean.setH(th);
			textBean.setX_left(x_left);
			textBean.setY_top(y_top);
			textBean.setText_color(text_color);
			textBean.setContent(content);
			textBean.setFontName(font_name);
			textBean.setFontSize(font_size);
			textBean.setGravity(gravity);

			textBeans.add(textBean);
		}

		// Stickers are built only when has_img_sticker is true; otherwise the template gets an
		// empty list even if small_arrays has elements.
		if (has_small_arrays) {
			for (int i = 0; i < small_arrays.length(); i++) {
				JSONObject oj = small_arrays.getJSONObject(i);

				// Sticker size and position are doubles, whereas text box w and h are read as
				// ints.
				double small_w = oj.getDouble("small_w");
				double small_h = oj.getDouble("small_h");

				double x_left = oj.getDouble("x_left");
				double y_top = oj.getDouble("y_top");

				String image_path = oj.getString("image_path");

				SmallArraysBean smallArraysBean = new SmallArraysBean();

				smallArraysBean.setSmall_w(small_w);
				smallArraysBean.setSmall_h(small_h);

				smallArraysBean.setX_left(x_left);
				smallArraysBean.setY_top(y_top);

				smallArraysBean.setImage_path(image_path);
				
				// Both flags are optional; when the key is absent they keep the boolean default
				// false.
				if(oj.has("has_category")){
					smallArraysBean.setHas_category(oj.getBoolean("has_category"));
				}
				if(oj.has("has_tintcolor")){
					smallArraysBean.setHas_tintcolor(oj.getBoolean("has_tintcolor"));
				}
				smallArraysBeans.add(smallArraysBean);
			}
		}
		// The lists are stored by reference, so later changes to them show through the getters.
		template.setSmallArrays(smallArraysBeans);
		template.setText(textBeans);

		return template;
	}

	public int getW() {
		return w;
	}

	public void setW(int w) {
		this.w = w;
	}

	public int getH() {
		return h;
	}

	public void setH(int h) {
		this.h = h;
	}

	public String getBackground() {
		return background;
	}

	public void setBackground(String background) {
		this.background = background;
	}

	public boolean isLocal() {
		return is_local;
	}

	public void setLocal(boolean is_local) {
		this.is_local = is_local;
	}

	public boolean isHas_img_sticker() {
		return has_img_sticker;
	}

	public void setHas_img_sticker(boolean has_img_sticker) {
		this.has_img_sticker = has_img_sticker;
	}

	public List<TextBean> getText() {
		return text;
	}

	public void setText(List<TextBean> text) {
		this.text = text;
	}

	public List<SmallArraysBean> getSmallArrays() {
		return small_arrays;
	}

	public void setSmallArrays(List<SmallArraysBean> small_arrays) {
		this.small_arrays = small_arrays;
	}

	/**
	 * Image sticker entry filled by getTemplateInfo from one small_arrays element: size, position,
	 * image path and two optional flags.
	 */
	public static class SmallArraysBean implements Serializable {
		private double small_w;
		private double small_h;
		private double x_left;
		private double y_top;
		private String image_path;

		public boolean isHas_tintcolor() {
			return has_tintcolor;
		}

		public void setHas_tintcolor(boolean has_tintcolor) {
			this.has_tintcolor = has_tintcolor;
		}

		private boolean has_tintcolor;
		
		public boolean isHas_category() {
			return has_category;
		}


		public void setHas_category(boolean has_category) {
			this.has_category = has_category;
		}


		private boolean has_category;
		
		
		public double getSmall_w() {
			return small_w;
		}
		public void setSmall_w(double small_w) {
			this.small_w = small_w;
		}
		public double getSmall_h() {
			return small_h;
		}
		public void setSmall_h(double small_h) {
			this.small_h = small_h;
		}
		public double getX_left() {
			return x_left;
		}
		public void setX_left(double x_left) {
			this.x_left = x_left;
		}
		public double getY_top() {
			return y_top;
		}
		public void setY_top(double y_top) {
			this.y_top = y_top;
		}
		public String getImage_path() {
			return image_path;
		}
		public void setImage_path(String image_path) {
			this.image_path = image_path;
		}

	}

	/**
	 * Text box entry filled by getTemplateInfo from one text element; its content already has '!'
	 * turned into line breaks.
	 */
	public static class TextBean implements Serializable {
		
		/**
		 * 角度
		 */
		private int roation;

		/**
		 * 对齐方式
		 * */
		private int gravity;

		private int w;

		private int h;

		private double x_left;

		private double y_top;

		/**
		 * 字体大小
		 * */
		private double font_size;

		private String font_name;

		private String text_color;

		private String content;
		
		public int getRoation() {
			return roation;
		}
		public void setRoation(int roation) {
			this.roation = roation;
		}
		public int getGravity() {
			return gravity;
		}
		public void setGravity(int gravity) {
			this.gravity = gravity;
		}
		public int getW() {
			return w;
		}
		public void setW(int w) {
			this.w = w;
		}
		public int getH() {
			return h;
		}
		public void setH(int h) {
			this.h = h;
		}
		public double getX_left() {
			return x_left;
		}
		public void setX_left(double x_left) {
			this.x_left = x_left;
		}
		public double getY_top() {
			return y_top;
		}
		public void setY_top(double y_top) {
			this.y_top = y_top;
		}
		public double getFontSize() {
			return font_size;
		}
		public void setFontSize(double font_size) {
			this.font_size = font_size;
		}
		public String getFontName() {
			return font_name;
		}
		public void setFontName(String font_name) {
			this.font_name = font_name;
		}
		public String getText_color() {
			return text_color;
		}
		public void setText_color(String text_color) {
			this.text_color = text_color;
		}
		public String getContent() {
			return content;
		}
		public void setContent(String content) {
			this.content = content;
		}
	}

}
