package com.nordetix.tattoo.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

// 广播接收者
public class LikeMessageActivity$MessageReceiver extends BroadcastReceiver {
	/**
	 * Touches the activity's views, so it is only valid while registered (until onDestroy).
	 */
	final LikeMessageActivity activity;

	public LikeMessageActivity$MessageReceiver(LikeMessageActivity observer) {
		this.activity = observer;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Switches to the empty view at once, then reloads on a posted runnable.
		if ("com.nordetix.tattoo.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
			activity.contentLayout.setVisibility(View.GONE);
			activity.emptyView.setVisibility(View.VISIBLE);
			activity.swipeToLoadLayout.post(new Runnable() {
				@Override
				public void run() {
					// begin auto refresh
					activity.onRefresh();
				}
			});
		}
	}
}
