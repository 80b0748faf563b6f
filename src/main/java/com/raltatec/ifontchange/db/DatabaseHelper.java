package com.raltatec.ifontchange.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Class for database creation and upgrade.
 *
 */

public class DatabaseHelper extends SQLiteOpenHelper {

    public static final String DATABASENAME = "font.db";

	/**
	 * Only the value set before the holder class first loads is used to build the helper.
	 */
	static Context appContext;
	public final static int DATABASEVERSION = 1;

	private DatabaseHelper(Context context) {
		super(context, DATABASENAME, null, DATABASEVERSION);
	}

	// Used by the singleton holder.
	DatabaseHelper(Context context, byte unused) {
		this(context);
	}

	/**
	 * appContext is stored before the holder is touched, since the holder builds the helper from
	 * it on first access. Later contexts have no effect.
	 */
	public static DatabaseHelper getInstance(Context context) {
		appContext = context;
		return DatabaseHelperHolder.instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String sql = null;
		// Create table cache, store some cache string.
		sql = "CREATE TABLE " + DatabaseHelper$Tables.CACHE + "(" 
				+ DBContract$Cache.KEY + " TEXT PRIMARY KEY," 
				+ DBContract$Cache.CONTENT + " TEXT NOT NULL);";
		
		db.execSQL(sql);

		// Create table download, store the chosen download font info.
		sql = "CREATE TABLE " + DatabaseHelper$Tables.DOWNLOAD + "("
				+ DBContract$Download._ID + " INTEGER PRIMARY KEY AUTOINCREMENT," 
				+ DBContract$Download.DOWNLOAD_ID + " LONG NOT NULL,"
				+ DBContract$Download.FONT_INFO + " TEXT NOT NULL," 
				+ DBContract$Download.DOWNLOAD_FLAG + " INTEGER NOT NULL);";

		db.execSQL(sql);

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Simply drop the table and recreate.
		String sql = "DROP TABLE IF EXISTS " + DatabaseHelper$Tables.CACHE;
		// Any version change deletes every cache and download row before onCreate rebuilds the
		// tables.
		db.execSQL(sql);

		sql = "DROP TABLE IF EXISTS " + DatabaseHelper$Tables.DOWNLOAD;
		db.execSQL(sql);

		onCreate(db);
	}

}
