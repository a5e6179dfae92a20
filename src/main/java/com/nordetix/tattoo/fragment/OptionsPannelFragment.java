/*
 * Shows one page of a paged grid of action tiles for a PhotoPickerActivity host, with left and
 * right arrows for moving between pages. onCreate reads the page index, the tile list and the page
 * count from the arguments and keeps the host activity. onCreateView builds the grid with
 * PannelAdapter and sets which arrows are visible. Each tile gets a PannelClickListener that maps
 * page 0 positions 0 to 3 to the host's gallery, camera, find and material shop actions and sends
 * every other tile to installApp. Arrow taps go through pannelArrorListener to
 * changeViewPagerPostion, and the arguments must be set before onCreate runs because they are read
 * without a null check.
 */
package com.nordetix.tattoo.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nordetix.tattoo.R;
import com.nordetix.tattoo.activity.PhotoPickerActivity;
import com.nordetix.tattoo.bean.PannelData;
import com.nordetix.tattoo.imagepicker.ImageLoaderHelper;
import com.nordetix.tattoo.view.RoundImageView;

import java.util.ArrayList;

public class OptionsPannelFragment extends Fragment {

	public static final String PARAM_PAGE_SIZE = "page_size";
	public static final String PARAM_PANNEL_LIST_DATA = "pannel_data_list";
	public static final String PARAM_PANNEL_POSITION = "pannel_position";

	private int mPagePosition = 0;

	private ArrayList<PannelData> mListData;

	private int mPageSize;

	private PhotoPickerActivity photoPickerActivity;

	private PannelAdapter mPannelAdapter;

	private RelativeLayout mLeftFrameLayout;

