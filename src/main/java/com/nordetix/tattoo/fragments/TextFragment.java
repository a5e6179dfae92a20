/*
 * Fills the tool row with one "Aa" button per entry in TYPEFACES, each drawn in its own typeface.
 * A tap passes the tapped button's typeface to the activity as a TypefaceListener, so the view
 * itself carries the choice and no index or tag is needed.
 */
package com.nordetix.tattoo.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordetix.tattoo.R;
import com.nordetix.tattoo.fragment.BaseFragment;

/**
 * The text tool: the typefaces for the text sticker, each shown in itself.
 */
public class TextFragment extends BaseFragment {
	/**
	 * The order here is the button order; the last entry, serif italic, is created once when the
	 * class loads.
	 */
	private static final Typeface[] TYPEFACES = { Typeface.DEFAULT, Typeface.DEFAULT_BOLD,
			Typeface.SERIF, Typeface.MONOSPACE, Typeface.create(Typeface.SERIF, Typeface.ITALIC) };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_list_tool, container, false);
		LinearLayout list = (LinearLayout) view.findViewById(R.id.tool_list);
		for (Typeface typeface : TYPEFACES) {
			TextView item = (TextView) inflater.inflate(R.layout.item_tool_text, list, false);
			item.setText("Aa");
			item.setTypeface(typeface);
			item.setOnClickListener(this);
			list.addView(item);
		}
		return view;
	}

	/**
	 * Reads back the typeface set in onCreateView; the activity must implement TypefaceListener.
	 */
	@Override
	public void onClick(View v) {
		((TypefaceListener) getActivity()).onTypefaceSelected(((TextView) v).getTypeface());
	}
}
