/*
 * Keeps sticker category records and a list of recently used sticker paths in SQLite, through one
 * writable connection opened in the constructor. Every public method is synchronized on the
 * instance, so calls from different threads run one at a time over the shared mDatabase. Each
 * public method checks isOpen first and, when the connection is closed, returns without action or
 * with an empty list, false, 0 or null. buildContentValue and cursorToStickerCate map StickerCate
 * fields to the sticker_cate columns and back. A category counts as downloaded when local_dir is
 * not NULL and download_time is above 0; setStickerDownloaded and setStickerUnDownloaded write
 * those two columns, and the downloaded queries filter on them.
 */
package com.nordetix.sticker.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nordetix.sticker.bean.StickerCate;

import java.util.ArrayList;
import java.util.List;

public class StickerDatabase implements StickerDatabaseInf {

    /**
     * The one connection that every method shares; it is opened once here and not reopened by this
     * class.
     */
    private SQLiteDatabase mDatabase;

    protected StickerDatabase(Context context) {
        // getWritableDatabase lets the open helper create or upgrade the schema before the first
        // query runs.
        mDatabase = new StickerDatabaseOpenHelper(context).getWritableDatabase();
    }

    @Override
    public synchronized boolean isOpen() {
        return mDatabase.isOpen();
    }
    
    @Override
    public synchronized void insertStickerCate(StickerCate cate) {
        if (!isOpen()) {
            return;
        }
        ContentValues values = buildContentValue(cate);
       
        // SQLiteDatabase.insert returns -1 on failure instead of throwing, and the result is not
        // checked here.
        mDatabase.insert("sticker_cate", null, values);
    }
    
    private ContentValues buildContentValue(StickerCate cate) {
        ContentValues value = new ContentValues();
        value.put("download_url", cate.getDownloadUrl());
        value.put("id", cate.getId());
        // SQLite has no boolean type, so the flag is stored as the integer 1 or 0.
        value.put("is_looked", getLooked(cate.isLooked()));
        value.put("local_dir", cate.getStickerDirPath());
        value.put("md5", cate.getMd5());
        value.put("name", cate.getName());
        value.put("preview_url", cate.getPreviewUrl());
        value.put("price", cate.getPrice());
        // Written as a long, but cursorToStickerCate reads it back with getInt, so only sizes
        // within int range round-trip unchanged.
        value.put("size", Long.valueOf(cate.getSize()));
        value.put("download_time", cate.getDownloadTime());
        value.put("type", cate.getType());
        return value;
    }
    
    /**
     * Columns are looked up by name, so this works with any SELECT * over sticker_cate whatever
     * the column order.
     */
    private StickerCate cursorToStickerCate(Cursor cursor) {
        String downloadUrl = cursor.getString(cursor
                .getColumnIndex("download_url"));
        int id = cursor.getInt(cursor.getColumnIndex("id"));
        int looked = cursor.getInt(cursor
                .getColumnIndex("is_looked"));
        String stickerDirPath = cursor.getString(cursor
                .getColumnIndex("local_dir"));
        String md5 = cursor
                .getString(cursor.getColumnIndex("md5"));
        String name = cursor.getString(cursor
                .getColumnIndex("name"));
        String previewUrl = cursor.getString(cursor
                .getColumnIndex("preview_url"));
        String price = cursor.getString(cursor
                .getColumnIndex("price"));
        int size = cursor.getInt(cursor
                .getColumnIndex("size"));
        long downloadTime = cursor.getLong(cursor
                .getColumnIndex("download_time"));
        int type = cursor
                .getInt(cursor.getColumnIndex("type"));
        // Only the stored value 1 reads as looked; 0 or any other integer reads as not looked.
        boolean isLooked = isLooked(looked);
        
        StickerCate cate = new StickerCate();
        cate.setDownloadUrl(downloadUrl);
        cate.setId(id);
        cate.setLooked(isLooked);
        cate.setMd5(md5);
        cate.setName(name);
        cate.setPreviewUrl(previewUrl);
        cate.setPrice(price);
        cate.setSize(size);
        cate.setStickerDirPath(stickerDirPath);
        cate.setDownloadTime(downloadTime);
        cate.setType(type);
        
        return cate;
    }
    
