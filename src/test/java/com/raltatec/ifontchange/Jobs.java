/*
 * Static helpers shared by the tests. They reset per-process app state between tests, read and
 * write one JSON file per table under files/bmob/, build JSON rows for fonts and cache entries,
 * build zips whose entries are copies of a bundled font, list zip entries, and poll until
 * background work reaches a condition. `waitUntil` is what tests call after triggering threaded
 * work: it alternates draining the main looper with short sleeps, so callbacks posted from
 * background threads run before each check.
 */
package com.raltatec.ifontchange;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;

/** Test helpers: the cloud stand-in's data and waiting for background work. */
public final class Jobs {
    private Jobs() {
    }

    public static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Robolectric starts each test as a new process but keeps static fields: the app's process
     * singletons (the database helper, the font loader) are made new or emptied here.
     */
    public static void freshProcess() {
        // A null selection deletes every row, so the download and cache tables start empty in each
        // test.
        app().getContentResolver().delete(com.raltatec.ifontchange.db.DBContract$Download.CONTENT_URI, null, null);
        app().getContentResolver().delete(com.raltatec.ifontchange.db.DBContract$Cache.CONTENT_URI, null, null);
        // The private static `instance` field is cleared by reflection and `init` is called again,
        // so the loader is bound to this test's application. If the field is renamed,
        // `setStaticField` throws.
        org.robolectric.util.ReflectionHelpers.setStaticField(com.raltatec.ifontchange.loader.FontLoader.class, "instance", null);
        com.raltatec.ifontchange.loader.FontLoader.init(app());
    }

    /** Writes the rows of a table of the cloud stand-in. */
    public static void seedCloud(String table, String rowsJson) throws Exception {
        // Each table is one file named after it. For example, `seedCloud("Cache", "[...]")` writes
        // files/bmob/Cache.json and replaces whatever was there.
        File file = new File(app().getFilesDir(), "bmob/" + table + ".json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), rowsJson.getBytes(StandardCharsets.UTF_8));
    }

    public static String readCloud(String table) throws Exception {
        return new String(Files.readAllBytes(new File(app().getFilesDir(), "bmob/" + table + ".json").toPath()),
                StandardCharsets.UTF_8);
    }

    /** A Cache row whose value is the JSON of the given fonts. */
    public static String cacheRow(String id, String key, String valueJson) {
        // `cacheValue` is stored as a JSON string, not a nested value. `JsonPrimitive.toString`
        // quotes and escapes `valueJson`, so a value of `[{"a":1}]` comes out as `"[{\"a\":1}]"`.
        return "{\"objectId\":\"" + id + "\",\"cacheKey\":\"" + key + "\",\"cacheValue\":"
                + new com.google.gson.JsonPrimitive(valueJson) + "}";
    }

    public static String font(int id, String name, int size, String label) {
        // Built by plain concatenation with no escaping, so `name` and `label` must not contain
        // quotes or backslashes. The author and the URL come from the id: `font(3, ...)` gives
        // fontUser "作者3" and a download URL ending in /3.apk.
        return "{\"fontId\":" + id + ",\"fontName\":\"" + name + "\",\"fontSize\":" + size
                + ",\"label\":\"" + label + "\",\"fontUser\":\"作者" + id + "\",\"fontDownloadUrl\":\"http://127.0.0.1:9/" + id + ".apk\"}";
    }

    /** A copy of a font of the machine, as the app ships it. */
    public static byte[] machineFont() throws Exception {
        // The path is relative to the working directory, so tests must run from the module root
        // for this file to be found.
        return Files.readAllBytes(new File("src/main/assets/font_hc.ttf").toPath());
    }

    /** Writes a zip holding the given entries, each a copy of the machine font. */
    public static File zipOfFonts(File zip, String... entries) throws Exception {
        zip.getParentFile().mkdirs();
        // Every entry receives the full font bytes, read again for each entry. `ZipOutputStream`
        // throws a `ZipException` if the same entry name is given twice.
        try (java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(new java.io.FileOutputStream(zip))) {
            for (String entry : entries) {
                out.putNextEntry(new java.util.zip.ZipEntry(entry));
                out.write(machineFont());
                out.closeEntry();
            }
        }
        return zip;
    }

    /** The entry names of a zip. */
    public static java.util.List<String> entries(File zip) throws Exception {
        java.util.List<String> names = new java.util.ArrayList<>();
        try (java.util.zip.ZipFile file = new java.util.zip.ZipFile(zip)) {
            java.util.Enumeration<? extends java.util.zip.ZipEntry> e = file.entries();
            while (e.hasMoreElements()) {
                names.add(e.nextElement().getName());
            }
        }
        return names;
    }

    /** Runs the main looper and lets background threads work until the condition holds. */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        // 500 rounds with a 10 ms sleep give roughly five seconds, plus the time spent idling and
        // checking. The condition is checked after each idle, so main-thread results are visible
        // to it.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        // Reaching this point throws an AssertionError, which fails the calling test.
        fail("condition not met in time");
    }
}
