/*
 * Keeps downloadable fonts, stickers and per-picture like data in one SQLite database, reached
 * through a single lazily created helper. Callers get the helper from getInstance, then use the
 * upsert methods (updateFont, updateSticker, saveHotExplores) or the readers, which turn each row
 * into a FontBean, StickerBean or UserPicList. Every public data method except isNewSticker is
 * synchronized on that one instance, so calls run one at a time. The font and sticker methods
 * close the database when done, and the next call reopens it through the helper. Boolean fields
 * are stored inverted: true becomes 0 and false becomes 1, and every reader compares with 0.
 */
package com.nordetix.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.nordetix.nocrop.bean.FontBean;
import com.nordetix.nocrop.bean.StickerBean;
import com.nordetix.tattoo.bean.UserPicList;

import java.util.ArrayList;
import java.util.List;

/**
 * Owns the schema (fonts, stickers and sticker likes) and all reads and writes against it; the
 * constructor is private, so the only instance comes from getInstance.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	private static final String TAG = "DatabaseHelper";
	
	/**
	 * File name of the database; changing it makes the helper open a new, empty database.
	 */
	private static final String DATABASE_NAME = "photocollage.db";
	/**
	 * Raising this number makes the framework call onUpgrade on devices whose stored version is
	 * lower.
	 */
	private static final int DATABASE_VERSION = 2;
	/**
	 * Shared helper created on the first getInstance call; the data methods reach the database
	 * through this field rather than this.
	 */
	private static DatabaseHelper instance = null;
	
	private static final String FONT_TABLE = "font";
	/**
	 * Column names of the font table; font_id is the key every font lookup and update uses, not
	 * the autoincrement _id.
	 */
	private interface Font {
		String FONT_ID = "font_id";
		String NAME = "name";
		String DISPLAYNAME = "displayName";
		String VERSION = "version";
		String DOWNLOADURL = "downloadUrl";
		String PREVIEWURL = "previewUrl";
		String ISWATERMARKFONT = "isWatermarkFont";
		String ISTEXTFONT = "isTextFont";
		String STATUS = "status";
		String ISDOWNLOAD = "isDownload";
		String FILEPATH = "filePath";
		String MD5 = "md5";
		String SIZE = "size";
		String DOWNLOADTIME = "downloadTime";
		String LANG = "lang";
	}
	
	private static final String STICKER_TABLE = "sticker";
	/**
	 * Column names of the sticker table; id is the key used for lookups and updates, separate from
	 * the autoincrement _id.
	 */
	private interface Sticker {
		String ID = "id";
		String TYPEID = "typeId";
		String VERSION = "version";
		String URL = "url";
		String MD5 = "md5";
		String SIZE = "size";
		String STATUS = "status";
		String PATH = "path";
		String THUMBNAILSPATH = "thumbnailsPath";
		String ISUSE = "isUse";
		String DOWNLOADTIME = "downloadTime";
		String UPDATETIME = "updateTime";
	}
	
	/**
	 * Table and column names for the per-picture like cache written by saveHotExplores and the
	 * explore-like methods.
	 */
	protected static class StickerLikes {
		public static final String TABLE_NAME = "stickers_likes";
		/**Pic id*/
		public static final String LIKE_UID = "like_uid";
		/**0 liked 1 not liked*/
		public static final String LIKE_STATE = "like_state";
		public static final String LIKE_NUMBERS = "like_numbers";
	}
	/**
	 * Synchronized so that two threads calling at once cannot both see null and build two helpers;
	 * the context of the first call is the one kept.
	 */
	public static synchronized DatabaseHelper getInstance(Context context) {
		if (instance == null) {
			instance = new DatabaseHelper(context);
		}

		return instance;
	}
	
	/**
	 * Passes a null cursor factory, so the default cursors are used.
	 */
	private DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		
	}

	/**
	 * Runs only when the database file does not exist yet, and builds all three tables.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// No column has a unique constraint, so several rows can share a font_id; the single-font
		// readers return only the first match.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + FONT_TABLE + "(_id INTEGER PRIMARY KEY AUTOINCREMENT ,"
				+ Font.FONT_ID + " INTEGER," 
				+ Font.NAME + " VARCHAR," 
				+ Font.DISPLAYNAME + " VARCHAR," 
				+ Font.VERSION + " INTEGER,"
				+ Font.DOWNLOADURL + " VARCHAR,"
				+ Font.PREVIEWURL + " VARCHAR,"
				+ Font.ISWATERMARKFONT + " INTEGER,"
				+ Font.ISTEXTFONT + " INTEGER,"
				+ Font.STATUS + " INTEGER,"
				+ Font.ISDOWNLOAD + " INTEGER,"
				+ Font.FILEPATH + " VARCHAR,"
				+ Font.MD5 + " VARCHAR,"
				+ Font.SIZE + " INTEGER,"
				+ Font.DOWNLOADTIME + " LONG,"
				+ Font.LANG + " VARCHAR"
				+ ")");
		
		db.execSQL("CREATE TABLE IF NOT EXISTS " + STICKER_TABLE + "(_id INTEGER PRIMARY KEY AUTOINCREMENT ,"
				+ Sticker.TYPEID + " INTEGER," 
				+ Sticker.ID + " INTEGER," 
				+ Sticker.VERSION + " INTEGER," 
				+ Sticker.URL + " VARCHAR,"
				+ Sticker.MD5 + " VARCHAR,"
				+ Sticker.SIZE + " INTEGER,"
				+ Sticker.STATUS + " INTEGER,"
				+ Sticker.PATH + " VARCHAR,"
				+ Sticker.THUMBNAILSPATH + " VARCHAR,"
				+ Sticker.ISUSE + " INTEGER,"
				+ Sticker.DOWNLOADTIME + " LONG,"
				+ Sticker.UPDATETIME + " LONG"
				+ ")");
		// Creates the likes table through the same method onUpgrade uses, so fresh installs and
		// upgraded ones end up with the same table.
		createStickersLike(db);
	}
	/**
	 * create the Sticker Like Table
	 * @param db
	 */
	private void createStickersLike(SQLiteDatabase db) {
	    // The %s slots are filled in order: table name, then like_uid, like_state and
	    // like_numbers, all INTEGER.
	    String sql = "CREATE TABLE IF NOT EXISTS %s(_id INTEGER PRIMARY KEY AUTOINCREMENT,%s INTEGER,%s INTEGER,%s INTEGER)";
	    sql = String.format(sql, StickerLikes.TABLE_NAME,StickerLikes.LIKE_UID,StickerLikes.LIKE_STATE,StickerLikes.LIKE_NUMBERS);
	    db.execSQL(sql);
    }

	/**
	 * Only adds the likes table; IF NOT EXISTS makes this harmless if it already exists, and the
	 * font and sticker tables and their rows are left untouched.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	    createStickersLike(db);
    }
	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
	}

	/**
	 * Upserts by font id: it looks for a stored row, inserts the bean if none is found, and
	 * otherwise hands the incoming bean to the stored one through setFontBean and rewrites the
	 * row.
	 */
	public synchronized void updateFont(FontBean fontBean) {
		// getFontById closes the database before returning, so the addFont or updateDBFont call
		// that follows opens it again.
		FontBean dbBean = getFontById(fontBean.getId());
		if (dbBean == null) {
			dbBean = fontBean;
			addFont(dbBean);
		} else {
			dbBean.setFontBean(fontBean);
			updateDBFont(dbBean);
		}
	}
	
	/**
	 * Inserts a new row without checking for an existing font_id; use updateFont when the font may
	 * already be stored.
	 */
	public synchronized void addFont(FontBean fontBean) {
		SQLiteDatabase db = instance.getWritableDatabase();
		try {
			ContentValues values = new ContentValues();
			values.put(Font.FONT_ID, fontBean.getId());
			values.put(Font.NAME, fontBean.getName());
			values.put(Font.DISPLAYNAME, fontBean.getDisplayName());
			values.put(Font.VERSION, fontBean.getVersion());
			values.put(Font.DOWNLOADURL, fontBean.getDownloadUrl());
			
			values.put(Font.PREVIEWURL, fontBean.getPreviewUrl());
			// Booleans are stored inverted (true as 0, false as 1); the readers compare with 0, so
			// a value written here reads back unchanged.
			values.put(Font.ISWATERMARKFONT, fontBean.isWatermarkFont() ? 0 : 1);
			values.put(Font.ISTEXTFONT, fontBean.isTextFont() ? 0 : 1);
			values.put(Font.STATUS, fontBean.getStatus());
			values.put(Font.ISDOWNLOAD, fontBean.isDownload() ? 0 : 1);
			values.put(Font.FILEPATH, fontBean.getFilePath());
			values.put(Font.MD5, fontBean.getMd5());
			values.put(Font.SIZE, fontBean.getSize());
			values.put(Font.DOWNLOADTIME, fontBean.getDownloadTime());
			// Failures are printed and swallowed, so the caller cannot tell whether the row was
			// added.
			db.insert(FONT_TABLE, null, values);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs on success and failure alike, so the database is never left open after an
			// insert.
			db.close();
		}
	}
	/**
	 * Rewrites every mapped column of the rows whose font_id equals the bean's id; if no row
	 * matches, nothing changes and nothing is reported.
	 */
	public synchronized void updateDBFont(FontBean fontBean) {
		SQLiteDatabase db = instance.getWritableDatabase();
		try {
			ContentValues values = new ContentValues();
			values.put(Font.FONT_ID, fontBean.getId());
			values.put(Font.NAME, fontBean.getName());
			values.put(Font.DISPLAYNAME, fontBean.getDisplayName());
			values.put(Font.VERSION, fontBean.getVersion());
			values.put(Font.DOWNLOADURL, fontBean.getDownloadUrl());
			
			values.put(Font.PREVIEWURL, fontBean.getPreviewUrl());
			values.put(Font.ISWATERMARKFONT, fontBean.isWatermarkFont() ? 0 : 1);
			values.put(Font.ISTEXTFONT, fontBean.isTextFont() ? 0 : 1);
			values.put(Font.STATUS, fontBean.getStatus());
			values.put(Font.ISDOWNLOAD, fontBean.isDownload() ? 0 : 1);
			values.put(Font.FILEPATH, fontBean.getFilePath());
			values.put(Font.MD5, fontBean.getMd5());
			values.put(Font.SIZE, fontBean.getSize());
			values.put(Font.DOWNLOADTIME, fontBean.getDownloadTime());
			// Matches on font_id, so if several rows share the id, all of them get the same
			// values.
			db.update(FONT_TABLE, values, Font.FONT_ID + "=?", new String[]{String.valueOf(fontBean.getId())});
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
		}
	
	}
	/**
	 * Returns the first row whose font_id equals id, or null when none matches or the query fails.
	 */
	public synchronized FontBean getFontById(int id) {
		FontBean bean = null;
		SQLiteDatabase db = instance.getReadableDatabase();
		Cursor c = null;
		try {
			c = db.query(FONT_TABLE, null, Font.FONT_ID + "=?", new String[]{String.valueOf(id)}, null, null, null);
			// moveToFirst is false on an empty result, which leaves bean null so the caller treats
			// the font as absent.
			if (c != null && c.moveToFirst()) {
				bean = new FontBean();
				final int index_FONT_ID = c.getColumnIndex(Font.FONT_ID);
				bean.setId(c.getInt(index_FONT_ID));
				bean.setName(c.getString(c.getColumnIndex(Font.NAME)));
				bean.setDisplayName(c.getString(c.getColumnIndex(Font.DISPLAYNAME)));
				bean.setVersion(c.getInt(c.getColumnIndex(Font.VERSION)));
				bean.setDownloadUrl(c.getString(c.getColumnIndex(Font.DOWNLOADURL)));
				bean.setPreviewUrl(c.getString(c.getColumnIndex(Font.PREVIEWURL)));
				// Inverse of the write-side encoding: a stored 0 becomes true and a stored 1
				// becomes false.
				bean.setWatermarkFont(c.getInt(c.getColumnIndex(Font.ISWATERMARKFONT)) == 0);
				bean.setTextFont(c.getInt(c.getColumnIndex(Font.ISTEXTFONT)) == 0);
				bean.setStatus(c.getInt(c.getColumnIndex(Font.STATUS)));
				bean.setDownload(c.getInt(c.getColumnIndex(Font.ISDOWNLOAD)) == 0);
				bean.setFilePath(c.getString(c.getColumnIndex(Font.FILEPATH)));
				bean.setMd5(c.getString(c.getColumnIndex(Font.MD5)));
				bean.setSize(c.getInt(c.getColumnIndex(Font.SIZE)));
				bean.setDownloadTime(c.getLong(c.getColumnIndex(Font.DOWNLOADTIME)));
			}
				
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				try {
					c.close();
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}
			// Closes the database after the cursor, so a caller such as updateFont starts its next
			// step from a closed database.
			db.close();
		}
		return bean;
	}
	/**
	 * Same mapping as getFontById but matched on the name column; String.valueOf turns a null name
	 * into the text "null", which matches only a font stored with that literal name.
	 */
	public synchronized FontBean getFontByName(String fontName) {
		FontBean bean = null;
		SQLiteDatabase db = instance.getReadableDatabase();
		Cursor c = null;
		try {
			c = db.query(FONT_TABLE, null, Font.NAME + "=?", new String[]{String.valueOf(fontName)}, null, null, null);
			if (c != null && c.moveToFirst()) {
				bean = new FontBean();
				final int index_FONT_ID = c.getColumnIndex(Font.FONT_ID);
				bean.setId(c.getInt(index_FONT_ID));
				bean.setName(c.getString(c.getColumnIndex(Font.NAME)));
				bean.setDisplayName(c.getString(c.getColumnIndex(Font.DISPLAYNAME)));
				bean.setVersion(c.getInt(c.getColumnIndex(Font.VERSION)));
				bean.setDownloadUrl(c.getString(c.getColumnIndex(Font.DOWNLOADURL)));
				bean.setPreviewUrl(c.getString(c.getColumnIndex(Font.PREVIEWURL)));
				bean.setWatermarkFont(c.getInt(c.getColumnIndex(Font.ISWATERMARKFONT)) == 0);
				bean.setTextFont(c.getInt(c.getColumnIndex(Font.ISTEXTFONT)) == 0);
				bean.setStatus(c.getInt(c.getColumnIndex(Font.STATUS)));
				bean.setDownload(c.getInt(c.getColumnIndex(Font.ISDOWNLOAD)) == 0);
				bean.setFilePath(c.getString(c.getColumnIndex(Font.FILEPATH)));
				bean.setMd5(c.getString(c.getColumnIndex(Font.MD5)));
				bean.setSize(c.getInt(c.getColumnIndex(Font.SIZE)));
				bean.setDownloadTime(c.getLong(c.getColumnIndex(Font.DOWNLOADTIME)));
			}
				
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				try {
					c.close();
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}
			db.close();
		}
		return bean;
	}
	/**
	 * Returns the fonts matching status and both flags, in no defined order; an empty list means
	 * no match or a swallowed error.
	 */
	public synchronized ArrayList<FontBean> getFontList(int status, boolean isTextFont, boolean isDownload) {
		SQLiteDatabase db = instance.getReadableDatabase();
		ArrayList<FontBean> listFont = new ArrayList<FontBean>();
		try {
			// The flags are encoded like the stored columns; for example status 1, isTextFont true
			// and isDownload false give the arguments "1", "0", "1".
			Cursor c = db.query(FONT_TABLE, null, Font.STATUS + "=? and " + Font.ISTEXTFONT + "=? and " + Font.ISDOWNLOAD + "=?", 
					new String[]{String.valueOf(status), 
					String.valueOf(isTextFont ? 0 : 1), String.valueOf(isDownload ? 0 : 1)}, null, 
					null, null);
			// moveToNext starts before the first row, so the loop visits every matching row
			// exactly once.
			while (c.moveToNext()) {
				FontBean bean = new FontBean();
				final int index_FONT_ID = c.getColumnIndex(Font.FONT_ID);
				bean.setId(c.getInt(index_FONT_ID));
				bean.setName(c.getString(c.getColumnIndex(Font.NAME)));
				bean.setDisplayName(c.getString(c.getColumnIndex(Font.DISPLAYNAME)));
				bean.setVersion(c.getInt(c.getColumnIndex(Font.VERSION)));
				bean.setDownloadUrl(c.getString(c.getColumnIndex(Font.DOWNLOADURL)));
				bean.setPreviewUrl(c.getString(c.getColumnIndex(Font.PREVIEWURL)));
				bean.setWatermarkFont(c.getInt(c.getColumnIndex(Font.ISWATERMARKFONT)) == 0);
				bean.setTextFont(c.getInt(c.getColumnIndex(Font.ISTEXTFONT)) == 0);
				bean.setStatus(c.getInt(c.getColumnIndex(Font.STATUS)));
				bean.setDownload(c.getInt(c.getColumnIndex(Font.ISDOWNLOAD)) == 0);
				bean.setFilePath(c.getString(c.getColumnIndex(Font.FILEPATH)));
				bean.setMd5(c.getString(c.getColumnIndex(Font.MD5)));
				bean.setSize(c.getInt(c.getColumnIndex(Font.SIZE)));
				bean.setDownloadTime(c.getLong(c.getColumnIndex(Font.DOWNLOADTIME)));
				listFont.add(bean);
			}
			if (c != null) {
				c.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
		}
		
		return listFont;
	}
	/**
	 * Same as the three-argument overload but without the download filter, and ordered newest
	 * download first.
	 */
	public synchronized ArrayList<FontBean> getFontList(int status, boolean isTextFont) {
		SQLiteDatabase db = instance.getReadableDatabase();
		ArrayList<FontBean> listFont = new ArrayList<FontBean>();
		try {
			// Sorts on downloadTime descending; rows with equal times come back in no defined
			// order.
			Cursor c = db.query(FONT_TABLE, null, Font.STATUS + "=? and " + Font.ISTEXTFONT + "=?", 
					new String[]{String.valueOf(status), String.valueOf(isTextFont ? 0 : 1)}, null, 
					null, Font.DOWNLOADTIME + " desc");
			while (c.moveToNext()) {
				FontBean bean = new FontBean();
				final int index_FONT_ID = c.getColumnIndex(Font.FONT_ID);
				bean.setId(c.getInt(index_FONT_ID));
				bean.setName(c.getString(c.getColumnIndex(Font.NAME)));
				bean.setDisplayName(c.getString(c.getColumnIndex(Font.DISPLAYNAME)));
				bean.setVersion(c.getInt(c.getColumnIndex(Font.VERSION)));
				bean.setDownloadUrl(c.getString(c.getColumnIndex(Font.DOWNLOADURL)));
				bean.setPreviewUrl(c.getString(c.getColumnIndex(Font.PREVIEWURL)));
				bean.setWatermarkFont(c.getInt(c.getColumnIndex(Font.ISWATERMARKFONT)) == 0);
				bean.setTextFont(c.getInt(c.getColumnIndex(Font.ISTEXTFONT)) == 0);
				bean.setStatus(c.getInt(c.getColumnIndex(Font.STATUS)));
				bean.setDownload(c.getInt(c.getColumnIndex(Font.ISDOWNLOAD)) == 0);
				bean.setFilePath(c.getString(c.getColumnIndex(Font.FILEPATH)));
				bean.setMd5(c.getString(c.getColumnIndex(Font.MD5)));
				bean.setSize(c.getInt(c.getColumnIndex(Font.SIZE)));
				bean.setDownloadTime(c.getLong(c.getColumnIndex(Font.DOWNLOADTIME)));
				listFont.add(bean);
			}
			if (c != null) {
				c.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
		}
		
		return listFont;
	}
	
	// ===================================================
	//		sticker
	// ===================================================
	public synchronized void updateSticker(StickerBean stickerBean) {
		// Upserts by sticker id the same way updateFont does for fonts: insert when absent,
		// otherwise merge through setBean and rewrite.
		StickerBean dbBean = getStickerById(stickerBean.getId());
		if (dbBean == null) {
			dbBean = stickerBean;
			addSticker(dbBean);
		} else {
			dbBean.setBean(stickerBean);
			updateDBSticker(dbBean);
		}
	}
	
	/**
	 * Inserts without checking for an existing id; duplicates are possible when this is called
	 * directly instead of through updateSticker.
	 */
	public synchronized void addSticker(StickerBean stickerBean) {
		SQLiteDatabase db = instance.getWritableDatabase();
		try {
			ContentValues values = new ContentValues();
			values.put(Sticker.ID, stickerBean.getId());
			values.put(Sticker.TYPEID, stickerBean.getTypeId());
			values.put(Sticker.VERSION, stickerBean.getVersion());
			values.put(Sticker.URL, stickerBean.getUrl());
			values.put(Sticker.MD5, stickerBean.getMd5());
			values.put(Sticker.SIZE, stickerBean.getSize());
			values.put(Sticker.STATUS, stickerBean.getStatus());
			values.put(Sticker.PATH, stickerBean.getPath());
			values.put(Sticker.THUMBNAILSPATH, stickerBean.getThumbnailsPath());
			// Same inverted encoding as the fonts: used is stored as 0 and unused as 1.
			values.put(Sticker.ISUSE, stickerBean.isUsed() ? 0 : 1);
			values.put(Sticker.UPDATETIME, stickerBean.getUpdateTime());
			values.put(Sticker.DOWNLOADTIME, stickerBean.getDownloadTime());
			db.insert(STICKER_TABLE, null, values);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
		}
		
	}
	/**
	 * Rewrites every mapped sticker column on the rows whose id equals the bean's id; zero
	 * matching rows is silently accepted.
	 */
	public synchronized void updateDBSticker(StickerBean stickerBean) {
		SQLiteDatabase db = instance.getWritableDatabase();
		try {
			ContentValues values = new ContentValues();
			values.put(Sticker.ID, stickerBean.getId());
			values.put(Sticker.TYPEID, stickerBean.getTypeId());
			values.put(Sticker.VERSION, stickerBean.getVersion());
			values.put(Sticker.URL, stickerBean.getUrl());
			values.put(Sticker.MD5, stickerBean.getMd5());
			values.put(Sticker.SIZE, stickerBean.getSize());
			values.put(Sticker.STATUS, stickerBean.getStatus());
			values.put(Sticker.PATH, stickerBean.getPath());
			values.put(Sticker.THUMBNAILSPATH, stickerBean.getThumbnailsPath());
			values.put(Sticker.ISUSE, stickerBean.isUsed() ? 0 : 1);
			values.put(Sticker.UPDATETIME, stickerBean.getUpdateTime());
			values.put(Sticker.DOWNLOADTIME, stickerBean.getDownloadTime());
			// The bean's own id is also written back into the id column, so the key stays the
			// same.
			db.update(STICKER_TABLE, values, Sticker.ID + "=?", new String[]{String.valueOf(stickerBean.getId())});
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
		}
	
	}
	/**
	 * Returns the first sticker row with this id, or null when absent or on a swallowed error;
	 * isNewSticker relies on the null.
	 */
	public synchronized StickerBean getStickerById(int id) {
		StickerBean bean = null;
		SQLiteDatabase db = instance.getReadableDatabase();
		Cursor c = null;
		try {
			// Filters on the sticker id column, not the autoincrement _id.
			c = db.query(STICKER_TABLE, null, Sticker.ID + "=?", new String[]{String.valueOf(id)}, null, null, null);
			if (c != null && c.moveToFirst()) {
				bean = new StickerBean();
				bean.setId(c.getInt(c.getColumnIndex(Sticker.ID)));
				bean.setTypeId(c.getInt(c.getColumnIndex(Sticker.TYPEID)));
				bean.setVersion(c.getInt(c.getColumnIndex(Sticker.VERSION)));
				bean.setUrl(c.getString(c.getColumnIndex(Sticker.URL)));
				bean.setMd5(c.getString(c.getColumnIndex(Sticker.MD5)));
				bean.setSize(c.getInt(c.getColumnIndex(Sticker.SIZE)));
				bean.setStatus(c.getInt(c.getColumnIndex(Sticker.STATUS)));
				bean.setPath(c.getString(c.getColumnIndex(Sticker.PATH)));
				bean.setThumbnailsPath(c.getString(c.getColumnIndex(Sticker.THUMBNAILSPATH)));
				bean.setUse(c.getInt(c.getColumnIndex(Sticker.ISUSE)) == 0);
				bean.setDownloadTime(c.getLong(c.getColumnIndex(Sticker.DOWNLOADTIME)));
				bean.setUpdateTime(c.getLong(c.getColumnIndex(Sticker.UPDATETIME)));
			}	
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				try {
					c.close();
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}
			db.close();
		}
		return bean;
	}
	/**
	 * Returns all stickers of one type id, in no defined order; an empty list means no match or a
	 * failed query.
	 */
	public synchronized List<StickerBean> getStickerList(int typeId) {
		SQLiteDatabase db = instance.getReadableDatabase();
		List<StickerBean> list = new ArrayList<StickerBean>();
		try {
			// The type id is bound as a string argument, for example type 3 becomes "3".
			Cursor c = db.query(STICKER_TABLE, null, 
					Sticker.TYPEID + "=?", new String[]{String.valueOf(typeId)}, null, 
					null, null);
			StickerBean bean = null;
			while (c.moveToNext()) {
				bean = new StickerBean();
				bean.setId(c.getInt(c.getColumnIndex(Sticker.ID)));
				bean.setTypeId(c.getInt(c.getColumnIndex(Sticker.TYPEID)));
				bean.setVersion(c.getInt(c.getColumnIndex(Sticker.VERSION)));
				bean.setUrl(c.getString(c.getColumnIndex(Sticker.URL)));
				bean.setMd5(c.getString(c.getColumnIndex(Sticker.MD5)));
				bean.setSize(c.getInt(c.getColumnIndex(Sticker.SIZE)));
				bean.setStatus(c.getInt(c.getColumnIndex(Sticker.STATUS)));
				bean.setPath(c.getString(c.getColumnIndex(Sticker.PATH)));
				bean.setThumbnailsPath(c.getString(c.getColumnIndex(Sticker.THUMBNAILSPATH)));
				bean.setUse(c.getInt(c.getColumnIndex(Sticker.ISUSE)) == 0);
				bean.setDownloadTime(c.getLong(c.getColumnIndex(Sticker.DOWNLOADTIME)));
				bean.setUpdateTime(c.getLong(c.getColumnIndex(Sticker.UPDATETIME)));
				list.add(bean);
			}
			if (c != null) {
				c.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
		}
		
		return list;
	}
	/**
	 * Lists stickers marked used, most recently updated first.
	 */
	public synchronized List<StickerBean> getRecentlyStickerList() {
		SQLiteDatabase db = instance.getReadableDatabase();
		List<StickerBean> list = new ArrayList<StickerBean>();
		try {
			// The literal 0 is the stored form of used being true, per the inverted encoding.
			Cursor c = db.query(STICKER_TABLE, null, 
					Sticker.ISUSE + "=?", new String[]{String.valueOf(0)}, null, 
					null, Sticker.UPDATETIME + " desc");
			StickerBean bean = null;
			while (c.moveToNext()) {
				bean = new StickerBean();
				bean.setId(c.getInt(c.getColumnIndex(Sticker.ID)));
				bean.setTypeId(c.getInt(c.getColumnIndex(Sticker.TYPEID)));
				bean.setVersion(c.getInt(c.getColumnIndex(Sticker.VERSION)));
				bean.setUrl(c.getString(c.getColumnIndex(Sticker.URL)));
				bean.setMd5(c.getString(c.getColumnIndex(Sticker.MD5)));
				bean.setSize(c.getInt(c.getColumnIndex(Sticker.SIZE)));
				bean.setStatus(c.getInt(c.getColumnIndex(Sticker.STATUS)));
				bean.setPath(c.getString(c.getColumnIndex(Sticker.PATH)));
				bean.setThumbnailsPath(c.getString(c.getColumnIndex(Sticker.THUMBNAILSPATH)));
				bean.setUse(c.getInt(c.getColumnIndex(Sticker.ISUSE)) == 0);
				bean.setDownloadTime(c.getLong(c.getColumnIndex(Sticker.DOWNLOADTIME)));
				bean.setUpdateTime(c.getLong(c.getColumnIndex(Sticker.UPDATETIME)));
				list.add(bean);
			}
			if (c != null) {
				c.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
		} 
		
		return list;
	}
	/**
	 * True when no stored row has this id, including when the lookup failed; it takes the lock
	 * only inside getStickerById.
	 */
	public boolean isNewSticker(int stickerId) {
		StickerBean bean = getStickerById(stickerId);
		return (bean == null);
	} 
	/**
	 * persist like number & like status to local
	 * @param lists
	 */
	public synchronized void saveHotExplores(List<UserPicList> lists) {
		// This is also used for the writes below, and the database is not closed when the method
		// ends.
		SQLiteDatabase mDatabase = instance.getReadableDatabase();
		try {
                // Each item is handled on its own with no enclosing transaction, so an error
                // partway leaves the earlier items saved and skips the rest.
                for (UserPicList uspl: lists) {
                int likeUID = uspl.getImgId();
                boolean exists = false;
                String []likeUIDs = {String.valueOf(likeUID)};
                // Checks whether a row for this image id already exists, to choose between update
                // and insert.
                Cursor cursor = mDatabase.query(StickerLikes.TABLE_NAME , null, StickerLikes.LIKE_UID + "=?", likeUIDs, null, null, null);
                if (cursor.moveToNext()){
                        exists = true;
                }
                cursor.close();
                // Existing rows get the new count and state; for example image 42 with 7 likes and
                // liked set becomes like_numbers 7 and like_state 0.
                if (exists){
                        ContentValues values = new ContentValues();
                        String []likeUID1 = {String.valueOf(likeUID)};
                        values.put(StickerLikes.LIKE_NUMBERS, uspl.getLikeCount());
                        // Liked is stored as 0 and not liked as 1, the same inverted pattern as
                        // the other tables.
                        if (uspl.isLikeState()){
                                values.put(StickerLikes.LIKE_STATE, 0);
                        } else {
                                values.put(StickerLikes.LIKE_STATE, 1);
                        }
                        mDatabase.update(StickerLikes.TABLE_NAME, values, StickerLikes.LIKE_UID + "=?", likeUID1 );
                } else {
                        // Absent image ids get a new row holding the id, count and state.
                        ContentValues values = new ContentValues();
                        values.put(StickerLikes.LIKE_UID, likeUID);
                        values.put(StickerLikes.LIKE_NUMBERS, uspl.getLikeCount());
                        if (uspl.isLikeState()){
                                values.put(StickerLikes.LIKE_STATE, 0);
                        } else {
                                values.put(StickerLikes.LIKE_STATE, 1);
                        }
                        // Only SQLiteException is caught around the loop; any other exception,
                        // such as a null list, reaches the caller.
                        mDatabase.insert(StickerLikes.TABLE_NAME, null, values);
                }
            }
		} catch (SQLiteException e) {
			e.printStackTrace();
		} 
	}
	
	/**
	 * fetch like number & like status from local
	 * @param cached
	 */
	public synchronized void getExploreLikeInfo(UserPicList cached) {
		// Reads the cached like data into the given object; nothing is caught here, so query
		// failures reach the caller.
		SQLiteDatabase mDatabase = instance.getReadableDatabase();
		Cursor cursor = null;
		String[] likeUID = {String.valueOf(cached.getImgId())};
		String []columns = {StickerLikes.LIKE_NUMBERS, StickerLikes.LIKE_STATE};
		try {
			// Asks for just the two like columns, so getColumnIndex finds them in this narrow
			// result.
			cursor = mDatabase.query(StickerLikes.TABLE_NAME, columns , StickerLikes.LIKE_UID + "=?", likeUID, null, null, null);
			// Only the first matching row is used; with no row the object keeps its current count
			// and state.
			if (cursor.moveToNext()){
				int like_number = cursor.getInt(cursor.getColumnIndex(StickerLikes.LIKE_NUMBERS));
				int like_state = cursor.getInt(cursor.getColumnIndex(StickerLikes.LIKE_STATE));
				cached.setLikeCount(like_number);
				// A stored 0 means liked, so this maps it back to true and anything else to false.
				if (like_state == 0){
					cached.setLikeState(true);
				} else {
					cached.setLikeState(false);
				}	
			}
		} finally {
			// The cursor is closed even when reading throws; the database itself stays open.
			if (cursor != null) {
				cursor.close();
			}
		}
	}
	/**
	 * update like info when like action performed
	 * @param userPicList
	 */
	public synchronized void updateExploreLikeInfo(UserPicList userPicList) {
		// Only updates an existing row: if saveHotExplores never stored this image id, the update
		// touches zero rows and nothing is saved.
		SQLiteDatabase mDatabase = instance.getReadableDatabase();
		try {
			ContentValues values = new ContentValues();
			String []likeUID1 = {String.valueOf(userPicList.getImgId())};
			if (userPicList.isLikeState()){
				values.put(StickerLikes.LIKE_STATE, 0);
			} else {
				values.put(StickerLikes.LIKE_STATE, 1);
			}
			values.put(StickerLikes.LIKE_NUMBERS, userPicList.getLikeCount());
			// Matches on like_uid and writes both the new state and the new count.
			mDatabase.update(StickerLikes.TABLE_NAME, values, StickerLikes.LIKE_UID + "=?", likeUID1 );
		} catch (SQLiteException e) {
			e.printStackTrace();
		} 
	}
}
