/*
 * Holds the settings for opening the library's database. Context and name start null and must be
 * set. The version has no setter, so it stays 1.
 */
package app.storage;

import android.content.Context;

/**
 * Where the library's database lives: its context, name and version (1 unless set).
 */
public class DbConfig {
    private Context context;
    private String dbName;
    private int dbVersion = 1;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public String getDbName() {
        return dbName;
    }

    public void setDbName(String dbName) {
        this.dbName = dbName;
    }

    public int getDbVersion() {
        return dbVersion;
    }
}
