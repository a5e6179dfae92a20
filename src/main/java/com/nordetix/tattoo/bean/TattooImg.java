/*
 * A mutable record for one tattoo image entry: liked and image counts, a URL, an id, a minimum id
 * and a list of database image-list rows. The getters and setters do no validation.
 */
package com.nordetix.tattoo.bean;

import com.nordetix.db.TattooImageList;

import java.util.ArrayList;
import java.util.List;

public class TattooImg {


	
	private int likedCount;
	private int imgCount;
	private String imgUrl;
	private int imgId;
	private int minId;

	/**
	 * Starts as an empty list, so getImageLists returns non-null until setImageLists is given
	 * null. The setter keeps the caller's list object itself.
	 */
	private List<TattooImageList> imageLists=new ArrayList<TattooImageList>();



	public List<TattooImageList> getImageLists() {
		return imageLists;
	}
	public void setImageLists(List<TattooImageList> imageLists) {
		this.imageLists = imageLists;
	}
	/**
	 * The text leaves out imageLists.
	 */
	@Override
	public String toString() {
		return "TattooImg{" +
				"likedCount=" + likedCount +
				", imgCount=" + imgCount +
				", imgUrl='" + imgUrl + '\'' +
				", imgId=" + imgId +
				", minId=" + minId +
				'}';
	}

	public int getLikedCount() {
		return likedCount;
	}
	public void setLikedCount(int likedCount) {
		this.likedCount = likedCount;
	}
	public int getImgCount() {
		return imgCount;
	}
	public void setImgCount(int imgCount) {
		this.imgCount = imgCount;
	}

    public String getImgUrl() {
		return imgUrl;
	}
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
	public int getImgId() {
		return imgId;
	}
	public void setImgId(int imgId) {
		this.imgId = imgId;
	}
	public int getMinId() {
		return minId;
	}
	public void setMinId(int minId) {
		this.minId = minId;
	}
}
