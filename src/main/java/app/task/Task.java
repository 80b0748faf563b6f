/*
 * One outstanding request. The constructor fixes what identifies and sends it: type, key and body.
 * The listener and config are stored as Object for a command to cast to what it expects. The reply
 * packet and the state are set later, possibly from the reader thread, so they are volatile.
 */
package app.task;

import app.packet.OutgoingPacket;
import app.packet.Packet;
import app.protocol.CommandKey;

/**
 * A request waiting for its reply: its (type, key), body, listener and configuration. The reply
 * is set on it before its command runs.
 */
public class Task {
    private final int type;
    private final CommandKey key;
    private final byte[] body;
    private final Object listener;
    private final Object config;
    private volatile Packet packet;
    private volatile TaskState state = TaskState.WAITING;

    public Task(int type, CommandKey key, byte[] body, Object listener, Object config) {
        this.type = type;
        this.key = key;
        this.body = body;
        this.listener = listener;
        this.config = config;
    }

    public int getType() {
        return type;
    }

    public CommandKey getKey() {
        return key;
    }

    public Object getListener() {
        return listener;
    }

    public Object getConfig() {
        return config;
    }

    public Packet getPacket() {
        return packet;
    }

    public void setPacket(Packet packet) {
        this.packet = packet;
    }

    public TaskState getState() {
        return state;
    }

    public void setState(TaskState state) {
        this.state = state;
    }

    /** The request as sent: a framed packet. */
    public byte[] toBytes() {
        // The int type is narrowed to a short. TaskManager keeps types within 0 to 65535, so the
        // unsigned value read back from the reply equals it; for example, 65535 goes out as 0xFFFF
        // and is read back as 65535. array() returns the whole backing array, which toByteBuffer
        // sizes exactly.
        return new OutgoingPacket((short) type, key, body).toByteBuffer().array();
    }
}
