/*
 * Stand-in for the file-transfer SDK's callback interfaces (com.bmob.btp.callback), which no
 * registry serves: the methods the library calls.
 */
package com.bmob.btp.callback;

import socket.NetworkSocket;

public interface ShakeHandListener {
    /** The dispatch server's answer when it is an error. */
    void onOneHands(int status, String msg);

    /** The job server's answer to the second handshake, with its connection. */
    void onTwoHands(NetworkSocket socket, int status, String msg);
}
