/*
 * Stand-in for the HListView library's HListView (it.sephiroth.android.library.widget), which no
 * registry serves: a horizontal list that shows every item of its adapter, rebuilt whenever the
 * adapter's data changes; a tap on an item checks it and reports the click.
 */
package it.sephiroth.android.library.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;

public class HListView extends AbsHListView {
	private ListAdapter mAdapter;
	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			fillItems();
		}

		@Override
		public void onInvalidated() {
			fillItems();
		}
	};

	public HListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	public void setAdapter(ListAdapter adapter) {
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(mObserver);
		}
		fillItems();
	}

	/** The old item views are handed back to the adapter to be reused. */
	private void fillItems() {
		View[] old = new View[mRow.getChildCount()];
		for (int i = 0; i < old.length; i++) {
			old[i] = mRow.getChildAt(i);
		}
		mRow.removeAllViews();
		int count = mAdapter == null ? 0 : mAdapter.getCount();
		for (int i = 0; i < count; i++) {
			final int position = i;
			View item = mAdapter.getView(i, i < old.length ? old[i] : null, mRow);
			item.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					performItemClick(v, position, mAdapter.getItemId(position));
				}
			});
			mRow.addView(item);
		}
		showChecked();
	}
}
