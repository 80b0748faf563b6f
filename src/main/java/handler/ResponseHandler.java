/*
 * Passes the socket to DataHandler as its Channel; the cast throws ClassCastException when the
 * given NetworkSocket is not a Channel.
 */
package handler;

import android.content.Context;

import app.handler.DataHandler;
import app.net.Channel;
import socket.NetworkSocket;

/**
 * The reader of the dispatch server's connection.
 */
public class ResponseHandler extends DataHandler {

    public ResponseHandler(Context context, NetworkSocket socket) {
        super(context, (Channel) socket);
    }
}
