package com.raltatec.ifontchange.db;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Holds the contract part for the download table.
 *
 */

public final class DBContract$Download implements BaseColumns{

    private DBContract$Download(){};

    /**
     * Must equal DatabaseHelper$Tables.DOWNLOAD. By-id URIs filter on DOWNLOAD_ID, not _ID.
     */
    public static final String DIRECTORY = "download";
    public static final String DOWNLOAD_ID = "downloadId";
    public static final String FONT_INFO = "fontInfo";
    public static final String DOWNLOAD_FLAG = "downloadFlag";

    // Table-specific Uri's
    public static final Uri CONTENT_URI = Uri.withAppendedPath(DBContract.AUTHORITY_URI, DIRECTORY);
}
