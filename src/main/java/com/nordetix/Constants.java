/*
 * Central app configuration: server endpoint URLs, storage paths and file names, image size
 * presets, filter swatch colours, and lists of template ids and filter categories that are
 * unlocked by commenting or sharing. Most values are fixed at class load, but the three unlock
 * lists stay empty until init() runs, so the isCommentUnLockTemplate and isShareUnLockTemplate
 * checks return false before then. init() also creates the app's folders under external storage
 * when it is mounted. getImageSizes builds a fresh list of aspect-ratio presets on each call.
 */
package com.nordetix;

import android.graphics.Color;
import android.os.Environment;

import com.nordetix.tattoo.TattooApplication;
import com.nordetix.tattoo.bean.Size;
import com.nordetix.tattoo.util.FileSystemUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class Constants {
    /**
     * Filled only by initData(); contains() on these boxes the int argument, so lookups compare by
     * value.
     */
    public static final List<Integer> COMMENT_UNLOCK_TEMPLATES = new ArrayList<Integer>();
    public static final List<Integer> SHARE_UNLOCK_TEMPLATES = new ArrayList<Integer>();

    public static final String TATTOOALL_USERIME = "http://api.example/RcStickerWeb/tattoo/feedList.do";
    public static final String TATTOOLOGIN ="http://api.example/RcStickerWeb/tattoo/login.do";
    public static final String UPLOAD_WALLPAPER ="http://api.example/RcStickerWeb/tattoo/uploadPic.do";
    public static final String TATTOO_PHOTO_ID="tattoo_photo_id";
    public static final String TATTOO_USERSTATE="http://api.example/RcStickerWeb/tattoo/userState.do";
    public static final String EXPLORE_LIKE="http://api.example/RcStickerWeb/tattoo/likeImg.do";
    public static final String TATTOO_DELETEIMG="http://api.example/RcStickerWeb/tattoo/deleteImg.do";
    public static final String TATTOO_REPORTIMG="http://api.example/RcStickerWeb/tattoo/reportImg.do";
    public static final String TATTOO_USERUPLOAD="http://api.example/RcStickerWeb/tattoo/imgList.do";

    public static final int PERFORM_CLICK_DELAY = 300;

    public static final String EVENT_CATEGORY_HOME = "FrontPage_";

    public static final String EVENT_CATEGORY_EDIT = "PhotoEdit_";

    public static final String EVENT_CATEGORY_SHARE = "SharePage_";

    public static final String BASE_TATTOO = "http://api.example/RcStickerWeb/";

    public static final String APP_DIR = "/Tattoo/";

    public static final String STICKER_DIR = ".nordetix/store";

    public static final String LAYOUT_FILE_NAME = "layout.xml";

    public static final String FILER_PERVIEW_FILE_NAME = "filter_preview.jpg";

    public static final String LIST_PERVIEW_FILE_NAME = "list_preview.jpg";

    public static final String SHAPE_FILE_NAME = "shape.png";

    // the parent path of tattoo store
    // null when external storage is unavailable at class load, so the class still loads
    public static final String DIY_CACHE_DIR = Objects.toString(TattooApplication.getApplication().getApplicationContext().getExternalFilesDir("TattooMe"), null);

    /**
     * Evaluated once when the class is first loaded, so the application object must already be
     * reachable by then; Objects.toString(x, null) yields the directory's absolute path string, or
     * null when getExternalFilesDir returns null.
     */
    public static final String STICKER_PATH = null;

    public static final String TEMP_DIR = "./Tattoo/.temp";

    public static final String APP_DATA = "/Tattoo//.data";

    public static final String IMAGE_CACHE_DIR = "/Tattoo/.imageCache";

    public static final String PHOTO_PATH = "/Tattoo/photo";

    public static final int NEWHIGHT = 350;
    public static final int NEWWIDTH= 350;

    /**
     * Creates the directories first and then fills the unlock lists. The lists are only added to,
     * never cleared, so each further call appends duplicate ids; contains() still gives the same
     * answers.
     */
    public static void init() {
        initDirs();
        initData();
    }

    public static final String PREVIEW_ID = "preview_id";

    /**
     * True only for the six ids Integer.MAX_VALUE down to Integer.MAX_VALUE - 5; for example,
     * MAX_VALUE - 6 gives false.
     */
    public static boolean isOriginFilter(int filterId) {
        return filterId == Integer.MAX_VALUE
                || filterId == (Integer.MAX_VALUE - 1)
                || filterId == (Integer.MAX_VALUE - 2)
                || filterId == (Integer.MAX_VALUE - 3)
                || filterId == (Integer.MAX_VALUE - 4)
                || filterId == (Integer.MAX_VALUE - 5);
    }

    /**
     * SHARE_UNLOCK_FILTER_CATES is declared further down, but this method only runs after class
     * initialisation has finished, so that list already exists here.
     */
    private static void initData() {
        SHARE_UNLOCK_FILTER_CATES.add(7);
        SHARE_UNLOCK_FILTER_CATES.add(8);

        COMMENT_UNLOCK_TEMPLATES.add(10014);
        COMMENT_UNLOCK_TEMPLATES.add(10015);
        COMMENT_UNLOCK_TEMPLATES.add(10016);
        COMMENT_UNLOCK_TEMPLATES.add(10017);
        COMMENT_UNLOCK_TEMPLATES.add(10018);
        COMMENT_UNLOCK_TEMPLATES.add(10019);
        COMMENT_UNLOCK_TEMPLATES.add(10020);
        COMMENT_UNLOCK_TEMPLATES.add(10021);
        COMMENT_UNLOCK_TEMPLATES.add(10022);
        COMMENT_UNLOCK_TEMPLATES.add(10023);


        SHARE_UNLOCK_TEMPLATES.add(12);
        SHARE_UNLOCK_TEMPLATES.add(13);
        SHARE_UNLOCK_TEMPLATES.add(14);
        SHARE_UNLOCK_TEMPLATES.add(15);
        SHARE_UNLOCK_TEMPLATES.add(16);
        SHARE_UNLOCK_TEMPLATES.add(17);
        SHARE_UNLOCK_TEMPLATES.add(18);
        SHARE_UNLOCK_TEMPLATES.add(19);
        SHARE_UNLOCK_TEMPLATES.add(20);
        SHARE_UNLOCK_TEMPLATES.add(21);
    }


    /**
     * If external storage is not mounted, this returns without creating anything and callers get
     * no signal.
     */
    private static void initDirs() {
        boolean isSdcardEnable = FileSystemUtil.isExternalStorageMounted();
        if (!isSdcardEnable) {
            return;
        }
        File root = Environment.getExternalStorageDirectory();

        // new File(root, "/Tattoo/") joins the child onto root, so the leading slash does not make
        // it an absolute path.
        File tempFile = new File(root, APP_DIR);

        if (isNeedCreateDir(tempFile)) {
            // mkdirs here creates the top-level app folder. The later calls use mkdir, which
            // creates only the last path element, so they rely on this step having run first.
            tempFile.mkdirs();
        }
        tempFile = new File(root, TEMP_DIR);

        if (isNeedCreateDir(tempFile)) {
            tempFile.mkdir();
        }
        tempFile = new File(root, APP_DATA);

        if (isNeedCreateDir(tempFile)) {
            tempFile.mkdir();
        }
        tempFile = new File(root, IMAGE_CACHE_DIR);

        if (isNeedCreateDir(tempFile)) {
            tempFile.mkdir();
        }

        tempFile = new File(root, PHOTO_PATH);

        if (isNeedCreateDir(tempFile)) {
            tempFile.mkdir();
        }

    }

    /**
     * True when nothing exists at the path, or when something exists there but is not a directory,
     * such as a regular file.
     */
    private static boolean isNeedCreateDir(File file) {
        return !file.exists() || !file.isDirectory();
    }


    /**
     * hd 1 and hd 2 each give eight presets in the same order: 1:1, 2:3, 3:2, 3:4, 4:3, 9:16,
     * 16:9, free. Any other hd value returns an empty list.
     */
    public static final List<Size> getImageSizes(int hd) {
        List<Size> sizes = new ArrayList<Size>();
        if (hd == 1) {
            // hd low
            Size size1 = new Size(1080, 1080, 1080, 1080);
            size1.setName("1:1");
            sizes.add(size1);
            // In each preset the name is the ratio of the first two numbers, for example 800:1200
            // reduces to 2:3.
            Size size2 = new Size(800, 1200, 800, 1200);
            size2.setName("2:3");
            sizes.add(size2);
            Size size3 = new Size(1200, 800, 1200, 800);
            size3.setName("3:2");
            sizes.add(size3);
            Size size4 = new Size(960, 1280, 960, 1280);
            size4.setName("3:4");
            sizes.add(size4);
            Size size5 = new Size(1280, 960, 1280, 960);
            size5.setName("4:3");
            sizes.add(size5);
            Size size6 = new Size(720, 1280, 720, 1280);
            size6.setName("9:16");
            sizes.add(size6);
            Size size7 = new Size(1280, 720, 1280, 720);
            size7.setName("16:9");
            sizes.add(size7);
            // "free" has 0 as its second and fourth values, unlike every fixed-ratio preset.
            Size size10 = new Size(1080, 0, 1080, 0);
            size10.setName("free");
            sizes.add(size10);
        } else if (hd == 2) {
            // hd high
            Size size1 = new Size(1660, 1660, 1080, 1080);
            size1.setName("1:1");
            sizes.add(size1);
            Size size2 = new Size(1200, 1800, 1200, 1800);
            size2.setName("2:3");
            sizes.add(size2);
            Size size3 = new Size(1800, 1200, 1800, 1200);
            size3.setName("3:2");
            sizes.add(size3);
            Size size4 = new Size(1440, 1920, 960, 1280);
            size4.setName("3:4");
            sizes.add(size4);
            Size size5 = new Size(1920, 1440, 1280, 960);
            size5.setName("4:3");
            sizes.add(size5);
            Size size6 = new Size(1080, 1920, 720, 1280);
            size6.setName("9:16");
            sizes.add(size6);
            Size size7 = new Size(1920, 1080, 1280, 720);
            size7.setName("16:9");
            sizes.add(size7);
            Size size10 = new Size(1660, 0, 1080, 0);
            size10.setName("free");
            sizes.add(size10);
        }
        return sizes;
    }

    /**
     * Returns false until init() has filled the list. The parameter is named categoryID, but the
     * list is COMMENT_UNLOCK_TEMPLATES, which holds ids 10014 to 10023.
     */
    public static boolean isCommentUnLockTemplate(int categoryID) {
        return COMMENT_UNLOCK_TEMPLATES.contains(categoryID);
    }

    /**
     * Matches ids 12 to 21 once init() has run; before that, every id gives false.
     */
    public static boolean isShareUnLockTemplate(int categoryID) {
        return SHARE_UNLOCK_TEMPLATES.contains(categoryID);
    }


    /**
     * Nine fixed negative category ids, -1 through -9.
     */
    public final static int PACKAGED_STICKER_CATE_ID_1 = -1;
    public final static int PACKAGED_STICKER_CATE_ID_2 = -2;
    public final static int PACKAGED_STICKER_CATE_ID_3 = -3;
    public final static int PACKAGED_STICKER_CATE_ID_4 = -4;
    public final static int PACKAGED_STICKER_CATE_ID_5 = -5;
    public final static int PACKAGED_STICKER_CATE_ID_6 = -6;
    public final static int PACKAGED_STICKER_CATE_ID_7 = -7;
    public final static int PACKAGED_STICKER_CATE_ID_8 = -8;
    public final static int PACKAGED_STICKER_CATE_ID_9 = -9;


    /**
     * Starts as an empty array. It is public and not final, so other code can replace it.
     */
    public static int[] FILTER_RETRO_PREVIEW = {};

    public static final List<Integer> SHARE_UNLOCK_FILTER_CATES = new ArrayList<Integer>();


    /**
     * Each swatch array holds eight ints produced by Color.parseColor. A six-digit "#rrggbb"
     * string parses with full alpha, so every entry is an opaque ARGB colour.
     */
    public static int[] FILTER_BW_COLORS = {
            Color.parseColor("#696969"), Color.parseColor("#4b4b4b"),
            Color.parseColor("#313131"), Color.parseColor("#332e34"),
            Color.parseColor("#555154"), Color.parseColor("#211624"),
            Color.parseColor("#3d3a44"), Color.parseColor("#3d3a44"),

    };

    /**
     * Like the other swatch arrays, this reference is public, static and not final, so callers can
     * replace it or change its elements.
     */
    public static int[] FILTER_COLOR_COLORS = {
            Color.parseColor("#4a6c49"), Color.parseColor("#6d8674"),
            Color.parseColor("#5d7149"), Color.parseColor("#708167"),
            Color.parseColor("#8da776"), Color.parseColor("#95ac97"),
            Color.parseColor("#5c8777"), Color.parseColor("#637154"),
    };

    public static int[] FILTER_FILM_COLORS = {
            Color.parseColor("#fcb429"), Color.parseColor("#f3a938"),
            Color.parseColor("#f2cd00"), Color.parseColor("#fbca0d"),
            Color.parseColor("#ffb200"), Color.parseColor("#d5ac44"),
            Color.parseColor("#be7308"), Color.parseColor("#a58a4c"),
    };


    public static int[] FILTER_LOMO_COLORS = {
            Color.parseColor("#f16a4b"), Color.parseColor("#e45559"),
            Color.parseColor("#c45f64"), Color.parseColor("#fb6759"),
            Color.parseColor("#e05735"), Color.parseColor("#ea3d61"),
            Color.parseColor("#f3714e"), Color.parseColor("#fc592d"),

    };

    public static int[] FILTER_PORTRAIT_COLORS = {
            Color.parseColor("#6dbbaf"), Color.parseColor("#50d0ff"),
            Color.parseColor("#4b94af"), Color.parseColor("#65c0d3"),
            Color.parseColor("#6d92bb"), Color.parseColor("#62a0ad"),
            Color.parseColor("#15b7f2"), Color.parseColor("#6cbcd9"),
    };

    public static int[] FILTER_RETRO_COLORS = {
            Color.parseColor("#a59287"), Color.parseColor("#ccb4a1"),
            Color.parseColor("#b0ab8f"), Color.parseColor("#a3a485"),
            Color.parseColor("#b0b19c"), Color.parseColor("#b9af8c"),
            Color.parseColor("#b1a38e"), Color.parseColor("#9f8f71"),
    };

    public static int[] FILTER_POLAROID_COLORS = {
            Color.parseColor("#162170"), Color.parseColor("#484667"),
            Color.parseColor("#45265f"), Color.parseColor("#4d4160"),
            Color.parseColor("#4e448a"), Color.parseColor("#546a9c"),
            Color.parseColor("#58384d"), Color.parseColor("#322f72"),
    };

    /**
     * Eight opaque teal and green tones, parsed once when the class loads, like the other swatch
     * arrays.
     */
    public static int[] FILTER_FASHION_COLORS = {
            Color.parseColor("#0cb3b5"), Color.parseColor("#7ad0c4"),
            Color.parseColor("#06caaf"), Color.parseColor("#5daea3"),
            Color.parseColor("#597974"), Color.parseColor("#2a8d7e"),
            Color.parseColor("#60bbae"), Color.parseColor("#15c599"),
    };
}
