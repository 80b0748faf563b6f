/*
 * Stand-in for the Bmob cloud data SDK (cn.bmob.v3), which can't be had here: a small table store
 * on the device. Each table is a JSON array of rows in <files dir>/bmob/<Table>.json.
 */
package cn.bmob.v3;

import android.content.Context;

import java.io.File;

public class Bmob {
    static Context appContext;

    public static void initialize(Context context, String applicationId) {
        // Ignores applicationId; the real SDK keys its cloud requests with it.
        appContext = context.getApplicationContext();
    }

    /** The file of a table, named by its object class. */
    static File tableFile(String table) {
        return new File(new File(appContext.getFilesDir(), "bmob"), table + ".json");
    }
}
