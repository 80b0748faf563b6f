/*
 * The narrow view of a server connection that commands use: write framed bytes, check it is open,
 * close it.
 */
package app.net;

import java.nio.ByteBuffer;

import app.connect.Connector;

/**
 * An open connection to a server, as the commands use it.
 */
public interface Channel {
    Connector getConnector();

    void close();

    boolean isOpen();

    void write(ByteBuffer buffer);
}
