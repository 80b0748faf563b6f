/*
 * Eager singleton that opens a connection through a new Connector on each call. It forwards the
 * ConnectListener result, the exception and the connection, unchanged to the
 * SocketConnectCallback, on whatever thread Connector reports on.
 */
package socket;

import app.connect.ConnectListener;
import app.connect.Connector;
import app.net.Connection;
import callback.SocketConnectCallback;

/**
 * Opens the connection to the dispatch server.
 */
public class SocketServer {
    private static final SocketServer INSTANCE = new SocketServer();

    public static SocketServer getInstance() {
        return INSTANCE;
    }

    public void connect(String host, int port, final SocketConnectCallback callback) {
        new Connector().connect(host, port, new ConnectListener() {
            @Override
            public void onConnected(Exception e, Connection connection) {
                callback.onConnected(e, connection);
            }
        });
    }
}
