/*
 * Shows a grid of tattoo images whose bitmaps come from AssetUtil.getBitmap, and reports the
 * tapped path to the host activity when it implements OnTattooSelectedListener, with the colorful
 * flag always false. getInstance stores the paths in the arguments, and onCreateView reads them
 * back into StickerAdapter. The adapter decodes a cell's bitmap each time that cell is bound.
 */
package com.nordetix.tattoo.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.nordetix.sticker.fragment.inf.OnTattooSelectedListener;
import com.nordetix.tattoo.R;
import com.nordetix.tattoo.util.AssetUtil;

public class TattooPackagedFragment extends Fragment implements
		AdapterView.OnItemClickListener {
	
	private static final String PARAM_KEY_STICKERS = "param_key_stickers";
	
	private OnTattooSelectedListener mListener;
	
	/**
	 * Varargs accept single paths or an array; with no paths the grid has no items and shows its
	 * empty view.
	 */
	public static final Fragment getInstance(String... paths) {
		Bundle argument = new Bundle();
		argument.putStringArray(PARAM_KEY_STICKERS, paths);
		Fragment fragment = new TattooPackagedFragment();
		fragment.setArguments(argument);
		return fragment;

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (getActivity() instanceof OnTattooSelectedListener) {
			this.mListener = (OnTattooSelectedListener) getActivity();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.fragment_stickers, container, false);
		GridView gvStickers = (GridView) contentView.findViewById(R.id.gv_stickers);
		// The fragment must be created through getInstance, since the arguments are read here
		// without a null check.
		String []paths = getArguments().getStringArray(PARAM_KEY_STICKERS);
		
		gvStickers.setAdapter(new StickerAdapter(getActivity(), paths));
		gvStickers.setEmptyView(contentView.findViewById(R.id.empty));
		gvStickers.setOnItemClickListener(this);
		return contentView;
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// getItem returns the string exactly as passed in, so the listener gets the same path
		// given to getInstance.
		String stickerPath = (String) parent.getAdapter().getItem(position);
		if(mListener !=null){
			mListener.onTattooSelected(stickerPath, false);
		}
	}

	class StickerAdapter extends BaseAdapter {

		private LayoutInflater mInflater;

		private String[] mStickers;
		
		private Context context;

		public StickerAdapter(Context context, String[] stickers) {
			this.mStickers = stickers;
			this.mInflater = LayoutInflater.from(context);
			this.context = context;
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
			// There is no caching: every bind, including recycled cells while scrolling, decodes
			// the bitmap again on the UI thread.
			ivPreview.setImageBitmap(AssetUtil.getBitmap(context, getItem(position)));
			return convertView;
		}
	}
}
