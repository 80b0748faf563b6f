/*
 * Moves font files between zips and folders: it pulls the first font out of a preview zip,
 * extracts the system font pair from a font APK, and packs files and folders into a new zip. All
 * copying goes through copy and pipe, which create the target's parent folders, stream through an
 * 8 KB buffer and close both streams. Each method closes the zip it opens in a finally block, so
 * an exception never leaves it open.
 */
package com.raltatec.ifontchange.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collection;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class FileUtil {
    private static final String FALLBACK_FONT = "DroidSansFallback.ttf";
    private static final String LATIN_FONT = "DroidSans.ttf";

    /**
     * Unpacks the first font (.ttf or .otf) of a preview zip as destDir/name.
     *
     * @return the font's path, or null when the zip holds no font
     */
    public static String upZipFile(File zip, String destDir, String name) throws IOException {
        ZipFile zipFile = new ZipFile(zip);
        try {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                // The name is lower-cased only for the extension test, so .TTF and .OTF entries
                // match too; the file is still written under the given name.
                String entryName = entry.getName().toLowerCase();
                // Entries are checked in zip order, so when there are several fonts the first one
                // listed wins.
                if (!entry.isDirectory() && (entryName.endsWith(".ttf") || entryName.endsWith(".otf"))) {
                    File dest = new File(destDir, name);
                    copy(zipFile.getInputStream(entry), dest);
                    // Returning inside the try still runs the finally, so the zip is closed.
                    return dest.getAbsolutePath();
                }
            }
            return null;
        } finally {
            zipFile.close();
        }
    }

    /**
     * Unpacks the font APK's DroidSansFallback.ttf and DroidSans.ttf into destDir, wherever they
     * lie in it. An APK without DroidSans.ttf gets the fallback font for both.
     *
     * @return whether destDir now holds both fonts
     */
    public static boolean unZipFontsFromApk(int fontId, String apkPath, String destDir) {
        File fallback = new File(destDir, FALLBACK_FONT);
        File latin = new File(destDir, LATIN_FONT);
        try {
            ZipFile apk = new ZipFile(apkPath);
            try {
                Enumeration<? extends ZipEntry> entries = apk.entries();
                while (entries.hasMoreElements()) {
                    ZipEntry entry = entries.nextElement();
                    // Only the last path segment is compared, so the fonts match in any folder of
                    // the APK and are written flat into destDir; if two folders both hold
                    // DroidSans.ttf, the later entry overwrites the earlier.
                    String fileName = new File(entry.getName()).getName();
                    if (fileName.equals(FALLBACK_FONT) || fileName.equals(LATIN_FONT)) {
                        copy(apk.getInputStream(entry), new File(destDir, fileName));
                    }
                }
            } finally {
                apk.close();
            }
            // Checked only after every entry is read, so the fallback is copied over only when no
            // entry supplied DroidSans.ttf.
            if (fallback.exists() && !latin.exists()) {
                copyFile(fallback, latin);
            }
        } catch (IOException e) {
            LogUtil.e("FileUtil", "unZipFontsFromApk " + fontId + " failed", e);
            return false;
        }
        // Success rests on the fallback font alone, since the step above then supplies the latin
        // one too; a fallback file left in destDir by an earlier run also counts.
        return fallback.exists();
    }

    public static void copyFile(File src, File dst) throws IOException {
        // copy closes the FileInputStream it is handed.
        copy(new FileInputStream(src), dst);
    }

    /**
     * Zips the files and folders (recursively) with paths relative to their parent folder, the
     * root of the package.
     */
    public static void zipFiles(Collection<File> files, File zipFile) throws IOException {
        // Creates any missing folders above the zip before the stream opens the file.
        zipFile.getParentFile().mkdirs();
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile));
        try {
            for (File file : files) {
                // Each top-level item is named by its own name, so the path of its parent folder
                // is not stored.
                zipFile(out, file, file.getName());
            }
        } finally {
            out.close();
        }
    }

    private static void zipFile(ZipOutputStream out, File file, String path) throws IOException {
        if (file.isDirectory()) {
            // A trailing slash marks a directory entry in zip format, so empty folders are kept
            // too.
            out.putNextEntry(new ZipEntry(path + "/"));
            out.closeEntry();
            File[] children = file.listFiles();
            // listFiles gives null when the folder cannot be read; such a folder is stored empty.
            if (children != null) {
                for (File child : children) {
                    zipFile(out, child, path + "/" + child.getName());
                }
            }
        } else {
            out.putNextEntry(new ZipEntry(path));
            InputStream in = new FileInputStream(file);
            try {
                pipe(in, out);
            } finally {
                in.close();
            }
            // Reached only after the whole file is copied; on an exception the finally in zipFiles
            // closes the stream.
            out.closeEntry();
        }
    }

    private static void copy(InputStream in, File dst) throws IOException {
        // Creating the parent folders means destDir need not exist beforehand.
        dst.getParentFile().mkdirs();
        OutputStream out = new FileOutputStream(dst);
        try {
            pipe(in, out);
        } finally {
            // The input is closed here even though copy did not open it, so a caller hands over
            // the stream with the call.
            in.close();
            out.close();
        }
    }

    private static void pipe(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int len;
        // read returns -1 only at the end of the stream; a short read writes only the len bytes it
        // filled.
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
    }
}
