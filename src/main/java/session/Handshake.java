/*
 * A Task of kind HANDSHAKE whose body is the application key bytes, with no config. toBuffer wraps
 * the encoded bytes so they are ready for a channel write.
 */
package session;

import java.nio.ByteBuffer;

import app.protocol.CommandKey;
import app.task.Task;

/**
 * The first handshake: the application key, sent to the dispatch server.
 */
public class Handshake extends Task {

    public Handshake(int type, byte[] appKey, Object listener) {
        super(type, CommandKey.HANDSHAKE, appKey, listener, null);
    }

    public ByteBuffer toBuffer() {
        return ByteBuffer.wrap(toBytes());
    }
}
