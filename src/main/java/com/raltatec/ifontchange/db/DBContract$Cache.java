package com.raltatec.ifontchange.db;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Holds the contract part for the cache table.
 *
 */

public final class DBContract$Cache implements BaseColumns{

    private DBContract$Cache(){};

    /**
     * Must equal DatabaseHelper$Tables.CACHE, because FontProvider registers URIs under that name.
     */
    public static final String DIRECTORY = "cache";
    public static final String KEY = "key";
    public static final String CONTENT = "content";

    // Table-specific Uri's
    public static final Uri CONTENT_URI = Uri.withAppendedPath(DBContract.AUTHORITY_URI, DIRECTORY);
}
