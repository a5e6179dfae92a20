package com.nordetix.sticker.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creates the two tables StickerDatabase reads and writes: sticker_cate (one row per store
 * category, local_dir and download_time set once it is downloaded) and sticker_recently.
 */
public class StickerDatabaseOpenHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "sticker.db";
    private static final int DATABASE_VERSION = 1;

    public StickerDatabaseOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS sticker_cate(id INTEGER, name TEXT, type INTEGER,"
                + " preview_url TEXT, download_url TEXT, md5 TEXT, size INTEGER, price TEXT,"
                + " local_dir TEXT, download_time INTEGER, is_looked INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS sticker_recently("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, sticker_path TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
