/*
 * Builds a row of buttons labelled 1 to 12 and marks the one named by the "filter" argument. A tap
 * moves the mark to the tapped button and passes the activity a new Filter for that zero-based
 * index, together with the index.
 */
package com.nordetix.tattoo.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordetix.tattoo.R;
import com.nordetix.tattoo.filter.Filter;
import com.nordetix.tattoo.fragment.BaseFragment;

/**
 * The filter tool: the filters by number; the one last chosen ("filter") is marked.
 */
public class FilterListFragment extends BaseFragment {
	private static final int FILTER_COUNT = 12;
	private LinearLayout list;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_list_tool, container, false);
		list = (LinearLayout) view.findViewById(R.id.tool_list);
		// A missing "filter" key reads as 0, so the first button is marked.
		int selected = getArguments().getInt("filter");
		for (int i = 0; i < FILTER_COUNT; i++) {
			TextView item = (TextView) inflater.inflate(R.layout.item_tool_text, list, false);
			// Labels are one-based: index 0 shows "1" and index 11 shows "12".
			item.setText(String.valueOf(i + 1));
			item.setSelected(i == selected);
			item.setOnClickListener(this);
			list.addView(item);
		}
		return view;
	}

	@Override
	public void onClick(View v) {
		// The child's position is used as the filter index, which holds as long as tool_list
		// contains only the buttons added in onCreateView.
		int index = list.indexOfChild(v);
		// Clears every other mark, so exactly one button stays selected.
		for (int i = 0; i < list.getChildCount(); i++) {
			list.getChildAt(i).setSelected(i == index);
		}
		((FilterSelectListener) getActivity()).onFilterSelected(new Filter(getActivity(), index), index);
	}
}
