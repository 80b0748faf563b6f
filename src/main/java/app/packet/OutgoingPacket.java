/*
 * Frames an outgoing request. toByteBuffer writes the length, type, key code and body, then flips
 * the buffer so it is ready to read from the start.
 */
package app.packet;

import java.nio.ByteBuffer;

import app.protocol.CommandKey;

/**
 * A packet to a server, framed as length(4) | type(2) | key(2) | body, big-endian.
 */
public class OutgoingPacket {
    private final short type;
    private final CommandKey key;
    private final byte[] body;

    public OutgoingPacket(short type, CommandKey key, byte[] body) {
        this.type = type;
        this.key = key;
        this.body = body;
    }

    public ByteBuffer toByteBuffer() {
        // The buffer is 8 header bytes plus the body. The length field counts only the 4 type and
        // key bytes and the body, so a 10-byte body gives length 14 in an 18-byte buffer.
        ByteBuffer buffer = ByteBuffer.allocate(8 + body.length);
        buffer.putInt(4 + body.length).putShort(type).putShort(key.getCode()).put(body);
        buffer.flip();
        return buffer;
    }
}
