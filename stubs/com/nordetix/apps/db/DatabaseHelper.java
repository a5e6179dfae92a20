/*
 * Stand-in for the maker's cross-promotion library (not rebuilt): the local table of
 * promoted apps. Nothing fetches apps into it here, so the list is what it holds.
 */
package com.nordetix.apps.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.nordetix.apps.bean.AndroidApp;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper {

	private static DatabaseHelper sDatabase;

	private DatabaseHelper(Context context) {
		super(context, "android_apps.db", null, 1);
	}

	public static synchronized DatabaseHelper getDatabase(Context context) {
		if (sDatabase == null) {
			sDatabase = new DatabaseHelper(context.getApplicationContext());
		}
		return sDatabase;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE apps (package_name TEXT PRIMARY KEY, app_name TEXT, icon_url TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** A new list on each call, which the caller may change. */
	public List<AndroidApp> getApps() {
		List<AndroidApp> apps = new ArrayList<AndroidApp>();
		Cursor cursor = getReadableDatabase().rawQuery(
				"SELECT package_name, app_name, icon_url FROM apps", null);
		try {
			while (cursor.moveToNext()) {
				apps.add(new AndroidApp(cursor.getString(0), cursor.getString(1), cursor.getString(2)));
			}
		} finally {
			cursor.close();
		}
		return apps;
	}
}
