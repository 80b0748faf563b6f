/*
 * Converts strings to and from URL-safe Base64 with no line breaks, so encoded values use '-' and
 * '_' in place of '+' and '/' and keep '=' padding; decode undoes encode exactly.
 */
package com.raltatec.ifontchange.util;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * The codec the cache and download tables are stored with: UTF-8 text as URL-safe Base64.
 */
public class StringBase64 {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final int FLAGS = Base64.URL_SAFE | Base64.NO_WRAP;

    public static String encode(String text) {
        return Base64.encodeToString(text.getBytes(UTF8), FLAGS);
    }

    public static String decode(String encoded) {
        // Malformed input makes Base64.decode throw IllegalArgumentException.
        return new String(Base64.decode(encoded, FLAGS), UTF8);
    }
}
