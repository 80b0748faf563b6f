/*
 * Stores transfer and reporting state in one SQLite database named bmob: upload and download
 * records with their progress, report tasks, and the ping results that belong to each task.
 * getInstance caches one manager per database name, and each manager opens the writable database
 * once, in its constructor, through DatabaseHelper, which creates the four tables. Most methods
 * are synchronized on the manager, so calls from different threads on one instance run one at a
 * time. Upload rows are found by upath and download rows by dname. Ping rows are linked to a task
 * by taskid; they start at state 0, markPings sets them to 1, and deletePings then removes them.
 */
package app.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import model.DownloadFileInfo;
import model.DownloadRequest;
import model.Endpoint;
import model.PingResult;
import model.TaskData;
import model.UploadFileInfo;

import task.ReportTask;
import task.TaskEntry;

public final class DatabaseManager {
    /**
     * Managers keyed by database name; only getInstance reads or writes this map, and it does so
     * under the class lock.
     */
    private static HashMap<String, DatabaseManager> instances = new HashMap();

    private SQLiteDatabase database;

    /**
     * Throws a RuntimeException when the config or its context is null. The helper gets the
     * application context, and getWritableDatabase creates or upgrades the file before the
     * constructor returns, so database is set for the manager's whole life.
     */
    private DatabaseManager(DbConfig cfg) {
        if (cfg == null) {
            throw new RuntimeException("dbConfig is null");
        }

        if (cfg.getContext() == null) {
            throw new RuntimeException("android context is null");
        }

        if (this.database == null) {
            DatabaseHelper helper = new DatabaseHelper(this, cfg.getContext()
                    .getApplicationContext(), cfg.getDbName(), cfg.getDbVersion());
            this.database = helper.getWritableDatabase();
        }
    }

    /**
     * Sets state to 1 on this task's ping rows that have the given est.
     */
    private synchronized void markPingState(long taskId, PingResult ping) {
        ContentValues values = new ContentValues();
        values.put("state", 1);
        // est is bound as a string, so only rows whose stored est compares equal to that text are
        // updated; a ping with no matching row changes nothing.
        String[] whereArgs = { String.valueOf(taskId),
                ping.getEst() };
        this.database.updateWithOnConflict("ping", values,
                "taskid = ? AND est = ? ", whereArgs, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * CREATE TABLE IF NOT EXISTS makes each of these four builders a no-op when its table already
     * exists, so running them again keeps the existing rows.
     */
    static void createUploadTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS upload (_id INTEGER PRIMARY KEY AUTOINCREMENT, uname TEXT, usize INTEGER, upoint INTEGER, utype INTEGER, ubuffer TEXT, isuploaded TEXT, url TEXT, uextra1 TEXT, upath TEXT); ");
    }

    static void createDownloadTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS download (_id INTEGER PRIMARY KEY AUTOINCREMENT, dname TEXT, dsize INTEGER, dpoint INTEGER, dtype INTEGER, dbuffer TEXT, isdownloaded INTEGER, dextra TEXT, dextra1 TEXT, dpath TEXT); ");
    }

