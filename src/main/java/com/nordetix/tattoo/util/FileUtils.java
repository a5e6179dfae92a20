package com.nordetix.tattoo.util;

import android.os.Environment;

import com.nordetix.tattoo.constant.Constant;

import java.io.File;
import java.io.IOException;

public class FileUtils {

    /**
     * A new empty file in the app's temp folder ($EXT/Tattoo/.temp/, the one Constants.init makes),
     * or null when it cannot be made.
     */
    public static String getTempFilePath() {
        File dir = getTempDir();
        dir.mkdirs();
        try {
            return File.createTempFile("temp", ".jpg", dir).getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void deleteTempFile(String path) {
        if (path != null) {
            new File(path).delete();
        }
    }

    static File getTempDir() {
        return new File(Environment.getExternalStorageDirectory(), Constant.TEMP_PATH);
    }
}
