/*
 * Enables push for the app through the Umeng PushAgent and reports app start to it, each using the
 * context's agent instance.
 */
package com.nordetix.push;

import android.content.Context;

import com.umeng.message.PushAgent;

public class UmPushTools {

	public static void initPushParams(Context context) {
		PushAgent mPushAgent = PushAgent.getInstance(context);
        mPushAgent.enable();
	}
	
	public static void pushAppStart(Context context) {
		PushAgent mPushAgent = PushAgent.getInstance(context);
        mPushAgent.onAppStart();
	}
}
