/*
 * Loads the download table rows for one downloadFlag as a Cursor, newest downloadId first, and
 * runs the query again each time onContentChanged is called.
 */
package com.raltatec.ifontchange.loader;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.content.CursorLoader;

import com.raltatec.ifontchange.db.DBContract$Download;

public class DownloadLoader extends CursorLoader {
    private String downloadFlag;
    private Cursor cursor;
    private Context context;

    public DownloadLoader(Context context, String flag) {
        super(context);
        this.context = context;
        downloadFlag = flag;
    }

    @Override
    public Cursor loadInBackground() {
        // The selection matches the flag exactly; setDownloadFlag changes it for the next query
        // only.
        cursor = context.getContentResolver().query(DBContract$Download.CONTENT_URI, null, "downloadFlag=?", new String[]{downloadFlag}, "downloadId DESC");
        if (cursor != null) {
            // getCount makes the cursor run its query here on the worker thread rather than later
            // on the main thread.
            cursor.getCount();
        }
        return cursor;
    }

    @Override
    public void onContentChanged() {
        // The previous cursor is handed out again while it is still open, so the rows stay visible
        // until the forced query finishes.
        if (!cursor.isClosed()) {
            deliverResult(cursor);
        }
        forceLoad();
    }

    public void setDownloadFlag(String flag) {
        downloadFlag = flag;
    }
}
