/*
 * A promotion entry that ties a message resource id to either an image resource id or a URL, plus
 * package and event name ids. Each constructor fills only one of image id and URL; the other keeps
 * its default of 0 or null.
 */
package com.nordetix.tattoo.bean;

public class Slogan {
	//推广文字id
	private int msgId;
	//推广图片id
	private int imgId;
	//推广url地址
	private String url;

	private int packageId;


	public int getPackageId() {
		return packageId;
	}

	public void setPackageId(int packageId) {
		this.packageId = packageId;
	}

	public Slogan(int msgId, int imgId,int packageId,int eventNameId) {
		this.msgId = msgId;
		this.imgId = imgId;

		this.packageId = packageId;
		this.eventNameId=eventNameId;

	}

	public Slogan(int msgId, String url,int packageId,int eventNameId) {
		this.msgId = msgId;
		this.url = url;
		this.packageId = packageId;
		this.eventNameId=eventNameId;
	}


	public void setEventNameId(int eventNameId) {
		this.eventNameId = eventNameId;
	}


	public int getEventNameId() {
		return eventNameId;
	}


	/**
	 * This field is declared after its accessors, which Java allows because no field here has an
	 * initializer that depends on order.
	 */
	private int eventNameId;

	public int getMsgId() {
		return msgId;
	}
	public void setMsgId(int msgId) {
		this.msgId = msgId;
	}
	public int getImgId() {
		return imgId;
	}
	public void setImgId(int imgId) {
		this.imgId = imgId;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
}
