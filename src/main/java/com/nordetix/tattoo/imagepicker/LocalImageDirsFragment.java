/*
 * Shows the device's images as a grid of folders, one cell per directory, using each folder's
 * first image as its cover along with its name and image count. onCreate builds the adapter and
 * starts a worker thread that groups images by directory; the result is posted to the main looper
 * and appended to the adapter. Each cell's title strip is coloured from a Palette swatch of its
 * cover, and the colours are cached per image path so recycled cells reuse them. Tapping a cell
 * gathers that folder's file paths and passes them to the hosting LocalImagesPickActivity.
 */
package com.nordetix.tattoo.imagepicker;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.graphics.Palette;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.GridLayoutAnimationController;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nordetix.apps.bean.MediaData;
import com.nordetix.moreapp.util.ContentResolverUtils;
import com.nordetix.tattoo.R;
import com.nordetix.tattoo.util.MaterialUtil;
import com.nordetix.tattoo.util.SystemUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LocalImageDirsFragment extends Fragment implements
		AdapterView.OnItemClickListener {
	/** grid view pick local image */
	private GridView mGridDirImages;
	/**
	 * Created in onCreate before any view exists, so the background load can fill it even if the
	 * grid has not been built yet.
	 */
	private ImageDirAdaptr mAdapter;

	/**
	 * Stays null when the host activity does not implement the interface, which is why the
	 * home-button handler checks it.
	 */
	private OnImageDirSelectedListener mListener;
	private GridLayoutAnimationController mGridLayoutAnimController;

	private Animation animation;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// The adapter must exist before loadMediaData starts, because the runnable posted back to
		// the main thread writes into it.
		mAdapter = new ImageDirAdaptr(getActivity());
		loadMediaData();
		setHasOptionsMenu(true);
	}

	@Override
	public void onAttach(Activity activity) {

		super.onAttach(activity);
		if (activity instanceof OnImageDirSelectedListener)
			mListener = (OnImageDirSelectedListener) activity;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// The home item only notifies the listener of a cancel, then still returns the superclass
		// result.
		if (item.getItemId() == android.R.id.home) {

			if (mListener != null)
				mListener.onDirSelectCanceled();
		}
		return super.onOptionsItemSelected(item);
	}

	private void loadMediaData() {

		// The media query runs off the main thread, and the result is handed back through a
		// Handler on the main looper because the adapter and its views may only be touched there.
		Thread t = new Thread() {
			public void run() {
				// 启动数据加载工作
				final Map<File, List<MediaData>> images = ContentResolverUtils.getImageGroupByDir(getActivity());
				// getActivity() returns null once the fragment is detached, so the application
				// instance is used to reach the same main looper; if both are null the loaded data
				// is dropped.
				Context context = getActivity();
				if (context == null) {
					context = MyApplication.getInstance();
				}
				if (context == null) {
					return;
				}
				new Handler(context.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {						
						mAdapter.setImages(images);
					}
				});
			};
		};
		t.start();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
		// The animation is reloaded on every call, but the controller is built only the first
		// time.
		animation = AnimationUtils.loadAnimation(getActivity(),
				R.anim.album_anim);
		if (mGridLayoutAnimController == null) {

			mGridLayoutAnimController = new GridLayoutAnimationController(
					animation);
			mGridLayoutAnimController.setOrder(GridLayoutAnimationController.ORDER_NORMAL);
		}

		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View root = inflater
				.inflate(R.layout.fragment_images, container, false);
		
		mGridDirImages = (GridView) root.findViewById(R.id.album_dir);
		// With these flags image loading carries on during a normal scroll and pauses only while
		// the grid is flinging.
		mGridDirImages.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));
		mGridDirImages.setSelector(getResources().getDrawable(R.drawable.taggle_null));
		
		mGridDirImages.setAdapter(mAdapter);
		mGridDirImages.setOnItemClickListener(this);
		
		return root;
	}

	@Override
	public void onDestroyView() {

		super.onDestroyView();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Each path is copied in the order the folder's list holds them; the cast means this
		// fragment works only inside LocalImagesPickActivity.
		List<MediaData> item = mAdapter.getItem(position);
		ArrayList<String> imageFiles = new ArrayList<String>();
		for (MediaData data : item) {
			imageFiles.add(data.getPath());
		}
		((LocalImagesPickActivity) getActivity()).showImageDir(
				mAdapter.getDir(position).getName(), imageFiles);
	}

	public interface OnImageDirSelectedListener {
		public void onDirSelected(ArrayList<MediaData> files, File dir);

		public void onDirSelectCanceled();
	}

	/**
	 * mDirNames gives each directory a grid position, and mImages maps that directory to its
	 * images; setImages fills both together.
	 */
	class ImageDirAdaptr extends BaseAdapter {

		private LayoutInflater mInflater;
		private Map<File, List<MediaData>> mImages = new LinkedHashMap<File, List<MediaData>>();
		private List<File> mDirNames = new ArrayList<File>();
		/**
		 * Cell width in pixels: screen width divided by the column count, e.g. 1080 / 3 = 360.
		 */
		private int mSize;
		/**
		 * Palette colours keyed by cover image path, so a recycled cell shows cached colours
		 * instead of generating a new palette.
		 */
		private HashMap<String, Integer> mBgs = new HashMap<String, Integer>();
		private HashMap<String, Integer> mTitleColors = new HashMap<String, Integer>();

		public ImageDirAdaptr(Context context) {

			mInflater = LayoutInflater.from(context);
			int column = context.getResources().getInteger(
					R.integer.grid_imgae_dir_column_num);
			int screenWidth = SystemUtil.getScreenWidth(context);
			mSize = screenWidth / column;
		}

		@Override
		public int getCount() {

			return mDirNames.size();
		}

		@Override
		public List<MediaData> getItem(int position) {

			return mImages.get(mDirNames.get(position));
		}

		public File getDir(int position) {

			return mDirNames.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Sizes are set only on newly inflated views; a recycled view keeps the size it was
			// given.
			if (convertView == null) {
				convertView = mInflater
						.inflate(R.layout.image_dir_item, parent, false);
				// Height is 1.4 times the width, e.g. 360 gives 504, leaving room below the square
				// image for the title strip.
				int totalSize = (int) (mSize * 1.4f);

				convertView.setLayoutParams(new AbsListView.LayoutParams(mSize,
						totalSize));

				convertView.findViewById(R.id.iv_image_dir_item)
						.setLayoutParams(
								new LinearLayout.LayoutParams(mSize, mSize));
			}

			File dir = mDirNames.get(position);
			final List<MediaData> dirImages = mImages.get(dir);

			final ImageView ivDir = (ImageView) convertView
					.findViewById(R.id.iv_image_dir_item);
			final View imageLayout = convertView.findViewById(R.id.tv_iamge_layout);
			final TextView tvDirName = (TextView) convertView
					.findViewById(R.id.tv_image_dir_name);
			final TextView tvCount = (TextView) convertView
					.findViewById(R.id.dir_image_num);
			// Resets the strip to the default colour so a recycled cell does not keep the previous
			// folder's colour while its new cover loads.
			imageLayout.setBackgroundResource(R.color.album_dir_title_default_bg);
			// The cover is the folder's first image, so each list passed to setImages needs at
			// least one entry; it is decoded at a square size of getImageWidth().
			ImageLoaderHelper.getInstance().displayLocalImage(
					dirImages.get(0).getPath(), ivDir, 
					new ImageSize(getImageWidth(), getImageWidth()), 
					R.drawable.ic_local_image_loading, R.drawable.ic_launcher,
					new SimpleImageLoadingListener() {		

						@Override
						public void onLoadingStarted(String imageUri, View view) {
							
						}

						@Override
						public void onLoadingFailed(String imageUri,
								View view, FailReason failReason) {
							
						}

						@Override
						public void onLoadingComplete(final String path, View view,
								Bitmap loadedImage) {
							// Cached colours are applied at once, with no fade.
							Integer bgColor =  mBgs.get(path);
							Integer textColor = mTitleColors.get(path);
							if(bgColor!=null&&textColor!=null){
								tvDirName.setTextColor(textColor);
								tvCount.setTextColor(textColor);
								imageLayout.setBackgroundColor(bgColor);
							}else{
								// On a cache miss the palette is built asynchronously. Its colours
								// are stored, and the strip then cross-fades from its current
								// background to the swatch colour.
								Palette.generateAsync(loadedImage,  new Palette.PaletteAsyncListener() {

									@Override
									public void onGenerated(Palette palette) {
										
										// Any exception thrown while reading the swatch is caught
										// and printed, so the cell keeps its default colours.
										try{
							            	  Palette.Swatch swatch = MaterialUtil.getSwatch(palette);
							            	  int titleColor = swatch.getBodyTextColor();
							            	 
							            	  int bgColor = swatch.getRgb();
							                    if (swatch != null) {
							                       tvDirName.setTextColor(titleColor);
							                       tvCount.setTextColor(titleColor);
							                       mBgs.put(path, bgColor);
							                       mTitleColors.put(path, titleColor);
							                       
							                       // The TransitionDrawable fades from layer 0 (the
							                       // current background) to layer 1 (the swatch colour)
							                       // over 400 ms.
							                       TransitionDrawable td = new TransitionDrawable(new Drawable[]{imageLayout.getBackground(), new ColorDrawable(bgColor)});
							                       imageLayout.setBackgroundDrawable(td);
							                       td.startTransition(400);
							                    }   
										}catch (Exception e) {
											e.printStackTrace();
										}
									}
								});
							}
							
						}

						@Override
						public void onLoadingCancelled(String imageUri, View view) {
							
						}
					});

			tvDirName.setText(dir.getName());
			tvCount.setText(dirImages.size() + " Photos");
			return convertView;
		}

		public void setImages(Map<File, List<MediaData>> images) {

			// putAll overwrites entries for known directories, but addAll appends keys, so passing
			// the same directories twice would list them twice in the grid.
			mImages.putAll(images);
			mDirNames.addAll(images.keySet());
			notifyDataSetChanged();
		}
		  
	     /**
	     * 获取ImageView的宽度
	     */
	    public int getImageWidth() {
	        //计算ImageView的宽度
	        DisplayMetrics dm = new DisplayMetrics();
	        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
	        int mColumn=Constant.IMAGEDIR_GRIDVIEW_COLUMNS;
	        int w = dm.widthPixels;
	        // Integer arithmetic; with 3 columns and w = 1080: 1080/3 = 360, 360/3 = 120, 120/4 =
	        // 30, giving 360 - 30 = 330.
	        return w / mColumn - w / mColumn / mColumn / (mColumn + 1);
	    }

	    public int getImageHeight() {
	    	DisplayMetrics dm = new DisplayMetrics();
	        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
	        
	    	// Full display height in pixels, read from the activity's default display.
	    	return dm.heightPixels;
	    }
	}

}
