/*
 * Opens a TCP socket on a new thread named btp-connect and wraps it in a Connection. It then
 * reports the Connection or the failure to the listener on that same thread, so listener code
 * never runs on the caller's thread.
 */
package app.connect;

import java.net.InetSocketAddress;
import java.net.Socket;

import app.net.Connection;

/**
 * Opens a TCP connection on its own thread and hands it to the listener there.
 */
public class Connector {
    /**
     * After this many milliseconds an unreachable host fails, and the exception goes to the
     * listener.
     */
    private static final int TIMEOUT_MS = 10000;

    public void connect(final String host, final int port, final ConnectListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Connection connection;
                try {
                    Socket socket = new Socket();
                    socket.connect(new InetSocketAddress(host, port), TIMEOUT_MS);
                    connection = new Connection(socket);
                } catch (Exception e) {
                    listener.onConnected(e, null);
                    return;
                }
                listener.onConnected(null, connection);
            }
        }, "btp-connect").start();
    }
}
