package com.nordetix.tattoo.activitys;

import com.nordetix.tattoo.model.LikeMessage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads one page of like messages off the main thread and hands it to the screen's handler. A
 * reply without a list (such as a session taken elsewhere) is an empty page.
 */
class MessagesResponseRunnable implements Runnable {
	private final LikeMessageActivity activity;
	private final String response;

	MessagesResponseRunnable(LikeMessageActivity activity, String response) {
		this.activity = activity;
		this.response = response;
	}

	@Override
	public void run() {
		List<LikeMessage> page = new ArrayList<LikeMessage>();
		try {
			JSONArray list = new JSONObject(response).optJSONArray("list");
			for (int i = 0; list != null && i < list.length(); i++) {
				JSONObject json = list.getJSONObject(i);
				LikeMessage message = new LikeMessage();
				message.setUid(json.optInt("uid"));
				message.setName(json.optString("name"));
				message.setPic(json.isNull("pic") ? null : json.optString("pic"));
				message.setImgId(json.optInt("imgId"));
				message.setImgUrl(json.optString("imgUrl"));
				message.setTime(json.optLong("time"));
				page.add(message);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		activity.handler.sendMessage(activity.handler.obtainMessage(0, page));
	}
}