    private boolean isLooked(int looked) {
        return looked == 1;
    }
    
    private int getLooked(boolean isLooked) {
        return isLooked ? 1 : 0;
    }

    @Override
    public synchronized void setStickerShown(int... stickerIds) {
        if (!isOpen()) {
            return;
        }
        // For ids 3, 7 and 9 this becomes UPDATE sticker_cate SET is_looked=1 WHERE id IN (3,7,9).
        String sql = "UPDATE %s SET %s=%s WHERE %s IN (%s)";
        StringBuilder sbUpdateIds = new StringBuilder();
        for (int i = 0; i < stickerIds.length;i ++) {
            sbUpdateIds.append(stickerIds[i]);
            // The comma goes only between ids, so the last id has no trailing separator.
            if (i != stickerIds.length -1) {
                sbUpdateIds.append(",");
            }
        }
        sql = String.format(sql, "sticker_cate", 
                "is_looked", 1, 
                "id", sbUpdateIds.toString());
        mDatabase.execSQL(sql);
    }

    @Override
    public synchronized void getStickerById(int stickerId) {

    }

    @Override
    public synchronized List<StickerCate> getStickersByType(int type) {
        List<StickerCate> result = new ArrayList<StickerCate>();
        if (!isOpen()) {
            return result;
        }
        // The int type is concatenated directly; type 2 gives SELECT * FROM sticker_cate WHERE
        // type=2.
        String sql = "SELECT * FROM %s WHERE %s=" + type;
        sql = String.format(sql, "sticker_cate", "type");
        
        Cursor cursor = null;
        try {
            cursor = mDatabase.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                result.add(cursorToStickerCate(cursor));
            }
        } finally {
            // The finally block closes the cursor even when mapping a row throws.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        
        return result;
    }

    @Override
    public synchronized void insertStickerCate(List<StickerCate> cates) {
        if (!isOpen()) {
            return;
        }
        // All inserts commit together in one transaction; the nested insertStickerCate call takes
        // the same monitor again, which Java's reentrant synchronized allows.
        mDatabase.beginTransaction();
        for (StickerCate cate: cates) {
            insertStickerCate(cate);
        }
        mDatabase.setTransactionSuccessful();
        mDatabase.endTransaction();
    }

    @Override
    public synchronized void deleteAllByType(int type) {
        if (!isOpen()) {
            return;
        }
        // Removes every category of that type, whether or not it has been downloaded.
        String sql = "DELETE FROM %s WHERE %s=" + type;
        sql = String.format(sql, "sticker_cate", "type");
        
        mDatabase.execSQL(sql);
    }

    @Override
    public synchronized void addRecentSticker(String stickerPath) {
        if (!isOpen()) {
            return;
        }
        // the path is bound as an argument so quotes in it cannot break the query
        String sql = "SELECT _id FROM sticker_recently WHERE sticker_path=?";
        Cursor cursor = mDatabase.rawQuery(sql, new String[]{String.valueOf(stickerPath)});
        try {
            // Deleting any earlier row and then inserting a new one moves a repeated path to the
            // newest position. SQLite's default rowid assignment normally gives the new row an _id
            // above the existing ones, so getRecentSticker, which orders by _id descending,
            // returns it first.
            if (cursor.moveToNext()) {
                int id = cursor.getInt(0);
                sql = "DELETE FROM %s WHERE _id=" + id;
                sql = String.format(sql, "sticker_recently");
                mDatabase.execSQL(sql);
            }
        } finally {
            cursor.close();
        }
        ContentValues values = new ContentValues();
        values.put("sticker_path", stickerPath);
        mDatabase.insert("sticker_recently", null, values);
    }
    
