/*
 * Stand-in for the Tencent QQ Connect SDK (sign-in service, not rebuilt): login signs in the
 * machine's own user (its user name as openid and nickname) with a new access token, and hands
 * the reply to the listener on the main thread, so the app's login flow runs on to its server.
 * No QQ app or web page is opened, so no activity result comes back.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class Tencent {

	private QQToken mToken;

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	public void login(Activity activity, String scope, final IUiListener listener) {
		mToken = new QQToken(System.getProperty("user.name", "local"), UUID.randomUUID().toString());
		Map<String, String> reply = new HashMap<String, String>();
		reply.put("openid", mToken.getOpenId());
		reply.put("access_token", mToken.getAccessToken());
		complete(listener, new JSONObject(reply));
	}

	public void reAuth(Activity activity, String scope, IUiListener listener) {
		login(activity, scope, listener);
	}

	public QQToken getQQToken() {
		return mToken;
	}

	public void logout(Context context) {
		mToken = null;
	}

	/** Login completes without an activity, so there is no result to hand on. */
	public static void handleResultData(Intent data, IUiListener listener) {
	}

	public static void complete(final IUiListener listener, final Object reply) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(reply);
			}
		});
	}
}
