/*
 * Stand-in for the Tencent QQ Connect SDK (sign-in service, not rebuilt): the session of the
 * user signed in through Tencent.login.
 */
package com.tencent.connect.auth;

public class QQToken {

	private final String mOpenId;

	private final String mAccessToken;

	public QQToken(String openId, String accessToken) {
		mOpenId = openId;
		mAccessToken = accessToken;
	}

	public String getOpenId() {
		return mOpenId;
	}

	public String getAccessToken() {
		return mAccessToken;
	}
}