    @Override
    public synchronized List<String> getRecentSticker(int num) {
        List<String> result = new ArrayList<String>();
        if (!isOpen()) {
            return result;
        }
        // With num 5 this fetches the five newest paths; SQLite treats a negative LIMIT as no
        // limit, so num -1 returns every row.
        String sql = "SELECT * FROM %s ORDER BY _id DESC LIMIT %s";
        sql = String.format(sql, "sticker_recently", num);
        Cursor cursor = mDatabase.rawQuery(sql, null);
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(cursor.getColumnIndex("sticker_path"));
                result.add(path);
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    @Override
    public synchronized boolean isHasRecentlyStickers() {
        boolean isHas = false;
        if (!isOpen()) {
            return isHas;
        }
        // COUNT always yields exactly one row, so on an empty table moveToNext succeeds and the
        // count 0 leaves isHas false.
        String sql = "SELECT COUNT(_id) FROM sticker_recently";
        Cursor cursor = mDatabase.rawQuery(sql, null);
        try {
            if (cursor.moveToNext()) {
                if (cursor.getInt(0) > 0) {
                    isHas = true;
                } else {
                    isHas = false;
                }
            }
        } finally {
            cursor.close();
        }
        return isHas;
    }

    @Override
    public synchronized List<StickerCate> getDownloadedStickerCatesByType(int type) {
        List<StickerCate> result = new ArrayList<StickerCate>();
        if (!isOpen()) {
            return result;
        }
        // Expands to WHERE local_dir IS NOT NULL AND download_time>0 AND type=<type> ORDER BY
        // download_time DESC, so the most recently downloaded categories come first.
        String sql = "SELECT * FROM %s WHERE %s IS NOT NULL AND %s>0 AND %s=%s ORDER BY %s DESC";
        sql = String.format(sql, "sticker_cate", "local_dir", 
                "download_time", "type", type,
                "download_time");
        Cursor cursor = mDatabase.rawQuery(sql, null);
        try {
            while (cursor.moveToNext()) {
                result.add(cursorToStickerCate(cursor));
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    @Override
    public synchronized void setStickerDownloaded(int id, String localDir, long downloadTime) {
        setStickerDownloadState(id, localDir, downloadTime);
    }
    
    /**
     * Not synchronized itself; it is reached only from the two synchronized public setters, which
     * already hold the lock.
     */
    private void setStickerDownloadState(int id, String localDir, long downloadTime) {
        if (!isOpen()) {
            return ;
        }
        ContentValues value = new ContentValues();
        /* 如果localDir = null,表明未下载了内容 */
        value.put("local_dir", localDir); 
        value.put("download_time", downloadTime);
        // Each change of download state resets is_looked to 0, so both a fresh download and an
        // undownload mark the category as not yet looked at.
        value.put("is_looked", getLooked(false)); 
        mDatabase.update("sticker_cate", value, 
                "id=?", 
                new String[]{id + ""});
    }

    @Override
    public synchronized void setStickerUnDownloaded(int id) {
        // A NULL directory and time 0 both fail the downloaded filter, so the category drops out
        // of getDownloadedStickerCatesByType and getStickerCateByCateId.
        setStickerDownloadState(id, null, 0);
    }

    @Override
    public synchronized int getMaxStickerCateIdByType(int type) {
        int maxId = 0;
        if (!isOpen()) {
            return maxId;
        }
        // MAX returns a single row even when no category of that type exists, with a NULL value
        // that this code reads through getInt.
        String sql = "SELECT MAX(%s) FROM %s WHERE %s=" + type;
        sql = String.format(sql, "id", "sticker_cate", "type");
        Cursor cursor = mDatabase.rawQuery(sql, null);
        try {
            if (cursor.moveToNext()) {
                maxId = cursor.getInt(0);
            }
        } finally {
            cursor.close();
        }
        return maxId;
    }
    
    @Override
    public synchronized StickerCate getStickerCateByCateId(int id) {
        StickerCate cate = null;
        if (!isOpen()) {
            return cate;
        }
        // Applies the same downloaded filter as getDownloadedStickerCatesByType, so a category
        // that exists but is not downloaded yields null; if several rows share the id, the loop
        // keeps the last one.
        String sql = "SELECT * FROM %s WHERE %s IS NOT NULL AND %s>0 AND %s=%s";
        sql = String.format(sql, "sticker_cate", 
                "local_dir", "download_time", "id", id);
        
        Cursor cursor = mDatabase.rawQuery(sql, null);
        try {
            while (cursor.moveToNext()) {
                cate = cursorToStickerCate(cursor);
            }
        } finally {
            cursor.close();
        }
        return cate;
    }
}
