package com.nordetix.tattoo.activitys;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.nordetix.tattoo.model.LikeMessage;

import java.util.List;

/**
 * Adds a page of like messages on the main thread: after a reload it takes the place of the
 * list, else it goes after it; a page that holds messages moves the screen to the next one.
 */
class MessageHandler extends Handler {
	private final LikeMessageActivity activity;

	MessageHandler(LikeMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		List<LikeMessage> page = (List<LikeMessage>) msg.obj;
		if (activity.needReload) {
			activity.messages.clear();
			activity.needReload = false;
		}
		activity.messages.addAll(page);
		if (!page.isEmpty()) {
			activity.page++;
		}
		activity.adapter.setMessages(activity.messages);
		boolean empty = activity.messages.isEmpty();
		activity.contentLayout.setVisibility(empty ? View.GONE : View.VISIBLE);
		activity.emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
	}
}
