/*
 * Lists like messages that RequestManager fetches page by page, with SwipeToLoadLayout driving
 * pull-to-refresh and load-more. Each resume, refresh and matching broadcast sets page back to 0,
 * clears messages and reloads. A reply with request code 10015 is handed to a
 * MessagesResponseRunnable through TaskExecutor, and stopRefreshing ends the spinners on success,
 * failure and error alike. initViews must run before any load, because it sets the preferences and
 * views that loadMessages and the receiver rely on.
 */
package com.nordetix.tattoo.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.android.volley.VolleyError;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.nordetix.tattoo.R;
import com.nordetix.tattoo.fragments.adapter.OnItemClickListener;
import com.nordetix.tattoo.listener.ResponseListener;
import com.nordetix.tattoo.model.LikeMessage;
import com.nordetix.tattoo.task.TaskExecutor;
import com.nordetix.tattoo.util.RequestManager;

import java.util.ArrayList;
import java.util.List;

public class LikeMessageActivity extends BaseActivityAppCompat implements
		View.OnClickListener, com.aspsine.swipetoloadlayout.OnLoadMoreListener, com.aspsine.swipetoloadlayout.OnRefreshListener,
		OnItemClickListener,ResponseListener {
	Context context;
	SwipeToLoadLayout swipeToLoadLayout;
	View emptyView;
	private RecyclerView recyclerView;
	private SharedPreferences preferences;
	LikeMessageAdapter adapter;
	int page = 0;
	List<LikeMessage> messages = new ArrayList<LikeMessage>();
	Handler handler = new MessageHandler(this);
	boolean needReload = true;
	RelativeLayout contentLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_like_message_layout);
		registerMessageReceiver();
		initViews();
	}

	// 动态注册广播接收者
	private MessageReceiver messageReceiver;

	public void registerMessageReceiver() {
		messageReceiver = new MessageReceiver(this);
		IntentFilter filter = new IntentFilter();
		// Priority only affects ordering for ordered broadcasts. The receiver is registered here
		// and unregistered in onDestroy, so it lives only as long as the activity.
		filter.setPriority(1000);
		filter.addAction("com.nordetix.tattoo.MESSAGE_RECEIVED_ACTION");
		registerReceiver(messageReceiver, filter);
	}

	@Override
	public void onRefresh() {
		// begin auto refresh
		needReload = true;
		messages.clear();
		refreshing = true;
		page = 0;
		loadMessages();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_btn:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Posted to the layout's queue so that the reload runs after the view is ready rather than
		// inside onResume. It performs the same reset as onRefresh.
		swipeToLoadLayout.post(new Runnable() {
			@Override
			public void run() {
				// begin auto refresh
				needReload = true;
				messages.clear();
				refreshing = true;
				page = 0;
				loadMessages();
			}
		});
	}

	private void loadMessages() {
		// Reads the stored id and token from the score preferences, falling back to 0 and an empty
		// string. Request code 10015 tags the reply, and onSuccess checks for it.
		int mark = preferences.getInt("id", 0);
		String token = preferences.getString("token", "");
		RequestManager.getInstance().requestLikeMessages(context, this, mark, token, page,
				10015);
	}

	private void initViews() {
		context = this;
		contentLayout = (RelativeLayout) findViewById(R.id.content_view);
		emptyView = findViewById(R.id.empty_like_text);
		findViewById(R.id.back_btn).setOnClickListener(this);
		preferences = context.getSharedPreferences("score", MODE_PRIVATE);
		swipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
		recyclerView = (RecyclerView) findViewById(R.id.swipe_target);
		recyclerView.setLayoutManager(new LinearLayoutManager(context));
		adapter = new LikeMessageAdapter(this);
		adapter.setOnItemClickListener(this);
		recyclerView.setAdapter(adapter);
		swipeToLoadLayout.setOnLoadMoreListener(this);
		swipeToLoadLayout.setOnRefreshListener(this);

		recyclerView.setOnScrollListener(new ScrollListener(LikeMessageActivity.this));

		contentLayout.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onLoadMore() {
		// With no messages loaded there is nothing to page on from, so only the loading indicator
		// is stopped.
		if (messages.size() > 0) {
			// load more
			loadMessages();
		} else {
			// finish the loading.
			stopRefreshing();
		}
	}
	
	@Override
	public void onSuccess(String responseStr, int requestCode) {// 加载消息成功
		Log.e("time", responseStr);
		// Replies that carry another request code or a null body are not parsed, but the spinners
		// still stop.
		if (responseStr != null&&requestCode==10015) {
			TaskExecutor.getInstance().execute(
					new MessagesResponseRunnable(this,responseStr));
		}
		stopRefreshing();
	}

	@Override
	public void onFailure(String message, int requestCode) {
		stopRefreshing();
	}

	@Override
	public void onError(VolleyError error, int requestCode) {
		stopRefreshing();
	}

	private boolean refreshing;

	final void stopRefreshing() {
		// Clears whichever indicator is active, so this one method serves refresh, load-more and
		// every response outcome.
		if (swipeToLoadLayout.isRefreshing()) {
			swipeToLoadLayout.setRefreshing(false);
		}
		if (swipeToLoadLayout.isLoadingMore()) {
			swipeToLoadLayout.setLoadingMore(false);
		}
	}

	@Override
	public void onItemClick(View view, int postition) {
	}

	@Override
	public void onItemLongClick(View v, int position) {
	}

	@Override
	public void onDestroy() {
		// Unregistered before super.onDestroy, so broadcasts stop reaching this activity once it
		// is destroyed.
		if (messageReceiver != null) {
			unregisterReceiver(messageReceiver);
		}
		super.onDestroy();
	}

	// 广播接收者
	public static class MessageReceiver extends BroadcastReceiver {
		/**
		 * Holds the activity directly, which is why onDestroy must unregister the receiver.
		 */
		final LikeMessageActivity activity;

		public MessageReceiver(LikeMessageActivity observer) {
			this.activity = observer;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// Checks the action again on top of the filter. It hides the content and shows the
			// empty view, then posts onRefresh so the reload starts on a later pass of the
			// layout's queue.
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
}
