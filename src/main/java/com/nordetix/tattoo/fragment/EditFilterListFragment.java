/*
 * Shows a horizontal strip of round filter previews: entry 0 is the unfiltered original, followed
 * by one entry per filter built from a fixed list of resource numbers. Tapping a new entry reports
 * its filter to the host's OnFilterSelectedListener and highlights it; the original entry reports
 * null. The highlighted position is saved to a private SharedPreferences file when the view is
 * destroyed, and it is read back the next time the list is built. Preview bitmaps are decoded
 * lazily into a small LRU cache, which is emptied on view destruction. Save and cancel are
 * forwarded to the host once.
 */
package com.nordetix.tattoo.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordetix.analytics.Event;
import com.nordetix.tattoo.R;
import com.nordetix.tattoo.activity.EditActivity;
import com.nordetix.tattoo.adapter.AbsNameIconAdapter;
import com.nordetix.tattoo.bean.NoCropFilter;
import com.nordetix.tattoo.listener.OnFilterSelectedListener;
import com.nordetix.tattoo.listener.SaveOrCancelListener;
import com.nordetix.tattoo.util.ImageUtils;

import it.sephiroth.android.library.widget.AdapterView;
import it.sephiroth.android.library.widget.HListView;

import java.io.IOException;

import org.json.JSONException;

