/*
 * A RecyclerView adapter over its own copy of the like messages. setMessages replaces that copy
 * and redraws. Each row shows the liker's text and two remote images through ImageDisplayer, and
 * taps and long presses go to the listener. The listener must be set before the user can touch a
 * row, because the handlers call it directly.
 */
package com.nordetix.tattoo.activitys;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordetix.tattoo.R;
import com.nordetix.tattoo.fragments.adapter.OnItemClickListener;
import com.nordetix.tattoo.image.ImageDisplayer;
import com.nordetix.tattoo.model.LikeMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * The like messages: who liked which picture.
 */
class LikeMessageAdapter extends RecyclerView.Adapter<LikeMessageAdapter.Holder> {
	private final Context context;
	private final List<LikeMessage> messages = new ArrayList<LikeMessage>();
	private OnItemClickListener listener;

	LikeMessageAdapter(Context context) {
		this.context = context;
	}

	void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	/**
	 * Copies the entries, so a later change to the caller's list, such as MessageHandler appending
	 * a page, shows only after the next call.
	 */
	void setMessages(List<LikeMessage> messages) {
		this.messages.clear();
		this.messages.addAll(messages);
		notifyDataSetChanged();
	}

	@Override
	public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new Holder(LayoutInflater.from(context).inflate(R.layout.item_like_message, parent, false));
	}

	@Override
	public void onBindViewHolder(final Holder holder, int position) {
		LikeMessage message = messages.get(position);
		// The liker's name fills the placeholder of the liked_your_picture string.
		holder.text.setText(context.getString(R.string.liked_your_picture, message.getName()));
		// Loads the liker's avatar into icon and the liked picture into image.
		ImageDisplayer.getInstance().display(message.getPic(), holder.icon);
		ImageDisplayer.getInstance().display(message.getImgUrl(), holder.image);
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Asks for the holder's position at click time, not the bound position, so a row
				// that has moved since binding still reports its current index.
				listener.onItemClick(v, holder.getAdapterPosition());
			}
		});
		holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				listener.onItemLongClick(v, holder.getAdapterPosition());
				// Returning true consumes the long press, so a plain click does not fire after it.
				return true;
			}
		});
	}

	@Override
	public int getItemCount() {
		return messages.size();
	}

	static class Holder extends RecyclerView.ViewHolder {
		final ImageView icon;
		final TextView text;
		final ImageView image;

		Holder(View view) {
			super(view);
			icon = (ImageView) view.findViewById(R.id.like_user_icon);
			text = (TextView) view.findViewById(R.id.like_text);
			image = (ImageView) view.findViewById(R.id.like_image);
		}
	}
}
