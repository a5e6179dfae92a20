/*
 * Stands in for the media store in Robolectric. install registers an instance under MediaStore's
 * authority. Every query then answers with a one-column cursor of DATA paths in the given order,
 * ignoring uri, projection, selection and sort order. Insert, update and delete change nothing.
 */
package com.nordetix.tattoo;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.shadows.ShadowContentResolver;

/** A test's media store: the photos at the paths given, in that order. */
public class MediaStorePhotos extends ContentProvider {
	/**
	 * The array passed in is kept as is, and each query reads it afresh.
	 */
	private final String[] paths;

	protected MediaStorePhotos(String... paths) {
		this.paths = paths;
	}

	/** Puts a media store of these photos in place of the device's. */
	public static void install(String... paths) {
		// Registers the instance with Robolectric's content resolver, so queries on
		// MediaStore.AUTHORITY reach it.
		ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new MediaStorePhotos(paths));
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
		// Only the DATA column exists; a caller looking up any other column name gets -1 from
		// getColumnIndex.
		MatrixCursor photos = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
		for (String path : paths) {
			photos.addRow(new Object[] { path });
		}
		return photos;
	}

	@Override
	public String getType(Uri uri) {
		// No MIME type is given; inserts return null, and delete and update report 0 rows.
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}
}
