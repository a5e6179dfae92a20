package com.nordetix.tattoo.bean;

import java.io.Serializable;

/**
 * One picture of the explore feed: the picture, its owner's name and avatar, its like count
 * and whether the signed-in user likes it. minId is the cursor of the page after the one that
 * held it.
 */
public class UserPicList implements Serializable {

	private int imgId;
	private String imgUrl;
	private int likeCount;
	private boolean likeState;
	private int uid;
	private String name;
	private String pic;
	private int minId;

	public int getImgId() {
		return imgId;
	}
	public void setImgId(int imgId) {
		this.imgId = imgId;
	}
	public String getImgUrl() {
		return imgUrl;
	}
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
	public int getLikeCount() {
		return likeCount;
	}
	public void setLikeCount(int likeCount) {
		this.likeCount = likeCount;
	}
	public boolean isLikeState() {
		return likeState;
	}
	public void setLikeState(boolean likeState) {
		this.likeState = likeState;
	}
	public int getUid() {
		return uid;
	}
	public void setUid(int uid) {
		this.uid = uid;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public int getMinId() {
		return minId;
	}
	public void setMinId(int minId) {
		this.minId = minId;
	}
}
