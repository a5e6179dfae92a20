/*
 * Loads images from files or content URIs into memory-limited BitmapDrawables, and writes Bitmaps
 * back to storage. Loading decodes only the bounds first, derives a sample size from
 * Constants.getImageMaxSize(), and decodes at RGB_565. scaleUpBitmapIfNecessary then enlarges
 * small results toward half the screen and applies the requested rotation. Saving goes through
 * savePicture, which picks PNG or JPEG from the target path's suffix. The public, private and temp
 * variants differ in how the target File is built and in whether the media store is told
 * afterwards.
 */
package com.nordetix.tattoo.imagepicker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * Pairs a decoded drawable with its file; the loaders in this class set file to null through
 * newBitmapFile.
 */
public class BitmapFile {
    static final String TAG = "BitmpaFile";
    public BitmapDrawable bmp;
    public File file;

    public BitmapFile(BitmapDrawable bmp, File file) {
        this.bmp = bmp;
        this.file = file;
    }

    /**
     * Checked wrapper for load failures. The wrapped Throwable is kept in the public cause field
     * rather than passed to Exception, and the String constructor first wraps the message in a new
     * Throwable.
     */
    public static class BitmapFileException extends Exception {
        private static final long serialVersionUID = -1563215362991994746L;
        public Throwable cause;

        public BitmapFileException(String msg) {
            this(new Throwable(msg));
        }

        public BitmapFileException(Throwable th) {
            cause = th;
        }
    }

    /**
     * 加载本地指定的图片
     * 
     * @param path
     * @return
     * @throws Exception
     */
    public static BitmapDrawable loadPicture(File path) throws Exception {
        // Decodes with angle 0, so no rotation, and returns only the drawable; failures surface as
        // Exception or BitmapFileException.
        return loadPublicPicture(path, 0).bmp;
    }

    /*
     * 保存为私有文件缓存文件路径返回 content
     */
    public static File savePrivatePicture(Bitmap bmp) {
        // Writes a PNG under Constants.getPrivateRoot() with a random UUID name, so each call gets
        // a fresh file; returns null if saving fails.
        return savePicture(newPrivateFile("png"), bmp);
    }

    public static File savePrivatePicture(BitmapDrawable bmp) {
        return savePrivatePicture(bmp.getBitmap());
    }

    /**
     * 保存公有文件路径返回 content
     * 
     * @param ext
     *            文件后缀
     */
    public static File savePublicPicture(String name, String ext,
            Bitmap bitmap, Context context) {
        // The target comes from Constant.getDicmFilePath, a timestamped .jpg path, so savePicture
        // writes JPEG. The result, null on failure, is then passed to
        // Utils.notifyAlbumInsertToContentProvider.
        File file = savePicture(newPublicFile(name, ext), bitmap);
        Utils.notifyAlbumInsertToContentProvider(context, file);
        return file;
    }

    public static File savePublicPicture(String name, Bitmap bitmap,
            Context context) {
        // Same target as the four-argument overload, but announces the result through
        // MediaScannerConnection. A null result makes that helper hit a NullPointerException,
        // which it logs and swallows.
        File file = savePicture(newPublicFile(name, "png"), bitmap);
        notifyPublicPictureSaved(context, file);
        return file;
    }

    public static File saveTempPicture(String name, Bitmap bitmap,
            Context context) {
        // Writes into the camera temp dir under a per-second timestamp name ending in tmp.jpg, so
        // JPEG is used; deleteTemplateFiles clears that same dir.
        return savePicture(newPrivateFile(name, "png"), bitmap);
    }

