/*
 * Stand-in for the Umeng push SDK (push service, not rebuilt): keeps its settings
 * and delivers no message.
 */
package com.umeng.message;

import android.content.Context;

public class PushAgent {

	public static PushAgent getInstance(Context context) {
		return new PushAgent();
	}

	public void enable() {
	}

	public void onAppStart() {
	}

	public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
	}
}
