/*
 * An immutable reply as the reader decoded it. Its unsigned type and key find the waiting Task in
 * TaskManager, and content is everything after them.
 */
package app.packet;

import app.protocol.CommandKey;

/**
 * A packet from a server: the (type, key) of the request it answers, and its content.
 */
public class Packet {
    private final int type;
    /**
     * Null when the reply's key code matched no CommandKey.
     */
    private final CommandKey key;
    private final byte[] content;

    public Packet(int type, CommandKey key, byte[] content) {
        this.type = type;
        this.key = key;
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public CommandKey getKey() {
        return key;
    }

    public byte[] getContent() {
        return content;
    }
}
