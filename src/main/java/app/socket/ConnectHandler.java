package app.socket;

import android.content.Context;

import app.protocol.ErrorCode;

import com.bmob.btp.callback.ShakeHandListener;

import callback.SocketConnectCallback;

import handler.ResponseHandler;

import session.Handshake;
import session.SessionManager;

import socket.DataChannel;
import socket.NetworkSocket;

/**
 * Runs after the connect attempt. It sends the handshake buffer and installs the response handler.
 * A non-null error goes to the listener as a failed connection.
 */
final class ConnectHandler implements SocketConnectCallback {
    private final Context context;
    private final ShakeHandListener listener;

    ConnectHandler(Context context, ShakeHandListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public final void onConnected(Exception error, DataChannel output) {
        if (error == null) {
            Handshake handshake = SessionManager.getInstance(context).getHandshake();
            // Reuses the session's handshake if one exists. Otherwise it creates one tied to this
            // listener.
            if (handshake == null) {
                handshake = SessionManager.getInstance(context).createHandshake(listener);
            }
            output.write(handshake.toBuffer());
            // output must be a NetworkSocket, or this cast throws.
            output.setDataCallback(new ResponseHandler(context, (NetworkSocket) output));
        } else {
            listener.onOneHands(ErrorCode.SDK_ERROR_CONNECT_SOCKET_FAIL.getValue(), ErrorCode.messageOf(ErrorCode.SDK_ERROR_CONNECT_SOCKET_FAIL));
        }
    }
}
