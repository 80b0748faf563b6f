/*
 * SQLiteOpenHelper that DatabaseManager's constructor uses to open its database. A new database
 * file gets the upload, download, ping and task tables. On a version upgrade the tables are
 * dropped through the manager when no upgrade listener is set.
 */
package app.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import upgrade.DbUpgradeListener;

/**
 * 数据库帮助类，负责建表和升级
 */
final class DatabaseHelper extends SQLiteOpenHelper {

    private DbUpgradeListener config = null;
	private Context context;
	private DatabaseManager owner;

	public DatabaseHelper(DatabaseManager owner, Context context, String database,
                          int version) {
		super(context, database, null, version);
		this.owner = owner;
		this.context = context;
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		DatabaseManager.createUploadTable(db);

        DatabaseManager.createDownloadTable(db);

		DatabaseManager.createPingTable(db);

		DatabaseManager.createTaskTable(db);
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion,
                                int newVersion) {
		if (this.config != null) {
			DbUpgradeListener upgradeListener = this.config;
		} else{
		    // Drops every user table through DatabaseManager.dropAllTables, so all stored rows are
		    // lost on the upgrade.
		    DatabaseManager.getInstance(context).dropAllTables();
		}
	}
}
