/*
 * Robolectric shadows that change how DownloadManager behaves, for tests that list them in
 * @Config. `Request` turns a public-directory destination into a file URI under any folder of
 * shared storage. `Manager` builds query results from the requests the base shadow has recorded.
 * `Disabled` makes every enqueue throw. `Manager` and `Disabled` both shadow DownloadManager, so a
 * test configures one or the other.
 */
package com.raltatec.ifontchange;

import android.app.DownloadManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDownloadManager;

/** DownloadManager as on the API 22 devices the app targets. */
public final class LegacyDownloads {
    private LegacyDownloads() {
    }

    /** A download may go to any folder of shared storage, not only the standard ones. */
    @Implements(DownloadManager.Request.class)
    public static class Request extends ShadowDownloadManager.ShadowRequest {
        /**
         * Robolectric injects the real Request this shadow belongs to, so the method below can
         * call the real `setDestinationUri` on it.
         */
        @RealObject
        private DownloadManager.Request request;

        @Implementation
        protected DownloadManager.Request setDestinationInExternalPublicDir(String dirType, String subPath) {
            // The directory is created here because no download process exists under test to
            // create it. The request is returned so calls can be chained as with the real method.
            File dir = Environment.getExternalStoragePublicDirectory(dirType);
            dir.mkdirs();
            return request.setDestinationUri(Uri.fromFile(new File(dir, subPath)));
        }
    }

    /** Queries answer every column as the platform's cursor does, numbers read as int too. */
    @Implements(DownloadManager.class)
    public static class Manager extends ShadowDownloadManager {
        @Implementation
        @Override
        protected Cursor query(DownloadManager.Query query) {
            // The cursor has only these five columns, so `getColumnIndex` returns -1 for any other
            // column. MatrixCursor stores boxed values and converts them when read, so `getInt`
            // and `getLong` both work on the id, status and byte counts.
            MatrixCursor rows = new MatrixCursor(new String[]{DownloadManager.COLUMN_ID, DownloadManager.COLUMN_STATUS,
                    DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR, DownloadManager.COLUMN_TOTAL_SIZE_BYTES,
                    DownloadManager.COLUMN_LOCAL_URI});
            // Only ids named in the query's filter are looked up. An id with no recorded request
            // is skipped, so a query for an unknown id returns an empty cursor.
            for (long id : ((ShadowDownloadManager.ShadowQuery) Shadow.extract(query)).getIds()) {
                DownloadManager.Request request = getRequest(id);
                if (request != null) {
                    ShadowRequest r = Shadow.extract(request);
                    rows.addRow(new Object[]{id, r.getStatus(), r.getBytesSoFar(), r.getTotalSize(),
                            r.getDestination() == null ? null : r.getDestination().toString()});
                }
            }
            return rows;
        }
    }

    /** A device whose download component is turned off: every request is refused. */
    @Implements(DownloadManager.class)
    public static class Disabled extends ShadowDownloadManager {
        @Implementation
        @Override
        protected long enqueue(DownloadManager.Request request) {
            // The IllegalArgumentException is what `FontDetailTest.freshDevice` catches, and what
            // the refused-download test relies on the app turning into its settings dialog.
            throw new IllegalArgumentException("Unknown URL content://downloads/my_downloads");
        }
    }
}