    static void createPingTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS ping (_id INTEGER PRIMARY KEY AUTOINCREMENT, taskid TEXT, ip TEXT, port INTEGER, nettype INTEGER, pversion INTEGER, ptype TEXT, pos TEXT, est INTEGER, eet TEXT, rs TEXT, er TEXT, rt TEXT, state TEXT, eds TEXT)");
    }

    /**
     * task declares no key, so the schema does not keep taskid unique; the updates and deletes by
     * taskid below touch every row with that id.
     */
    static void createTaskTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS task (taskid TEXT, edata TEXT, ef INTEGER, eftype INTEGER, state INTEGER, count INTEGER, reporttime TEXT); ");
    }

    /**
     * Builds a fresh DbConfig on each call but returns the cached manager for its name, so only
     * the first call opens the database. The name is set to bmob here, so every caller shares one
     * instance.
     */
    public static synchronized DatabaseManager getInstance(Context context) {
        DbConfig config = new DbConfig();
        config.setContext(context);
        if (!"bmob".equals("")) {
            config.setDbName("bmob");
        }
        DatabaseManager instance = instances.get(config.getDbName());
        if (instance == null) {
            instance = new DatabaseManager(config);
            instances.put(config.getDbName(), instance);
        }
        return instance;
    }

    /**
     * Marks every upload row with this path as uploaded and stores its URL; if the path was never
     * inserted, no row matches and nothing changes.
     */
    public final synchronized void markUploaded(String path, String url) {
        ContentValues values = new ContentValues();
        values.put("isuploaded", 1);
        values.put("url", url);
        String[] whereArgs = { path };

        this.database.update("upload", values, "upath = ? ", whereArgs);
    }

    /**
     * Returns the new row's id, or -1 when the database is closed. The endpoint columns stay null
     * when the ping has no endpoint, and state starts at 0 so that markPings and deletePings can
     * find the row later.
     */
    public final synchronized int insertPing(long taskId, PingResult ping) {
        int rowId = -1;
        if (this.database.isOpen()) {
            ContentValues values = new ContentValues();
            Endpoint ep = ping.getEndpoint();
            if (ep != null) {
                values.put("ip", ep.getIp());
                values.put("port", ep.getPort());
                values.put("nettype", ep.getNetType());
                values.put("pversion", ep.getPversion());
                values.put("ptype", ep.getPtype());
                values.put("pos", ep.getPosition());
            }
            values.put("est", ping.getEst());
            values.put("eet", ping.getEet());
            values.put("rs", ping.getRs());
            values.put("er", ping.getEr());
            values.put("rt", ping.getRt());
            values.put("eds", ping.getEds());
            values.put("taskid", taskId);
            values.put("state", 0);

            this.database.insert("ping", null, values);

            // last_insert_rowid() gives the rowid of the latest insert on this connection; the
            // query yields that value once for each row of the table, and only the first is read.
            // insertPing holds the manager's lock, so no other synchronized method on this
            // instance can insert between the insert and this read.
            Cursor cursor = this.database.rawQuery(
                    "select last_insert_rowid() from ping", null);
            if (cursor.moveToFirst()) {
                rowId = cursor.getInt(0);
            }
            if ((cursor != null) && (!cursor.isClosed()))
                cursor.close();
        }
        return rowId;
    }

    /**
     * Starts an upload record with upoint and isuploaded at 0; url is filled in later by
     * markUploaded. Returns the row id, or -1 when the database is closed.
     */
    public final synchronized int insertUpload(UploadFileInfo info,
                                               int bufferSize) {
        int rowId = -1;
        if (this.database.isOpen()) {
            ContentValues values = new ContentValues();
            values.put("uname", info.getFileName());
            values.put("usize", Long.valueOf(info.getFileSize()));
            values.put("upath", info.getFilePath());
            values.put("utype", Integer.valueOf(info.getFileType()));
            values.put("ubuffer", Integer.valueOf(bufferSize));
            values.put("isuploaded", Integer.valueOf(0));
            values.put("upoint", Integer.valueOf(0));

            this.database.insert("upload", null, values);

            Cursor cursor = this.database.rawQuery(
                    "select last_insert_rowid() from upload", null);
            if (cursor.moveToFirst()) {
                rowId = cursor.getInt(0);
            }
            if ((cursor != null) && (!cursor.isClosed()))
                cursor.close();
        }
        return rowId;
    }

    /**
     * Download rows are keyed by dname, taken from the request, while size, type and buffer come
     * from fileInfo. dpath stays null until setDownloadPath runs. Returns the row id, or -1 when
     * the database is closed.
     */
    public final synchronized int insertDownload(DownloadRequest info, DownloadFileInfo fileInfo) {
        int rowId = -1;
        if (this.database.isOpen()) {
            ContentValues values = new ContentValues();
            values.put("dname", info.getFileName());
            values.put("dsize", Long.valueOf(fileInfo.getFileSize()));
            values.put("dtype", Integer.valueOf(fileInfo.getFileType()));
            values.put("dbuffer", Integer.valueOf(fileInfo.getBufferSize()));
            values.put("isdownloaded", Integer.valueOf(0));
            values.put("dpoint", Integer.valueOf(0));

            this.database.insert("download", null, values);

            Cursor cursor = this.database.rawQuery(
                    "select last_insert_rowid() from download", null);
            if (cursor.moveToFirst()) {
                rowId = cursor.getInt(0);
            }
            if ((cursor != null) && (!cursor.isClosed()))
                cursor.close();
        }
        return rowId;
    }

    /**
     * Turns every task row into a ReportTask, reading ef and reporttime as longs and eftype as a
     * string. Returns an empty list when the database is missing or closed.
     */
    public final synchronized List<ReportTask> loadTasks(Context context,
            boolean isDownload, int bufferSize) {
        List<ReportTask> tasklist = new ArrayList<>();
        if (this.database != null && this.database.isOpen()) {
            Cursor cursor = this.database.rawQuery("SELECT * from task", null);

            while (cursor.moveToNext()) {
                String edata = cursor
                        .getString(cursor.getColumnIndex("edata"));

                String eftype = cursor.getString(cursor
                        .getColumnIndex("eftype"));
                long ef = cursor.getLong(cursor.getColumnIndex("ef"));
                long reporttime = cursor.getLong(cursor
                        .getColumnIndex("reporttime"));
                TaskData data = new TaskData(edata, ef, eftype, reporttime);
                long taskid = cursor.getLong(cursor.getColumnIndex("taskid"));
                int count = cursor.getInt(cursor.getColumnIndex("count"));
                int state = cursor.getInt(cursor.getColumnIndex("state"));

                ReportTask task = new ReportTask(context, taskid, state,
                        count, data);

                tasklist.add(task);
            }

            if ((cursor != null) && (!cursor.isClosed()))
                cursor.close();
            return tasklist;
        }

        return tasklist;
    }

    /**
     * Removes every task row with this id; its ping rows stay in place for deletePings.
     */
    public final synchronized void deleteTask(long taskid) {
        String[] whereArgs = { String.valueOf(taskid) };
        this.database.delete("task", "taskid = ? ", whereArgs);
    }

    /**
     * Runs all the updates in one transaction. If any update throws, setTransactionSuccessful is
     * skipped and endTransaction rolls every update back. An empty list commits an empty
     * transaction. Example: pings with est 10 and 20 for task 5 mark the rows of task 5 that have
     * those est values in a single commit.
     */
    public final synchronized void markPings(long taskId, List<PingResult> pings) {
        this.database.beginTransaction();
        try {
            for (int i = 0; i < pings.size(); i++) {
                markPingState(taskId, pings.get(i));
            }
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * True when at least one upload row has this path. The cursor is closed in finally even if
     * moveToFirst throws.
     */
    public final synchronized boolean hasUploadRecord(String upath) {
        boolean ret = false;
        String[] selectionArgs = { upath };
        Cursor cursor = this.database.query("upload", null, "upath = ? ",
                selectionArgs, null, null, null);
        try {
            ret = cursor.moveToFirst();
            return ret;
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * Reads only the first matching row. insertUpload and markUploaded store isuploaded as 0 or 1,
     * and any value other than 1, or no row at all, gives false.
     */
    public final synchronized boolean isUploaded(String upath) {
        boolean ret = false;
        String[] selectionArgs = { upath };
        Cursor cursor = this.database.query("upload", null, "upath = ? ",
                selectionArgs, null, null, null);
        if (cursor.moveToFirst()) {
            ret = cursor
                    .getInt(cursor.getColumnIndex("isuploaded")) == 1;
        }
        if (cursor != null)
            cursor.close();
        return ret;
    }

    /**
     * Deletes only this task's rows already marked with state 1; rows still at 0 stay for a later
     * report.
     */
    public final synchronized void deletePings(long taskId) {
        String[] whereArgs = { String.valueOf(taskId),
                String.valueOf(1) };
        this.database.delete("ping", "taskid = ? AND state = ? ", whereArgs);
    }

    public final synchronized void updateTaskCount(long taskId, int count) {
        ContentValues values = new ContentValues();
        values.put("count", Integer.valueOf(count));
        String[] whereArgs = { String.valueOf(taskId) };
        this.database.update("task", values, "taskid = ? ", whereArgs);
    }

    /**
     * The upload getters here each read the first row with this path. They return null when no row
     * exists, or 0 in the case of the size.
     */
    public final synchronized String getUploadName(String upath) {
        String name = null;
        String[] selectionArgs = { upath };
        Cursor cursor = this.database.query("upload", null, "upath = ? ",
                selectionArgs, null, null, null);
        if (cursor.moveToFirst()) {
            name = cursor.getString(cursor.getColumnIndex("uname"));
        }
        if (cursor != null)
            cursor.close();
        return name;
    }

    public final synchronized String getUploadUrl(String upath) {
        String url = null;
        String[] selectionArgs = { upath };
        Cursor cursor = this.database.query("upload", null, "upath = ? ",
                selectionArgs, null, null, null);
        if (cursor.moveToFirst()) {
            url = cursor.getString(cursor.getColumnIndex("url"));
        }
        if (cursor != null)
            cursor.close();
        return url;
    }

    public final synchronized long getUploadSize(String upath) {
        long size = 0L;
        String[] selectionArgs = { upath };
        Cursor cursor = this.database.query("upload", null, "upath = ? ",
                selectionArgs, null, null, null);
        if (cursor.moveToFirst())
            size = cursor.getLong(cursor.getColumnIndex("usize"));
        if (cursor != null)
            cursor.close();
        return size;
    }

    /**
     * True when a download row with this name exists; getDownloadState then tells whether that
     * download finished.
     */
    public final synchronized boolean hasDownloadRecord(String name) {
        boolean ret = false;
        String[] selectionArgs = { name };
        Cursor cursor = this.database.query("download", null, "dname = ? ",
                selectionArgs, null, null, null);
        try {
            ret = cursor.moveToFirst();
            return ret;
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * Returns isdownloaded from the first row with this name: 1 after markDownloaded, and 0 after
     * insert or when no row exists.
     */
    public final synchronized int getDownloadState(String name) {
        int ret = 0;
        String[] selectionArgs = { name };
        Cursor cursor = this.database.query("download", null, "dname = ? ",
                selectionArgs, null, null, null);
        if (cursor.moveToFirst())
            ret = cursor
                    .getInt(cursor.getColumnIndex("isdownloaded"));
        if (cursor != null)
            cursor.close();
        return ret;
    }

    public final synchronized int getDownloadBuffer(String name) {
        int ret = 0;
        String[] selectionArgs = { name };
        Cursor cursor = this.database.query("download", null, "dname = ? ",
                selectionArgs, null, null, null);
        if (cursor.moveToFirst())
            ret = cursor.getInt(cursor.getColumnIndex("dbuffer"));
        if (cursor != null)
            cursor.close();
        return ret;
    }

    /**
     * Unlike the upload getters, this returns an empty string rather than null when no row
     * matches. It still returns null if the row exists but dpath was never set.
     */
    public final synchronized String getDownloadPath(String name) {
        String ret = "";
        String[] selectionArgs = { name };
        Cursor cursor = this.database.query("download", null, "dname = ? ",
                selectionArgs, null, null, null);
        if (cursor.moveToFirst()) {
            ret = cursor.getString(cursor
                    .getColumnIndex("dpath"));
        }
        if (cursor != null)
            cursor.close();
        return ret;
    }

    /**
     * Resume offset for a download: the stored dpoint while the row is unfinished, otherwise 0.
     * Example: a row with dpoint 4096 and isdownloaded 0 gives 4096, while the same row after
     * markDownloaded gives 0, as does a missing row.
     */
    public final synchronized int getDownloadPoint(String name) {
        int ret = 0;
        String[] selectionArgs = { name };
        Cursor cursor = this.database.query("download", null, "dname = ? ",
                selectionArgs, null, null, null);
        if ((cursor.moveToFirst())
                && (cursor.getInt(cursor
                        .getColumnIndex("isdownloaded")) != 1)) {
            ret = cursor.getInt(cursor.getColumnIndex("dpoint"));
        }
        if (cursor != null)
            cursor.close();
        return ret;
    }

    public final synchronized void setDownloadPath(String name, String path) {
        ContentValues values = new ContentValues();
        values.put("dpath", path);
        String[] whereArgs = { name };
        this.database.update("download", values, "dname = ? ", whereArgs);
    }

    public final synchronized void markDownloaded(String name) {
        ContentValues values = new ContentValues();
        values.put("isdownloaded", Integer.valueOf(1));
        String[] whereArgs = { name };
        this.database.update("download", values, "dname = ? ", whereArgs);
    }

    /**
     * Stores the task with count set to what com.bmob.utils.This.Code returns for ef and eftype,
     * and writes a null eftype as an empty string. Returns the implicit rowid of the new row,
     * since task declares no key, or -1 when the database is closed.
     */
    public final synchronized int insertTask(TaskEntry task) {
        int rowId = -1;
        if (this.database.isOpen()) {
            ContentValues values = new ContentValues();
            values.put("taskid", task.getTaskId());
            values.put("state", task.getState());
            values.put("edata", task.getTaskData().getEdata());
            values.put("reporttime", task.getTaskData().getReportTime());
            String eftype = task.getTaskData().getEftype();
            long ef = task.getTaskData().getEf();
            values.put("ef", ef);

            values.put("count", com.bmob.utils.This.Code(ef, eftype));
            if ((eftype != null) && (!eftype.equals(""))) {
                values.put("eftype", eftype);
            } else {
                values.put("eftype", "");
            }
            this.database.insert("task", null, values);

            Cursor cursor = this.database.rawQuery(
                    "select last_insert_rowid() from task", null);
            if (cursor.moveToFirst()) {
                rowId = cursor.getInt(0);
            }
            if ((cursor != null) && (!cursor.isClosed()))
                cursor.close();
        }
        return rowId;
    }

    /**
     * Loads every ping row of the task, marked or not, and rebuilds each Endpoint from the stored
     * columns, reading port as a short. The long taskId is written into the SQL text directly.
     * Returns an empty list when database is null.
     */
    public final synchronized List<PingResult> loadPings(long taskId) {
        List<PingResult> pings = new ArrayList();
        if (this.database == null) {
            return pings;
        }
        String sql = "SELECT * from ping WHERE taskid = " + taskId;

        Cursor cursor = this.database.rawQuery(sql, null);

        while (cursor.moveToNext()) {
            String ip = cursor.getString(cursor.getColumnIndex("ip"));
            short port = cursor.getShort(cursor.getColumnIndex("port"));
            String nettype = cursor.getString(cursor
                    .getColumnIndex("nettype"));
            String pversion = cursor.getString(cursor
                    .getColumnIndex("pversion"));
            String ptype = cursor.getString(cursor.getColumnIndex("ptype"));
            String position = cursor.getString(cursor.getColumnIndex("pos"));

            String est = cursor.getString(cursor.getColumnIndex("est"));
            String eet = cursor.getString(cursor.getColumnIndex("eet"));
            int rs = cursor.getInt(cursor.getColumnIndex("rs"));
            String er = cursor.getString(cursor.getColumnIndex("er"));
            int rt = cursor.getInt(cursor.getColumnIndex("rt"));
            long eds = cursor.getLong(cursor.getColumnIndex("eds"));

            Endpoint ep = new Endpoint(ip, port, nettype, ptype,
                    pversion, position);
            PingResult ping = new PingResult(ep, est, eet, er, rs, rt,
                    eds);
            pings.add(ping);
        }

        if ((cursor != null) && (!cursor.isClosed())) {
            cursor.close();
        }
        return pings;
    }

    /**
     * Sets state to 1 on every task row with this id.
     */
    public final synchronized void markTaskDone(long taskId, int state) {
        ContentValues values = new ContentValues();
        values.put("state", 1);
        String[] whereArgs = { String.valueOf(taskId) };
        this.database.update("task", values, "taskid = ? ", whereArgs);
    }

    /**
     * Records how far a download has got; getDownloadPoint returns this value until the row is
     * marked downloaded.
     */
    public final synchronized void updateDownloadPoint(String name, int point) {
        ContentValues values = new ContentValues();
        values.put("dpoint", Integer.valueOf(point));
        String[] whereArgs = { name };
        this.database.update("download", values, "dname = ? ", whereArgs);
    }

    /**
     * Drops every user table listed in sqlite_master. It skips sqlite_sequence, the table SQLite
     * keeps for AUTOINCREMENT counters.
     */
    public final void dropAllTables() {
        String sql = "SELECT name FROM sqlite_master WHERE type ='table' AND name != 'sqlite_sequence'";

        Cursor cursor = this.database.rawQuery(sql, null);

        if (cursor != null) {
            while (cursor.moveToNext()) {
                String tabName = cursor.getString(0);
                String dropsql = "DROP TABLE " + tabName;
                this.database.execSQL(dropsql);
            }
        }
        if (cursor != null)
            cursor.close();
    }

    /**
     * Empties the download table, so every saved download state and resume offset is lost, while
     * the table itself remains.
     */
    public final synchronized void clearDownloads() {
        this.database.delete("download", null, null);
    }
}
