/*
 * Exposes the download and cache tables through content URIs. Each call matches the URI to a
 * table, and for update and delete it can narrow to one row named by a numeric path segment. The
 * SQL then runs on the shared DatabaseHelper, and the resolver is notified when rows change. Query
 * and insert accept only the whole-table URIs, and any URI that is not matched throws
 * IllegalArgumentException.
 */
package com.raltatec.ifontchange.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import com.raltatec.ifontchange.util.LogUtil;

/**
 * A custom implementation of ContentProvider.
 *
 */


public class FontProvider extends ContentProvider {

	/**
	 * Set once in onCreate and used by each query, insert, update and delete call.
	 */
	private DatabaseHelper databaseHelper;

	private static final UriMatcher uriMatcher;

	// download
	private static final int URI_DOWNLOAD = 1;
	private static final int URI_DOWNLOAD_BY_DOWNLOAD_ID = 2;

	// cache
	private static final int URI_CACHE = 3;
	private static final int URI_CACHE_BY_KEY = 4;

	/**
	 * Helper that prepares an extra selection for appending to another one.
	 * 
	 * @param selection
	 *            The original selection.
	 * @return The selection joined with AND, or an empty string.
	 */
	private static String buildSelectionClause(String selection) {
		// Example: a selection of "downloadFlag=1" becomes " AND (downloadFlag=1)", which is added
		// after the row condition. A null or empty selection adds nothing.
		if (!TextUtils.isEmpty(selection))
			return " AND (" + selection + ")";
		else
			return "";
	}

	static {
		// Any URI that is not registered matches NO_MATCH (-1), so every switch below falls to its
		// default and throws.
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

		uriMatcher.addURI(DBContract.AUTHORITY, DatabaseHelper$Tables.DOWNLOAD, URI_DOWNLOAD);
		uriMatcher.addURI(DBContract.AUTHORITY, DatabaseHelper$Tables.DOWNLOAD + "/#", URI_DOWNLOAD_BY_DOWNLOAD_ID);

		uriMatcher.addURI(DBContract.AUTHORITY, DatabaseHelper$Tables.CACHE, URI_CACHE);
		// The # wildcard matches digits only, so a cache key must be numeric to reach
		// URI_CACHE_BY_KEY.
		uriMatcher.addURI(DBContract.AUTHORITY, DatabaseHelper$Tables.CACHE + "/#", URI_CACHE_BY_KEY);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		SQLiteDatabase sqldb = databaseHelper.getWritableDatabase();
		int count;

		switch (uriMatcher.match(uri)) {
		case URI_DOWNLOAD:
			count = sqldb.delete(DatabaseHelper$Tables.DOWNLOAD, selection, selectionArgs);
			break;
		case URI_DOWNLOAD_BY_DOWNLOAD_ID:
			// Segment 1 is the value after the table name: download/42 gives downloadId=42,
			// followed by any caller selection joined with AND.
			count = sqldb.delete(DatabaseHelper$Tables.DOWNLOAD, DBContract$Download.DOWNLOAD_ID + "=" + uri.getPathSegments().get(1) + buildSelectionClause(selection),
					selectionArgs);
			break;
		case URI_CACHE:
			count = sqldb.delete(DatabaseHelper$Tables.CACHE, selection, selectionArgs);
			break;
		case URI_CACHE_BY_KEY:
			// Same row narrowing for the cache table: the numeric path segment becomes the key
			// condition.
			count = sqldb.delete(DatabaseHelper$Tables.CACHE, DBContract$Cache.KEY + "=" + uri.getPathSegments().get(1) + buildSelectionClause(selection), selectionArgs);
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}

		// The resolver is notified only when at least one row was actually removed.
		if (count > 0) {
			getContext().getContentResolver().notifyChange(uri, null);
			LogUtil.d("FontProvider", "Delete " + count + " rows with uri " + uri.toString());
		}

		return count;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		SQLiteDatabase sqldb = databaseHelper.getWritableDatabase();
		long id;

		// The row-specific URI codes have no case here, so inserting to download/42 throws.
		switch (uriMatcher.match(uri)) {
		case URI_DOWNLOAD:
			id = sqldb.insert(DatabaseHelper$Tables.DOWNLOAD, null, values);
			break;
		case URI_CACHE:
			id = sqldb.insert(DatabaseHelper$Tables.CACHE, null, values);
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}

		// SQLiteDatabase.insert returns -1 when the row is not written, so no notification is sent
		// then and the returned URI ends in -1.
		if (id > 0) {
			getContext().getContentResolver().notifyChange(ContentUris.withAppendedId(uri, id), null);
			LogUtil.d("FontProvider", "Insert values with uri " + uri.toString());
		}

		return ContentUris.withAppendedId(uri, id);
	}

	@Override
	public boolean onCreate() {
		// getInstance stores this context before the holder class is first loaded, so this context
		// is used to build the helper.
		databaseHelper = DatabaseHelper.getInstance(getContext());
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		SQLiteDatabase sqldb = databaseHelper.getReadableDatabase();

		Cursor cursor;
		// Only the whole-table URIs are handled; a row-specific URI throws here.
		switch (uriMatcher.match(uri)) {
		case URI_DOWNLOAD:
			cursor = sqldb.query(DatabaseHelper$Tables.DOWNLOAD, projection, selection, selectionArgs, null, null, sortOrder);
			break;
		case URI_CACHE:
			cursor = sqldb.query(DatabaseHelper$Tables.CACHE, projection, selection, selectionArgs, null, null, sortOrder);
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}

		if (cursor != null) {
			// Registering the request URI lets the cursor react to later notifyChange calls on
			// this URI or on row URIs below it, such as the ones insert sends.
			cursor.setNotificationUri(getContext().getContentResolver(), uri);
		}

		return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		SQLiteDatabase sqldb = databaseHelper.getWritableDatabase();
		int count;

		switch (uriMatcher.match(uri)) {
		case URI_DOWNLOAD:
			count = sqldb.update(DatabaseHelper$Tables.DOWNLOAD, values, selection, selectionArgs);
			break;
		case URI_DOWNLOAD_BY_DOWNLOAD_ID:
			// The row narrowing works as in delete: the numeric segment becomes the downloadId
			// condition, and the caller's selection is joined with AND.
			count = sqldb.update(DatabaseHelper$Tables.DOWNLOAD, values, DBContract$Download.DOWNLOAD_ID + "=" + uri.getPathSegments().get(1) + buildSelectionClause(selection), selectionArgs);
			break;
		case URI_CACHE:
			count = sqldb.update(DatabaseHelper$Tables.CACHE, values, selection, selectionArgs);
			break;
		case URI_CACHE_BY_KEY:
			count = sqldb.update(DatabaseHelper$Tables.CACHE, values, DBContract$Cache.KEY + "=" + uri.getPathSegments().get(1) + buildSelectionClause(selection), selectionArgs);
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}

		// As with delete, the resolver is notified only when some row changed.
		if (count > 0) {
			getContext().getContentResolver().notifyChange(uri, null);
			LogUtil.d("FontProvider", "Update " + count + " rows with uri " + uri.toString());
		}

		return count;
	}
}
