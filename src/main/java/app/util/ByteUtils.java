/*
 * Reads big-endian bytes into a number by shifting. For example, {0x01, 0x02} gives 258. With more
 * than four bytes, only the last four are kept.
 */
package app.util;

import java.nio.charset.Charset;

/**
 * Numbers are big-endian and unsigned; text is UTF-8.
 */
public final class ByteUtils {
    private ByteUtils() {
    }

    public static int toInt(byte[] bytes) {
        int value = 0;
        for (byte b : bytes) {
            value = (value << 8) | (b & 0xFF);
        }
        return value;
    }

    public static short toShort(byte[] bytes) {
        // Keeps the low 16 bits, so {0xFF, 0xFF} gives -1.
        return (short) toInt(bytes);
    }

    public static String toText(byte[] bytes) {
        return new String(bytes, Charset.forName("UTF-8"));
    }
}