public class EditFilterListFragment extends Fragment implements
		View.OnClickListener {
	/**
	 * 传入的图片路径
	 */
	public static final String IMAGE_PATH = "image_path";
	public static final String PARAM_KEY_SOURCE_IMAGE_PATH = "source_image_path";

	public static final String FILTER_POSITION = "filter_position";
	private HListView listView;

	private FilterAdapter mAdapter;
	private int currentFilterPosition;
	private Bitmap mPreviewSource;

	private OnFilterSelectedListener filterSelectedListener;

	private static final String FILTER_RES_NAME = "com_nordetix_filter_opengl_";

	
	private static final int PREVIEW_IMAGE_SIZE = 200;
	private static final int PREVIEW_MAX_CACHE_COUNT = 10;

	/**
	 * LruCache's default sizeOf counts entries, so at most 10 previews are held. Keys are indexes
	 * into the filters array, not adapter positions.
	 */
	private LruCache<Integer, Bitmap> mPreviewBitmap = new LruCache<Integer, Bitmap>(
			PREVIEW_MAX_CACHE_COUNT);

	private SaveOrCancelListener saveOrCancelListener;

	private NoCropFilter currentFilter;
	private SharedPreferences filterPreferences;
	private EditActivity editActivity;
	/**
	 * Set by the first save or cancel tap so later taps are ignored; nothing in this class resets
	 * it.
	 */
	private boolean isBtnClicked;

	/**
	 * Each field is set only when the host implements that type. onResume requires the host to be
	 * an EditActivity.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity instanceof OnFilterSelectedListener) {
			filterSelectedListener = (OnFilterSelectedListener) activity;
		}
		if (activity instanceof SaveOrCancelListener) {
			saveOrCancelListener = (SaveOrCancelListener) activity;
		}
		if (activity instanceof EditActivity) {
			editActivity = (EditActivity) activity;
		}
	}

	private boolean isActivityLiving() {
		Activity activity = getActivity();
		return (activity != null && !activity.isFinishing());
	}

	public void setOnFilterSelectedListener(
			OnFilterSelectedListener onFilterSelectedListener) {
		filterSelectedListener = onFilterSelectedListener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View contentView = inflater.inflate(R.layout.fragment_filter, container, false);
		listView = (HListView) contentView.findViewById(R.id.hlist_filter);
		((TextView)contentView.findViewById(R.id.tv_title)).setText(getString(R.string.filter));
		contentView.findViewById(R.id.iv_save).setOnClickListener(this);
		contentView.findViewById(R.id.iv_cancel).setOnClickListener(this);
		// Any failure while building the list is printed and swallowed, leaving the view without
		// an adapter.
		try {
			initListView(listView);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return contentView;
	}

	private void initListView(HListView listView) throws IOException,
			JSONException {
		filterPreferences = getActivity().getSharedPreferences(
				"filterPreferences", Context.MODE_PRIVATE);
		// Defaults to 0, the unfiltered entry, on first use.
		currentFilterPosition = filterPreferences.getInt("position", 0);
		mAdapter = new FilterAdapter(getActivity(), getFilters(),
				currentFilterPosition);
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(
					AdapterView<?> parent,
					View view,
					int position,
					long id) {
				// Re-tapping the highlighted entry sends no event and no callback.
				if (mAdapter.getCurrentPosition() == position) {
					return;
				}
				// Pads the one-based position to two digits: position 4 gives "Filter_05",
				// position 11 gives "Filter_12", and the original entry at 0 gives "Filter_01".
				String num = position + 1 < 10 ? "0" + (position + 1) : "" + (position + 1);
				Event.event(getActivity(), "PhotoEdit_", "Filter_" + num);
				NoCropFilter filter = (NoCropFilter) parent.getAdapter()
						.getItem(position);
				currentFilter = filter;
				try {
					// The highlight moves only after the callback returns, so an exception from
					// getFilter or the listener leaves the previous selection shown.
					filterSelectedListener.onFilterSelected(filter == null ? null
							: filter.getFilter(getActivity()), true, position);
					mAdapter.setCurrentPosition(position);
					mAdapter.notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	private NoCropFilter[] getFilters() throws IOException, JSONException {
		// The order here is the display order after the original entry; each number becomes a
		// resource-name suffix in buildFilters.
		int[] opglFilters = new int[] { 86, 83, 24, 23, 72, 41, 67, 100, 64,
				59, 22, 79, 49, 21, 3, 52, 47, 148, 156, 114 };
		return buildFilters(opglFilters);
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Saves only if the adapter was built; commit writes synchronously.
		if (mAdapter != null) {
			SharedPreferences.Editor editor = filterPreferences.edit();
			editor.putInt("position", mAdapter.getCurrentPosition());
			editor.commit();
		}
		recyle();
	}

	private void recyle() {
		Log.e("filter", "recyled");
		mPreviewBitmap.evictAll();
		mPreviewSource = null;
	}

	/**
	 * For each number, looks up a drawable and a string with the same name, for example 86 gives
	 * "com_nordetix_filter_opengl_86". getIdentifier returns 0 when nothing matches, and the code
	 * then falls back to the origin drawable and the app name.
	 */
	private NoCropFilter[] buildFilters(int[] index) {
		NoCropFilter[] filters = new NoCropFilter[index.length];
		String packageName = getActivity().getPackageName();
		for (int i = 0; i < filters.length; i++) {
			String resName = FILTER_RES_NAME + index[i];
			int drawableId = getResources().getIdentifier(resName, "drawable",
					packageName);
			int nameId = getResources().getIdentifier(resName, "string",
					packageName);
			if (drawableId == 0) {
				drawableId = R.drawable.com_nordetix_filter_opengl_origin;
			}
			if (nameId == 0) {
				nameId = R.string.app_name;
			}
			filters[i] = new NoCropFilter(index[i], drawableId, nameId, false);
		}
		return filters;
	}

	@Override
	public void onResume() {
		super.onResume();
		editActivity.changeOprate(EditActivity.Oprate.FILTER);
	}

	interface OnFilterConfirmListener {
		void filterConfirm();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_cancel:
			if (!isBtnClicked) {
				if (saveOrCancelListener != null) {
					saveOrCancelListener.onCancel();
				}
				isBtnClicked = true;
			} else {
				return;
			}
			break;
		case R.id.iv_save:
			if (!isBtnClicked) {
				if (saveOrCancelListener != null) {
					saveOrCancelListener.onSave();
				}
				isBtnClicked = true;
			} else {
				return;
			}
			break;

		default:
			break;
		}
		// Runs only on the first save or cancel tap, because later taps return early.
		// onDestroyView then stores 0, so the next list opens on the original entry.
		mAdapter.setCurrentPosition(0);
	}

	/**
	 * Adapter position 0 is the original entry, and position p ≥ 1 maps to filters[p - 1]. With 20
	 * filters, the count is 21.
	 */
	class FilterAdapter extends AbsNameIconAdapter {
		private NoCropFilter[] filters;

		public FilterAdapter(Context context, NoCropFilter[] filters, int currentFilterPosition) {
			super(context, currentFilterPosition);
			this.filters = filters;
			setViewContentLayout(R.layout.listitem_filter);
			setIconScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}

		@Override
		public int getCount() {
			return filters.length + 1;
		}

		@Override
		public NoCropFilter getItem(int position) {
			return position == 0 ? null : filters[position - 1];
		}

		@Override
		public long getItemId(int position) {
			// The id is 0 for the original entry, otherwise the filter's own number.
			return position == 0 ? 0 : filters[position - 1].getFilterIndex();
		}

		@Override
		public String getName(int position) {
			return null;
		}

		/**
		 * Returns null once the activity is gone or finishing. A filter preview is decoded,
		 * rounded and cached on first use. The original's preview is decoded on every call and
		 * never cached. An exception is printed and yields whatever bitmap had been made so far.
		 */
		@Override
		public Bitmap getIconBitmap(int position) {
			Bitmap bitmap = null;
			if (!isActivityLiving()) {
				return bitmap;
			}
			try {
				if (position != 0) {
					bitmap = mPreviewBitmap.get(position - 1);
					if (bitmap == null) {
						Bitmap b = BitmapFactory.decodeResource(
								getResources(),
								filters[position - 1].getPreviewResId());
						// 变成圆形
						bitmap = ImageUtils.toRoundBitmap(b);
						mPreviewBitmap.put(position - 1, bitmap);
					}
				} else {
					Bitmap b = BitmapFactory.decodeResource(getResources(),
							R.drawable.com_nordetix_filter_opengl_origin);
					bitmap = ImageUtils.toRoundBitmap(b);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return bitmap;
		}
		
		/**
		 * Here position indexes filters directly. The method renders the filter at full progress
		 * over mPreviewSource and caches the rounded result.
		 */
		private void initFilterImage(int position) {
			try {
				NoCropFilter filter = filters[position];
				boolean isFilterProgressAble = filter.getFilter(getActivity())
						.isFilterProgressAble();
				if (isFilterProgressAble) {
					filter.getFilter(getActivity()).setFilterProgress(100);
				}
				Bitmap filterBitmap = filter.getFilter(getActivity()).filterBitmap(getActivity(), mPreviewSource, false);
				Bitmap bitmap = ImageUtils.toRoundBitmap(filterBitmap);
				mPreviewBitmap.put(position, bitmap);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		private void cacheBitmap(int position, Bitmap bitmap) {
			mPreviewBitmap.put(position, bitmap);
		}


		/**
		 * Uses the same position mapping as getItem.
		 */
		@Override
		public int getIconResId(int position) {
			return position == 0 ? R.drawable.com_nordetix_filter_opengl_origin
					: filters[position - 1].getPreviewResId();
		}

	}

}
