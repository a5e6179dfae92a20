/*
 * Shows a horizontal, single-choice strip of tattoo sticker categories next to a store button, and
 * reports picks to the hosting activity through TattooSelectorListener. The strip is built once in
 * onCreateView: database categories whose files are on disk come first, followed by nine built-in
 * categories. StickerCateAdapter holds that list and draws each preview. When the store returns,
 * handStickerStoreResult adds new categories at the front, drops removed ones and re-checks the
 * right row, keeping mCheckedCate and the list's checked position in step. onItemClick notifies
 * only when the tapped category is not equal to mCheckedCate, so repeated taps on the same
 * category are ignored.
 */
package com.nordetix.tattoo.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.nordetix.sticker.bean.PackagedStickerCate;
import com.nordetix.sticker.bean.StickerCate;
import com.nordetix.sticker.bean.StoreType;
import com.nordetix.sticker.db.DatabaseHelper;
import com.nordetix.sticker.preference.StorePreference;
import com.nordetix.sticker.utils.StickerUtils;
import com.nordetix.tattoo.R;

import it.sephiroth.android.library.widget.AbsHListView;
import it.sephiroth.android.library.widget.AdapterView;
import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;
import java.util.List;

public class EditTattooSelectorFragment extends Fragment implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private ImageButton mStore;
	private HListView mHlvStickerCates;
	/**
	 * Category type passed to the database and preference lookups; it is 0 from field
	 * initialisation onward.
	 */
	private int mType;
	private StorePreference mStorepPreference;
	private TattooSelectorListener mListener;
	/**
	 * Last category reported to the listener, or null after clearCheck; used to skip duplicate
	 * notifications and to find the checked row again after the list changes.
	 */
	private StickerCate mCheckedCate;

	public interface TattooSelectorListener {
		/**
		 * call back when tattoo category is selected
		 * 
		 * @param cate
		 */
		void onTattooCateSelected(StickerCate cate);

		/**
		 * call back when tattoo store is selected
		 */
		void onTattooStoreSelected();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The listener stays null when the activity does not implement the interface; onClick
		// checks for that.
		if (activity instanceof TattooSelectorListener)
			mListener = (TattooSelectorListener) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_tattoo_cate_selector,
				container, false);
		// initView must run first because initEvent uses mStore, which initView assigns.
		initView(root);
		initEvent(root);
		return root;
	}

	private void initView(View root) {
		mStore = (ImageButton) root.findViewById(R.id.ib_store);

		mHlvStickerCates = (HListView) root.findViewById(R.id.hlv_cates);
		mHlvStickerCates
				.setSelector(R.drawable.com_nordetix_sticker_item_selector);
		mHlvStickerCates.setChoiceMode(AbsHListView.CHOICE_MODE_SINGLE);
		// The adapter gets the list built by getDownloadedStickers, queried with mType as it is at
		// this point.
		mHlvStickerCates.setAdapter(new StickerCateAdapter(getActivity(),
				getDownloadedStickers()));
		mHlvStickerCates.setOnItemClickListener(this);
	}

	/**
	 * True when the highest category id in the database for mType is greater than the highest id
	 * the preference records as shown, e.g. 12 in the database against 10 shown. Needs
	 * mStorepPreference, which only initData assigns.
	 */
	private boolean isHasNewStickerCate() {
		return DatabaseHelper.getStickerDatabase(getActivity())
				.getMaxStickerCateIdByType(mType) > mStorepPreference
				.getMaxShownId(getActivity().getApplicationContext());
	}

	/**
	 * Checks row 0 and runs the same path as a tap, so the listener receives the first category
	 * unless it already equals mCheckedCate.
	 */
	private void initCheckedPosition() {
		int checkedPosition = 0;
		checkedItem(checkedPosition);
		onItemClick(mHlvStickerCates, null, checkedPosition, 0);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The clicked view is never read, which is why initCheckedPosition can pass null.
		StickerCate cate = (StickerCate) parent.getAdapter()
				.getItem(position);
		if (!cate.equals(mCheckedCate)) {
			mListener.onTattooCateSelected(cate);
			mCheckedCate = cate;
		}
	}

	/**
	 * Records the current maximum category id as shown, so isHasNewStickerCate stays false until
	 * the database holds a higher id.
	 */
	private void initData() {
		mType = 0;
		mStorepPreference = StoreType.getPreference(mType);
		mStorepPreference.setMaxShownId(getActivity(), DatabaseHelper
				.getStickerDatabase(getActivity()).getMaxStickerCateIdByType(
						mType));
	}

	/**
	 * Keeps only the categories StickerUtils finds downloaded, then appends the built-in ones.
	 * Downloaded categories therefore come first, and later additions are prepended ahead of them.
	 */
	private List<StickerCate> getDownloadedStickers() {
		List<StickerCate> cateAll = DatabaseHelper.getStickerDatabase(
				getActivity()).getDownloadedStickerCatesByType(mType);
		List<StickerCate> downloadedCates = new ArrayList<StickerCate>();
		for (StickerCate cate : cateAll) {
			if (StickerUtils.isStickerDownloaded(cate))
				downloadedCates.add(cate);
		}
		downloadedCates.addAll(getPackagedStickerCates());
		return downloadedCates;
	}

	private void initEvent(View root) {
		mStore.setOnClickListener(this);
	}

	/**
	 * Guarded because the list exists only after onCreateView. Clearing mCheckedCate lets a later
	 * tap on the same category notify again.
	 */
	public void clearCheck() {
		if (mHlvStickerCates != null) {
			mHlvStickerCates.clearChoices();
			mCheckedCate = null;
			checkedItem(AbsHListView.INVALID_POSITION);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_store:
			if (mListener != null)
				mListener.onTattooStoreSelected();
			break;
		default:
			break;
		}
	}

	/**
	 * Applies the store result Intent, which may carry a list of downloaded categories, a list of
	 * removed ones, or both. Additions are applied before removals. The checked position is
	 * recomputed after each change because positions shift.
	 */
	public void handStickerStoreResult(Intent data) {
		StickerCateAdapter adapter = getAdapter();
		int selection = mHlvStickerCates.getSelectedItemPosition();
		int checkedItem = AbsHListView.INVALID_POSITION;
		boolean isChange = false;
		if (data.hasExtra("result_key_downloaded_stickers")) {
			isChange = true;
			List<StickerCate> newCates = (List<StickerCate>) data
					.getSerializableExtra("result_key_downloaded_stickers");
			adapter.addStickerCates(newCates);
			selection = 0;
			// Example: the checked category at position 2 moves to 5 after three categories are
			// prepended.
			checkedItem = adapter.getStickerCatePosition(mCheckedCate);
		}
		if (data.hasExtra("result_key_removed_stickers")) {
			isChange = true;
			List<StickerCate> removedStickerCates = (List<StickerCate>) data
					.getSerializableExtra("result_key_removed_stickers");
			adapter.removeStickerCates(removedStickerCates);
			// If the checked category was removed, row 0 is checked and reported instead.
			// checkedItem is reset so the old position is not re-checked.
			if (removedStickerCates.contains(mCheckedCate)) {
				initCheckedPosition();
				checkedItem = AbsHListView.INVALID_POSITION;
				selection = 0;
			} else {
				checkedItem = adapter.getStickerCatePosition(mCheckedCate);
			}
		}
		if (isChange) {
			// Redraws only when one of the lists was present.
			adapter.notifyDataSetChanged();
		}
		if (selection != mHlvStickerCates.getSelectedItemPosition()) {
			mHlvStickerCates.setSelection(selection);
		}
		// indexOf gives -1 when mCheckedCate is null or no longer in the list, so nothing is
		// checked then.
		if (checkedItem > AbsHListView.INVALID_POSITION) {
			checkedItem(checkedItem);
		}
	}

	private void checkedItem(int position) {
		mHlvStickerCates.setItemChecked(position, true);
	}

	private StickerCateAdapter getAdapter() {
		return (StickerCateAdapter) mHlvStickerCates.getAdapter();
	}

	/**
	 * Builds the nine built-in categories with ids -1 to -9, each with its own selector drawable
	 * and already marked as looked.
	 */
	private List<StickerCate> getPackagedStickerCates() {
		List<StickerCate> cates = new ArrayList<StickerCate>();
		StickerCate cate = new PackagedStickerCate(
				R.drawable.pic_tattoo_01_selector);
		cate.setId(-1);
		cate.setName("packaged1");
		cate.setLooked(true);
		cates.add(cate);
		cate = new PackagedStickerCate(R.drawable.pic_tattoo_02_selector);
		cate.setId(-2);
		cate.setName("packaged2");
		cate.setLooked(true);
		cates.add(cate);
		cate = new PackagedStickerCate(R.drawable.pic_tattoo_03_selector);
		cate.setId(-3);
		cate.setName("packaged3");
		cate.setLooked(true);
		cates.add(cate);
		cate = new PackagedStickerCate(R.drawable.pic_tattoo_04_selector);
		cate.setId(-4);
		cate.setName("packaged4");
		cate.setLooked(true);
		cates.add(cate);
		cate = new PackagedStickerCate(R.drawable.pic_tattoo_05_selector);
		cate.setId(-5);
		cate.setName("packaged5");
		cate.setLooked(true);
		cates.add(cate);
		cate = new PackagedStickerCate(R.drawable.pic_tattoo_06_selector);
		cate.setId(-6);
		cate.setName("packaged6");
		cate.setLooked(true);
		cates.add(cate);
		cate = new PackagedStickerCate(R.drawable.pic_tattoo_07_selector);
		cate.setId(-7);
		cate.setName("packaged7");
		cate.setLooked(true);
		cates.add(cate);
		cate = new PackagedStickerCate(R.drawable.pic_tattoo_08_selector);
		cate.setId(-8);
		cate.setName("packaged8");
		cate.setLooked(true);
		cates.add(cate);
		cate = new PackagedStickerCate(R.drawable.pic_tattoo_09_selector);
		cate.setId(-9);
		cate.setName("packaged9");
		cate.setLooked(true);
		cates.add(cate);
		return cates;
	}

	/**
	 * Adapts the list passed in and mutates it in place through addStickerCates and
	 * removeStickerCates. The caller must call notifyDataSetChanged afterwards.
	 */
	public static class StickerCateAdapter extends BaseAdapter {
		private LayoutInflater mInflate;
		private List<StickerCate> mCates;

		private Context mContext;
		private static final String TAG_IMAGE_VIEW_NOT_LOOKED = "imageview_not_looked_";

		/**
		 * Appends the category id to the prefix, e.g. id 7 gives the prefix followed by "7".
		 */
		public static final String getNewImageViewTag(int cateId) {
			return TAG_IMAGE_VIEW_NOT_LOOKED + cateId;
		}

		public StickerCateAdapter(Context context, List<StickerCate> cates) {
			mInflate = LayoutInflater.from(context);
			this.mCates = cates;
			mContext = context;
		}

		@Override
		public int getCount() {
			return mCates.size();
		}

		@Override
		public StickerCate getItem(int position) {
			return mCates.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row id is the category id, so built-in rows report negative ids.
			return getItem(position).getId();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates only when there is no recycled row to reuse.
			if (convertView == null) {
				convertView = mInflate.inflate(
						R.layout.listitem_stickeractivity_sticker_cate, parent,
						false);
			}

			StickerCate cate = getItem(position);
			ImageView ivPreview = (ImageView) convertView
					.findViewById(R.id.iv_preview);
			// A category with id Integer.MAX_VALUE shows its preview centred without scaling; the
			// others are cropped to fill.
			if (cate.getId() == Integer.MAX_VALUE)
				ivPreview.setScaleType(ImageView.ScaleType.CENTER);
			else
				ivPreview.setScaleType(ImageView.ScaleType.CENTER_CROP);
			ivPreview.setImageDrawable(cate.getLocalPreview(mContext));

			return convertView;
		}

		public void addStickerCates(List<StickerCate> cates) {
			// Inserting at index 0 keeps the given order and shifts every existing position by the
			// number added.
			mCates.addAll(0, cates);
		}

		public void removeStickerCates(List<StickerCate> cates) {
			// Matches by equals, so removed categories need only be equal, not the same instances.
			mCates.removeAll(cates);
		}

		public int getStickerCatePosition(StickerCate cate) {
			return mCates.indexOf(cate);
		}
	}
}
