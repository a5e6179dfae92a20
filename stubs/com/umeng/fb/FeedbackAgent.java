/*
 * Stand-in for the Umeng feedback SDK (an outside service, not rebuilt): syncs no
 * replies and opens no feedback screen.
 */
package com.umeng.fb;

import android.content.Context;

public class FeedbackAgent {

	public FeedbackAgent(Context context) {
	}

	public void sync() {
	}

	public void startFeedbackActivity() {
	}
}
