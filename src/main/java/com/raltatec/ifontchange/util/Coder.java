/*
 * Hashes text to a lower-case hex string with SHA-1.
 */
package com.raltatec.ifontchange.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Coder {

    /**
     * Lower-case hex SHA-1 of the UTF-8 text.
     */
    public static String encodeSHA(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff stops bytes above 127 from widening to negative ints, and %02x
                // pads each byte to two digits, so the 20-byte digest always gives 40 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-1, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
