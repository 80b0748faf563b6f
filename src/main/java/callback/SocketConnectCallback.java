/*
 * Reports the outcome of opening a data channel.
 */
package callback;

import socket.DataChannel;

public interface SocketConnectCallback {
    /** error is null when connected. */
    void onConnected(Exception error, DataChannel channel);
}
