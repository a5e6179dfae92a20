package com.nordetix.tattoo.model;

import com.nordetix.tattoo.bean.UserPicList;

/**
 * One "someone liked your picture" message: the picture (imgId, imgUrl), who liked it (uid,
 * name, avatar pic) and when (time, in milliseconds).
 */
public class LikeMessage extends UserPicList {

	private long time;

	public long getTime() {
		return time;
	}
	public void setTime(long time) {
		this.time = time;
	}
}
