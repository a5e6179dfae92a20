/*
 * Wraps checks on the primary external storage: whether it is mounted, its path or File, creating
 * a directory there, and whether a path exists. Each storage lookup returns an empty string, null
 * or false when storage is not mounted.
 */
package com.nordetix.tattoo.util;

import android.os.Environment;

import java.io.File;

public class FileSystemUtil {
    /**
     * 创建外部存储目录
     *
     * @param dirStr
     * @return boolean 创建是否成功
     */
    public static boolean createExternalStorageDir(String dirStr) {
        // If dirStr names an existing directory the result is true; if nothing is there, mkdirs
        // also creates missing parents; if a plain file is there, it is deleted and only mkdir
        // runs, so parents must already exist.
        boolean result = false;
        if (FileSystemUtil.isExternalStorageMounted()) {
            File file = new File(dirStr);
            if (file.isDirectory()) {
                result = true;
            } else {
                // 如果相同名字的文件存在，则删除
                if (!file.exists()) {
                    result = file.mkdirs();
                } else {
                    file.delete();
                    result = file.mkdir();
                }
            }
        }
        return result;
    }

    /**
     * 判断是否挂载外部存储
     *
     * @return boolean
     */
    public static boolean isExternalStorageMounted() {
        boolean result = false;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            result = true;
        }
        return result;
    }

    /**
     * 得到外部存储目录路径
     *
     * @return String
     */
    public static String getExternalStorageDir() {
        String dirStr = "";
        if (FileSystemUtil.isExternalStorageMounted()) {
            dirStr = Environment.getExternalStorageDirectory().getPath();
        }
        return dirStr;
    }

    /**
     * 得到外部存储目录
     *
     * @return File
     */
    public static File getExternalStorageDirFile() {
        File dirFile = null;
        if (FileSystemUtil.isExternalStorageMounted()) {
            dirFile = Environment.getExternalStorageDirectory();
        }
        return dirFile;
    }

    /**
     * 判断文件是否存在
     *
     * @param filepath
     * @return true存在，false不存在
     */
    public static boolean isFileExit(String filepath) {
        // Also true for directories, since File.exists does not check the kind of entry.
        File file = new File(filepath);
        return file.exists();
    }
}
