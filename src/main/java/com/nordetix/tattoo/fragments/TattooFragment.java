/*
 * Lists the tattoos from the "tattoo_stickers" argument as tappable images and reports a chosen
 * one to the activity as a sticker check. An image path of digits only is read as a bundled
 * drawable resource id, and any other path is loaded through ImageDisplayer. The same test sets
 * the type flag passed on with the tattoo.
 */
package com.nordetix.tattoo.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nordetix.tattoo.R;
import com.nordetix.tattoo.fragment.BaseFragment;
import com.nordetix.tattoo.image.ImageDisplayer;
import com.nordetix.tattoo.model.ImageItem;
import com.nordetix.tattoo.sticker.widget.StickerEventListener;

import java.util.List;

/**
 * The tattoo tool: the tattoos handed to the editor ("tattoo_stickers"); a tap puts one on the
 * photo. While "isSelector" holds, the first is put on as the tool opens.
 */
public class TattooFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_list_tool, container, false);
		LinearLayout list = (LinearLayout) view.findViewById(R.id.tool_list);
		// This is an unchecked cast, and a missing argument gives null, which leaves the row
		// empty.
		List<ImageItem> items = (List<ImageItem>) getArguments().getSerializable("tattoo_stickers");
		if (items != null) {
			int size = getResources().getDimensionPixelSize(R.dimen.tattoo_item_size);
			for (ImageItem item : items) {
				ImageView image = new ImageView(getActivity());
				image.setLayoutParams(new LinearLayout.LayoutParams(size, size));
				// A path such as "/sdcard/t.png" goes to the displayer, while an all-digit path is
				// parsed with Integer.valueOf and shown as a resource.
				if (isOnline(item)) {
					ImageDisplayer.getInstance().display(item.getImagePath(), image);
				} else {
					image.setImageResource(Integer.valueOf(item.getImagePath()));
				}
				// The item travels on the view's tag, so onClick gets it back without a position
				// lookup.
				image.setTag(item);
				image.setOnClickListener(this);
				list.addView(image);
			}
			// The first tattoo is applied at once only when "isSelector" is set and the list has
			// at least one item.
			if (getArguments().getBoolean("isSelector") && !items.isEmpty()) {
				choose(items.get(0));
			}
		}
		return view;
	}

	@Override
	public void onClick(View v) {
		choose((ImageItem) v.getTag());
	}

	/**
	 * The second argument is 1 for a loaded path and 0 for a resource id; the third is always 0.
	 */
	private void choose(ImageItem item) {
		((StickerEventListener) getActivity()).onStickerChecked(item, isOnline(item) ? 1 : 0, 0);
	}

	private static boolean isOnline(ImageItem item) {
		return !TextUtils.isDigitsOnly(item.getImagePath());
	}
}
