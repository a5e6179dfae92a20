package com.nordetix.tattoo.model;

import java.io.Serializable;

/**
 * One tattoo handed from screen to screen: its picture on the image host (imageUrl) and what
 * the editor puts on the photo (imagePath): a URL or file path, or for a tattoo the app holds
 * the id of its drawable written in decimal.
 */
public class ImageItem implements Serializable {
	private final String imageUrl;
	private final String imagePath;

	public ImageItem(String imageUrl, String imagePath) {
		this.imageUrl = imageUrl;
		this.imagePath = imagePath;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getImagePath() {
		return imagePath;
	}
}
