package com.nordetix.tattoo.bean;

/**
 * One crop output size: width x height is the ratio and size of the result, imageWidth x
 * imageHeight the largest region decoded for it. A height of 0 stands for the free ratio.
 */
public class Size {
	private int width;
	private int height;
	private int imageWidth;
	private int imageHeight;
	private String name;

	public Size(int width, int height, int imageWidth, int imageHeight) {
		this.width = width;
		this.height = height;
		this.imageWidth = imageWidth;
		this.imageHeight = imageHeight;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public int getImageWidth() {
		return imageWidth;
	}

	public int getImageHeight() {
		return imageHeight;
	}

	public void setName(String name) {
		this.name = name;
	}
}
