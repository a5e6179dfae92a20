/*
 * Stand-in for the Tencent QQ Connect SDK (sign-in service, not rebuilt): the profile of the
 * signed-in local user (ret 0, nickname, gender, avatar), handed to the listener on the main
 * thread. The avatar is a picture every Android device holds.
 */
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UserInfo {

	private final QQToken mToken;

	public UserInfo(Context context, QQToken token) {
		mToken = token;
	}

	public void getUserInfo(IUiListener listener) {
		Map<String, Object> reply = new HashMap<String, Object>();
		reply.put("ret", 0);
		reply.put("nickname", mToken.getOpenId());
		reply.put("gender", "男");
		reply.put("figureurl_qq_2", "drawable://" + android.R.drawable.sym_def_app_icon);
		Tencent.complete(listener, new JSONObject(reply));
	}
}
