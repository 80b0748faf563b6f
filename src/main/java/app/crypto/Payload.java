/*
 * Checks and strips the envelope of a decrypted handshake. unpack reads the flag, then a
 * length-prefixed body, then a trailing checksum. It returns the body only when both the flag and
 * the checksum match, and throws IllegalArgumentException otherwise.
 */
package app.crypto;

import java.nio.ByteBuffer;
import java.util.zip.CRC32;
import java.util.zip.Checksum;

/**
 * The envelope of a decrypted handshake: flag(1) | length(4) | body | checksum(4) of the body.
 */
public class Payload {
    private final byte[] packed;
    private final Checksum checksum;
    private final byte flag;

    /**
     * @param checksum the body's checksum; null takes CRC32
     * @param flag     the flag the envelope must carry
     */
    public Payload(byte[] packed, Checksum checksum, byte flag) {
        this.packed = packed;
        // unpack resets the checksum first, so a checksum passed in here can be reused across
        // calls.
        this.checksum = checksum == null ? new CRC32() : checksum;
        this.flag = flag;
    }

    public byte[] unpack() {
        ByteBuffer buffer = ByteBuffer.wrap(packed);
        if (buffer.get() != flag) {
            throw new IllegalArgumentException("payload flag mismatch");
        }
        // The length is a big-endian int. A length past the end of the data makes the body read
        // throw BufferUnderflowException.
        byte[] body = new byte[buffer.getInt()];
        buffer.get(body);
        checksum.reset();
        checksum.update(body, 0, body.length);
        // Only the low 32 bits of the checksum value are compared; for CRC32 that is the whole
        // value.
        if ((int) checksum.getValue() != buffer.getInt()) {
            throw new IllegalArgumentException("payload checksum mismatch");
        }
        return body;
    }
}
