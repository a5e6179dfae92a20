package com.nordetix.tattoo.imagepicker;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * The screens' display calls on the Universal Image Loader that the application sets up. Every
 * image is kept in the memory and the disc cache.
 */
public class ImageLoaderHelper {

    private static ImageLoaderHelper instance;

    public static synchronized ImageLoaderHelper getInstance() {
        if (instance == null) {
            instance = new ImageLoaderHelper();
        }
        return instance;
    }

    /**
     * Frees the decoded images held in memory; the disc cache stays.
     */
    public static void clearCache() {
        ImageLoader.getInstance().clearMemoryCache();
    }

    private static DisplayImageOptions options(int loadingRes, int failRes) {
        return new DisplayImageOptions.Builder().showImageOnLoading(loadingRes).showImageOnFail(failRes)
                .showImageForEmptyUri(failRes).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
    }

    /**
     * uri is any the loader reads: http://, file:///, drawable://.
     */
    public void displayNetWorkImageSelect(String uri, ImageView imageView) {
        ImageLoader.getInstance().displayImage(uri, imageView, options(0, 0));
    }

    public void displayNetResizeImage(String url, ImageView imageView, ImageSize size, int loadingRes, int failRes) {
        ImageLoader.getInstance().displayImage(url, sized(imageView, size), options(loadingRes, failRes));
    }

    /**
     * path is a file path; an empty one shows failRes.
     */
    public void displayLocalImage(String path, ImageView imageView, ImageSize size, int loadingRes, int failRes) {
        displayLocalImage(path, imageView, size, loadingRes, failRes, null);
    }

    public void displayLocalImage(String path, ImageView imageView, ImageSize size, int loadingRes, int failRes,
            ImageLoadingListener listener) {
        String uri = path == null || path.length() == 0 ? null : "file://" + path;
        ImageLoader.getInstance().displayImage(uri, sized(imageView, size), options(loadingRes, failRes), listener);
    }

    /** The image is decoded for size rather than for the view's own measure. */
    private static ImageViewAware sized(ImageView imageView, final ImageSize size) {
        return new ImageViewAware(imageView) {
            @Override
            public int getWidth() {
                return size.getWidth();
            }

            @Override
            public int getHeight() {
                return size.getHeight();
            }
        };
    }
}
