/*
 * Table names shared by the schema SQL and the provider's URI patterns.
 */
package com.raltatec.ifontchange.db;

public interface DatabaseHelper$Tables {
    public static final String CACHE = "cache";
    public static final String DOWNLOAD = "download";
} // Tables
