/*
 * Reports the result of one connection attempt. Connector calls it on its own connect thread.
 */
package app.connect;

import app.net.Connection;

public interface ConnectListener {
    /** e is null when connected. */
    void onConnected(Exception e, Connection connection);
}
