/*
 * Stand-in for the Bmob cloud data SDK: reads and writes one table file and hands results to the
 * main thread, as the SDK's callbacks arrive there.
 */
package cn.bmob.v3;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Keeps each table as one JSON array in a local file and runs each call on a new thread; the SDK
 * talks to its cloud service instead.
 */
final class BmobTable {
    static final int ERROR_NOT_FOUND = 101;
    static final int ERROR_IO = 9015;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private BmobTable() {
    }

    static JsonArray read(String table) throws IOException {
        File file = Bmob.tableFile(table);
        if (!file.exists()) {
            throw new FileNotFoundException("table " + table + " not found");
        }
        return JsonParser.parseString(new String(Files.readAllBytes(file.toPath()),
                StandardCharsets.UTF_8)).getAsJsonArray();
    }

    static void write(String table, JsonArray rows) throws IOException {
        File file = Bmob.tableFile(table);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), rows.toString().getBytes(StandardCharsets.UTF_8));
    }

    static void onMain(Runnable runnable) {
        MAIN.post(runnable);
    }

    static void inBackground(Runnable runnable) {
        new Thread(runnable, "bmob").start();
    }
}
