/*
 * Shows a grid of tattoo images stored as files and reports the tapped file path, with a colorful
 * flag, to the host activity when it implements OnTattooSelectedListener. One getInstance scans a
 * downloaded sticker folder, leaves out its preview.png and takes the colorful flag from the
 * category name. The other getInstance takes the paths as given and leaves the flag false.
 * StickerAdapter turns each path into a file URI and hands it to Universal Image Loader for
 * display.
 */
package com.nordetix.tattoo.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nordetix.sticker.bean.StickerCate;
import com.nordetix.sticker.fragment.inf.OnTattooSelectedListener;
import com.nordetix.sticker.utils.StickerUtils;
import com.nordetix.tattoo.R;

import java.io.File;

public class TattooFragment extends Fragment implements AdapterView.OnItemClickListener {

	private static final String PARAM_KEY_STICKERS = "param_key_stickers";
	private static final String IS_COLORFUL = "is_colorful";

	private OnTattooSelectedListener mListener;

	private boolean isColorful;

	/**
	 * Returns null when the category is not downloaded, so callers must check the result before
	 * using it.
	 */
	public static final Fragment getInstance(StickerCate stickerCate) {

		Fragment frg = null;
		if (StickerUtils.isStickerDownloaded(stickerCate)) {

			File stickerDir = new File(stickerCate.getStickerDirPath());
			File previewFile = new File(stickerDir, "preview.png");
			File[] stickerFiles = stickerDir.listFiles();
			String[] paths = null;
			if (previewFile.exists()) {
				// The array is one shorter when preview.png exists, so the loop below fills it
				// exactly; for example, 5 files including the preview give 4 paths.
				paths = new String[stickerFiles.length - 1];
			} else {
				paths = new String[stickerFiles.length];

			}
			int pos = 0;
			for (int i = 0; i < stickerFiles.length; i++) {
				final File stickerFile = stickerFiles[i];
				String filePath = stickerFile.getPath();
				// Files are compared by path; listFiles builds each entry from stickerDir, so the
				// preview entry matches previewFile and is skipped.
				if (!previewFile.equals(stickerFile)) {
					paths[pos] = filePath;
					pos++;
				}

			}

			String picName = stickerCate.getName();

			// names ending in "_c" are colorful
			boolean isColorful = false;

			// The flag comes from the text from the last underscore on: "rose_c" gives "_c" and is
			// colorful, "rose_cd" gives "_cd" and is not, and a name with no underscore stays
			// false.
			if (picName.contains("_")) {

				String pictrueName = picName.substring(picName.lastIndexOf("_"));
				if ("_c".equals(pictrueName)) {

					isColorful = true;
				} else {
					isColorful = false;
				}
			}

			Bundle argument = new Bundle();
			argument.putStringArray(PARAM_KEY_STICKERS, paths);
			argument.putBoolean(IS_COLORFUL, isColorful);

			frg = new TattooFragment();
			frg.setArguments(argument);
		}

		return frg;
	}

	/**
	 * No IS_COLORFUL entry is stored, so initData reads the default false for these fragments.
	 */
	public static final Fragment getInstance(String[] paths) {
		Bundle argument = new Bundle();
		argument.putStringArray(PARAM_KEY_STICKERS, paths);
		Fragment fragment = new TattooFragment();
		fragment.setArguments(argument);
		return fragment;

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The listener is taken only once the activity is created; until then, and when the host
		// does not implement the interface, taps are ignored because mListener is null.
		if (getActivity() instanceof OnTattooSelectedListener) {
			this.mListener = (OnTattooSelectedListener) getActivity();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.fragment_stickers, container, false);
		initData();
		initView(contentView);
		return contentView;
	}

	private void initView(View contentView) {
		GridView gvStickers = (GridView) contentView.findViewById(R.id.gv_stickers);
		gvStickers.setOnItemClickListener(this);
		gvStickers.setAdapter(new StickerAdapter(getActivity(), getArguments().getStringArray(PARAM_KEY_STICKERS)));
		gvStickers.setEmptyView(contentView.findViewById(R.id.empty));
	}

	private void initData() {
		Bundle argument = getArguments();
		if (argument != null) {
			this.isColorful = argument.getBoolean(IS_COLORFUL);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The adapter hands back the plain path, not the file URI used for display, so the
		// listener receives the path as stored in the arguments.
		String stickerPath = (String) parent.getAdapter().getItem(position);
		if (mListener != null) {
			mListener.onTattooSelected(stickerPath, isColorful);
		}
	}

	public static class StickerAdapter extends BaseAdapter {

		private LayoutInflater mInflater;

		private String[] mStickers;

		private ImageLoader mImagelLoader;

		/**
		 * One placeholder drawable covers loading, failure and an empty URI; IN_SAMPLE_POWER_OF_2
		 * lets the loader shrink large files by powers of two to save memory.
		 */
		private DisplayImageOptions mImageOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.ARGB_8888)
																						.showImageForEmptyUri(R.drawable.com_nordetix_sticker_sticker_loading)
																						.showImageOnFail(R.drawable.com_nordetix_sticker_sticker_loading)
																						.showImageOnLoading(R.drawable.com_nordetix_sticker_sticker_loading)
																						.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
																						.build();

		public StickerAdapter(Context context, String[] stickers) {
			this.mStickers = stickers;
			this.mInflater = LayoutInflater.from(context);
			this.mImagelLoader = ImageLoader.getInstance();
		}

		@Override
		public int getCount() {
			return mStickers.length;
		}

		@Override
		public String getItem(int position) {
			return mStickers[position];
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.griditem_sticker, parent, false);
			}

			ImageView ivPreview = (ImageView) convertView.findViewById(R.id.iv_preview);
			mImagelLoader.displayImage(getStickerPath(position), ivPreview, mImageOptions);
			return convertView;
		}

		private String getStickerPath(int position) {
			return "file:///" + getItem(position);
		}
	}
}