    public static void deleteTemplateFiles(Context context) {
        // Removes each entry directly inside the camera temp dir. File.delete fails silently on
        // non-empty subfolders, a missing dir makes listFiles return null, and any exception is
        // swallowed.
        try {
            String tmepPath = Constant.getCameraTempDir(context);
            if (tmepPath != null) {
                File dir = new File(tmepPath);
                File[] files = dir.listFiles();
                if (files != null) {
                    for (File file : files) {
                        file.delete();
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    public static File savePublicPicture(String path, String ext,
            BitmapDrawable bitmap, Context context) {
        return savePublicPicture(path, ext, bitmap.getBitmap(), context);
    }

    private static BitmapFactory.Options loadOptions(int sampleSize) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // RGB_565 uses 2 bytes per pixel instead of 4 and drops alpha, e.g. a 1000x750 bitmap
        // takes about 1.5 MB rather than 3 MB.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        // BitmapFactory treats values below 1 as 1 and rounds other values down to a power of two.
        opt.inSampleSize = sampleSize;
        return opt;
    }

    private static BitmapFactory.Options boundsOptions() {
        BitmapFactory.Options opt = loadOptions(1);
        // Only outWidth and outHeight are filled in; the decode call returns null and allocates no
        // pixels.
        opt.inJustDecodeBounds = true;
        return opt;
    }

    private static final String FORMAT_LOG = "Image original size(%s,%s),max size:%s for %s";
    private static final String FORMAT_LOG_BITMAP = "Image decode size(%s,%s) sampleSize:%s for %s";

    /**
     * Decodes in two passes, bounds and then a sampled decode, so full-resolution pixels are not
     * allocated. Example: a 4000x3000 file with max size 1080 gives ratio 3.70, sampleSize 4 and a
     * 1000x750 bitmap.
     */
    public static BitmapFile loadPublicPicture(File file, float angle)
            throws Exception {
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options opts = boundsOptions();
            BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
            float ratio = 1.0f * Math.max(opts.outHeight, opts.outWidth)
                    / Constants.getImageMaxSize();
            // Math.round picks 4 for ratio 3.7 and 0 or 1 for any ratio under 1.5, both meaning
            // full size; the Uri overload floors instead.
            int sampleSize = Math.round(ratio);
            BitmapFactory.Options loadOpts = loadOptions(sampleSize);
            bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), loadOpts);

            // decodeFile returns null rather than throwing for unreadable or non-image files.
            if (bitmap == null) {
                throw new Exception("Unable to load " + file.toString());
            }

            ImageProcessHelper.getSize(bitmap);
            Log.d(TAG,
                    String.format(FORMAT_LOG, opts.outWidth, opts.outHeight,
                            Constants.getImageMaxSize(), file.getAbsolutePath()));
            Log.d(TAG,
                    String.format(FORMAT_LOG_BITMAP, bitmap.getWidth(),
                            bitmap.getHeight(), sampleSize, file
                                    .getAbsolutePath()));
        } catch (OutOfMemoryError err) {
            // OutOfMemoryError is an Error, so it is wrapped here to reach callers as a checked
            // Exception.
            throw new Exception(err);
        }
        // Runs outside the try, so the angle applies to the already reduced bitmap and an
        // OutOfMemoryError here is not converted.
        bitmap = scaleUpBitmapIfNecessary(bitmap, angle);
        return newBitmapFile(newBitmapDrawable(file.getAbsolutePath(), bitmap));
    }

    /**
     * 如果bitmap的长度小于屏幕长度一半，则将bitmap scaleup*
     * 
     * @param bitmap
     * @return 如果不需要放大，只做旋转
     * @throws BitmapFileException
     */
    public static Bitmap scaleUpBitmapIfNecessary(Bitmap bitmap)
            throws BitmapFileException {
        return scaleUpBitmapIfNecessary(bitmap, 0);
    }

    /**
     * Enlarges a bitmap when either side is under half the matching screen side, keeping the
     * aspect ratio. Example: a 1000x750 bitmap on a 1080x1920 screen gives max(540/1000, 960/750)
     * = 1.28, so the target is 1280x960.
     */
    public static Bitmap scaleUpBitmapIfNecessary(Bitmap bitmap, float angle)
            throws BitmapFileException {
        if (bitmap == null) {
            throw new BitmapFileException("Unable to load");
        }
        // Index 0 is used as screen width and index 1 as height.
        int[] screenSize = Constants.getScreenSize();
        final int maxbmpWidth = screenSize[0];
        final int maxbmpHeight = screenSize[1];
        float ratio = Math
                .max(0.5f * maxbmpWidth / bitmap.getWidth(),
                        0.5f * maxbmpHeight / bitmap.getHeight());
        Bitmap retBitmap = null;

        // A ratio above 1 means at least one side falls short; both sides are multiplied by the
        // same ratio, and the (int) casts truncate.
        if (ratio > 1) {
            retBitmap = ThumbnailUtils.extractThumbnail(bitmap,
                    (int) (ratio * bitmap.getWidth()),
                    (int) (ratio * bitmap.getHeight()),
                    ThumbnailUtils.OPTIONS_RECYCLE_INPUT, angle);

            Log.d(TAG,
                    String.format(
                            "Image decode ratio is:%s ,bmp(%s, %s)," + "so scaleup",
                            ratio, bitmap.getWidth(), bitmap.getHeight()));
            Log.d(TAG,
                    String.format(
                            "Image decode ratio is:%s ,target(%s,%s)", ratio,
                            (int) (ratio * bitmap.getWidth()),
							(ratio * bitmap.getHeight())));
            
            Log.d(TAG,
                    String.format(
                            "Image decode ratio is:%s ,extractThumbnail(%s,%s)",
                            ratio, retBitmap.getWidth(), retBitmap.getHeight()));
        } else {
            Log.d(TAG,
                    String.format(
                            "Image decode ratio is:%s ,bmp(%s, %s)"
                                    + " don't need to scaleup", ratio,
                            bitmap.getWidth(), bitmap.getHeight()));
            // At a ratio of 1 or below the size is kept and only the angle is applied.
            retBitmap = ThumbnailUtils.rotateBitmap(bitmap, angle,
                    ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        }
        return retBitmap;
    }

    /**
     * Same two-pass decode as the File overload, but it reads from a ContentResolver stream. The
     * stream is reopened for the second pass because the bounds pass consumes it.
     */
    public static BitmapFile loadPublicPicture(Context context, Uri uri,
            float angle) throws BitmapFileException {
        String scheme = uri.getScheme();
        // http and https URIs are not fetched; the method returns null for them, so callers must
        // check the result.
        if (scheme != null
                && (scheme.equalsIgnoreCase("http") || scheme
                        .equalsIgnoreCase("https"))) {
            return null;
        }
        try {
            InputStream ins = context.getContentResolver().openInputStream(uri);
            BitmapFactory.Options opts = boundsOptions();
            BitmapFactory.decodeStream(ins, null, opts);
            ins.close();
            // Integer division then floor: a 4000-pixel side with max size 1080 gives 3, not the 4
            // the File overload picks. Anything under 1080 gives 0, which BitmapFactory treats as
            // 1.
            int sampleSize = (int) Math.floor(Math.max(opts.outHeight,
                    opts.outWidth) / Constants.getImageMaxSize());
            opts = loadOptions(sampleSize);
            ins = context.getContentResolver().openInputStream(uri);
            // Requests a collection just before the full-size allocation, the step most likely to
            // run out of memory.
            System.gc();
            Bitmap bitmap = BitmapFactory.decodeStream(ins, null, opts);
            ins.close();
            // A null bitmap from decodeStream surfaces here as BitmapFileException.
            bitmap = scaleUpBitmapIfNecessary(bitmap, angle);
            return newBitmapFile(newBitmapDrawable(uri.toString(), bitmap));
        } catch (OutOfMemoryError err) {
            // OutOfMemoryError, SecurityException and NullPointerException are rethrown as
            // BitmapFileException along with the I/O failures.
            throw new BitmapFileException(err);
        } catch (FileNotFoundException e) {
            throw new BitmapFileException(e);
        } catch (IOException e) {
            throw new BitmapFileException(e);
        } catch (SecurityException e) {
            throw new BitmapFileException(e);
        } catch (NullPointerException e) {
            throw new BitmapFileException(e);
        }
    }

    private static File newPrivateFile(String ext) {
        return new File(Constants.getPrivateRoot(), UUID.randomUUID()
                .toString() + "." + ext);
    }

    /**
     * Writes bmp at quality 100 and returns the file, or null when bmp is null, the stream cannot
     * be opened or compress reports failure.
     */
    private static File savePicture(File file, Bitmap bmp) {
        // A null bitmap also deletes any existing file at the target path.
        if (bmp == null) {
            if (file != null) {
                file.delete();
            }
            return null;
        }

        Bitmap.CompressFormat format = null;
        // Only the suffix matters: png gives PNG, jpg or jpeg gives JPEG, and anything else falls
        // back to PNG. Lowercasing lets upper-case suffixes such as JPG match too.
        final String filename = file.getAbsolutePath().toLowerCase(
                Locale.getDefault());
        if (filename.endsWith("png")) {
            format = Bitmap.CompressFormat.PNG;
        } else if (filename.endsWith("jpg")
                || filename.endsWith("jpeg")) {
            format = Bitmap.CompressFormat.JPEG;
        }
        if (format == null) { // 未知后缀默认保存为PNG
            format = Bitmap.CompressFormat.PNG;
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            if (!bmp.compress(format, 100, out)) {
                return null;
            }
            Log.i("Devlin", "savePicture:" + file.getAbsolutePath());
            return file;
        } catch (FileNotFoundException e) {
            return null;
        } catch (IOException e) {
            return null;
        } finally {
            // The stream is closed on every path, including the early returns.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns the path produced by Constant.getDicmFilePath, which creates the app folder under
     * Pictures and records the path as the newest photo; each call yields a new timestamped .jpg
     * name.
     */
    private static File newPublicFile(String title, String ext) {
        final String FILE_FORMAT = "yyyy-MM-dd HH_mm_ss";
        SimpleDateFormat dateFormat = new SimpleDateFormat(FILE_FORMAT);
        String root = Constant.getDicmFilePath(MyApplication.getInstance()
                .getApplicationContext());
        if (root != null) {
            return new File(root);
        }
        return null;
    }

    private static File newPrivateFile(String title, String ext) {
        final String FILE_FORMAT = "yyyy-MM-dd HH_mm_ss";
        SimpleDateFormat dateFormat = new SimpleDateFormat(FILE_FORMAT);
        String root = Constant.getCameraTempDir(MyApplication.getInstance()
                .getApplicationContext());
        if (root != null) {
            File dir = new File(root);
            // A plain file occupying the dir path is deleted so mkdirs can create the directory;
            // for a missing path the delete does nothing.
            if (!dir.isDirectory())
                dir.delete();
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // Names have one-second resolution, so two calls within the same second return the
            // same file.
            return new File(root, String.format("%s_%s",
                    dateFormat.format(new Date()), "tmp.jpg"));
        }
        return null;
    }

    private static BitmapFile newBitmapFile(BitmapDrawable bmp)
            throws BitmapFileException {
        return new BitmapFile(bmp, null);
    }

    // --- Private helpers -----------------------------------------------//

    private static void notifyPublicPictureSaved(Context context, File file) {
        // Asks the media scanner to index the file so galleries can list it. Failures, including a
        // null file, are logged and not rethrown.
        try {
            String[] paths = { file.getAbsolutePath() };
            MediaScannerConnection.scanFile(context, paths, null, null);
        } catch (Exception e) {
            Log.e(TAG, "notifyPublicPictureSaved error", e);
            return;
        }
    }

    private static BitmapDrawable newBitmapDrawable(String path, Bitmap bitmap)
            throws BitmapFileException {
        if (bitmap == null) {
            throw new BitmapFileException("Unable to load " + path);
        }
        // Passing the application Resources gives the drawable the device's display density.
        return new BitmapDrawable(MyApplication.getInstance()
                .getResources(), bitmap);
    }

}