	private RelativeLayout mRightFrameLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mPagePosition = getArguments().getInt(PARAM_PANNEL_POSITION);
		// The list order fixes each tile's position, and PannelClickListener maps that position to
		// an action, so reordering the list changes what the first four tiles on page 0 do.
		mListData = (ArrayList<PannelData>) getArguments().getSerializable(
				PARAM_PANNEL_LIST_DATA);
		// mPageSize is the total page count; here it only decides whether page 0 shows its right
		// arrow.
		mPageSize = getArguments().getInt(PARAM_PAGE_SIZE);
		// The host must be a PhotoPickerActivity.
		photoPickerActivity = (PhotoPickerActivity) getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.activity_main_pannel_gridview, container, false);
		GridView gridView = (GridView) view
				.findViewById(R.id.grid_pannel_container);
		mPannelAdapter = new PannelAdapter();
		gridView.setAdapter(mPannelAdapter);
		mLeftFrameLayout = (RelativeLayout) view.findViewById(R.id.frame_left);
		mRightFrameLayout = (RelativeLayout) view
				.findViewById(R.id.frame_right);

		/** 动态设置左右两边的箭头 的高度匹配定义RelativeLayout */
		ViewGroup.LayoutParams params = mRightFrameLayout.getLayoutParams();
		// Only the right arrow's height is matched to the grid; params is the same object the view
		// returns, so handing getLayoutParams() back on the next line applies the new height.
		params.height = gridView.getLayoutParams().height;
		mRightFrameLayout.setLayoutParams(mRightFrameLayout.getLayoutParams());

		/**
		 *  若在第0页且总页数大于1,显示右箭头,隐藏左箭头;其他页显示左箭头,隐藏右箭头
		 */
		if (mPagePosition == 0) {
			// When page 0 is the only page, neither arrow is touched, so both keep the visibility
			// given in the layout.
			if (mPageSize > 1) {
				mRightFrameLayout.setVisibility(View.VISIBLE);
				mLeftFrameLayout.setVisibility(View.INVISIBLE);
			}
		} else {
			mLeftFrameLayout.setVisibility(View.VISIBLE);
			mRightFrameLayout.setVisibility(View.INVISIBLE);
		}
		/**
		 * 箭头监听事件
		 */
		pannelArrorListener arrorListner = new pannelArrorListener();
		mLeftFrameLayout.setOnClickListener(arrorListner);
		mRightFrameLayout.setOnClickListener(arrorListner);
		return view;
	}

	/**
	 * Binds mListData to grid cells; item 2 on page 0 is its own view type, so the layout with the
	 * visible badge is never recycled into another cell, and no plain cell is recycled into it.
	 */
	class PannelAdapter extends BaseAdapter {

		private LayoutInflater mInflater;

		public PannelAdapter() {
			mInflater = LayoutInflater.from(getActivity());
		}

		@Override
		public int getCount() {

			return mListData.size();
		}

		@Override
		public Object getItem(int position) {

			return mListData.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public int getViewTypeCount() {

			return 2;
		}

		@Override
		public int getItemViewType(int position) {

			// Type 1 must use the same test as the inflate choice in getView, or a recycled view
			// could carry the wrong layout.
			return mPagePosition == 0 && position == 2 ? 1 : 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ImageView new_iv = null;
			// The layout is chosen when a view is first inflated; getItemViewType keeps a recycled
			// view to items of its own layout, so the badge view is looked up again below.
			if (convertView == null) {

				if (mPagePosition == 0 && position == 2) {
					convertView = mInflater.inflate(R.layout.activity_main_pannel_gridview_items, null);
					new_iv = (ImageView) convertView.findViewById(R.id.iv_new);
					new_iv.setVisibility(View.VISIBLE);
				} else {
					convertView = mInflater.inflate(R.layout.activity_main_pannel_gridview_items2, null);
				}

			}
			new_iv = (ImageView) convertView.findViewById(R.id.iv_new);

			TextView pannelItemTxt = (TextView) convertView.findViewById(R.id.tv_pannel_item);

			RoundImageView pannelItemImg = (RoundImageView) convertView.findViewById(R.id.iv_pannel_item);

			PannelData pData = mListData.get(position);

			pannelItemTxt.setText(pData.getAppName());

			String iconUrl = pData.getIconUrl();

			// An empty or null icon URL means the tile shows its bundled resource, passed as both
			// of the last two arguments; otherwise the URL is loaded at 180 by 180 with the
			// loading drawable passed for both.
			if (TextUtils.isEmpty(iconUrl)) {
				// from local
				ImageLoaderHelper.getInstance().displayLocalImage("",
																pannelItemImg,
																new ImageSize(180, 180),
																pData.getLocalResId(),
																pData.getLocalResId()
						);
			} else {

				// from net
				ImageLoaderHelper.getInstance().displayNetResizeImage(
																	iconUrl,
																	pannelItemImg,
																	new ImageSize(180, 180),
																	R.drawable.request_loading,
																	R.drawable.request_loading);
			}

			/**
			 * 第一页中,查找市场添加红点
			 */
			if (mPagePosition == 0 && position == 2) {
				// Only the badge tile's listener receives new_iv, so tapping it hides the badge;
				// every other tile passes null and has nothing to hide.
				pannelItemImg.setOnClickListener(new PannelClickListener(mPagePosition, position, pData, new_iv));
			} else {
				pannelItemImg.setOnClickListener(new PannelClickListener(mPagePosition, position, pData, null));
			}

			// Touches anywhere on the cell are forwarded to the round image, and ACTION_UP also
			// fires the cell's own click; what the image's onTouchEvent returns tells the grid
			// whether the touch was consumed.
			convertView.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {

					if (event.getActionMasked() == MotionEvent.ACTION_UP) {
						v.performClick();
					}
					return pannelItemImg.onTouchEvent(event);
				}
			});
			return convertView;
		}
	}

	/**
	 * Captures page, position and data at bind time, so a click runs the action of the item the
	 * cell showed when it was bound.
	 */
	class PannelClickListener implements View.OnClickListener {

		private int mPosition;

		private PannelData mData;

		private int mPage;

		private ImageView mIv;

		public PannelClickListener(int page, int position, PannelData pData, ImageView iv) {
			mPosition = position;
			mPage = page;
			mData = pData;
			mIv = iv;
		}

		@Override
		public void onClick(View v) {
			// On page 0, positions 0 to 3 are fixed actions (for example, position 1 calls
			// camera()); position 4 onward, and every tile on later pages, installs that tile's
			// app.
			if (mPage == 0) {

				switch (mPosition) {
				case 0:
					photoPickerActivity.gallery();
					break;

				case 1:
					photoPickerActivity.camera();
					break;
				case 2:
					photoPickerActivity.find();
					if (mIv != null) {
						mIv.setVisibility(View.GONE);
					}
					break;
				case 3:
					photoPickerActivity.materialShop();
					break;
				default:
					photoPickerActivity.installApp(mData);
					break;
				}
			} else {

				photoPickerActivity.installApp(mData);
			}
		}
	}

	/**
	 * Both arrows share this listener and are told apart by view id; the left arrow asks the host
	 * for pager page 0 and the right arrow for page 1.
	 */
	class pannelArrorListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.frame_left) {
				photoPickerActivity.changeViewPagerPostion(0);
			} else if (v.getId() == R.id.frame_right) {
				photoPickerActivity.changeViewPagerPostion(1);
			}
		}
	}

}
