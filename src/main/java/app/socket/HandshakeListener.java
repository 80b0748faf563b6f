/*
 * Receives the handshake results for one connect attempt and turns them into success or error on
 * the CommandListener. A first-stage result is always passed on as an error. A second-stage
 * Success status publishes the socket as the shared mSocket. Any other status removes the saved
 * address, so the next connect uses the defaults, and then reports the error.
 */
package app.socket;

import android.content.Context;

import com.bmob.btp.callback.CommandListener;
import com.bmob.btp.callback.ShakeHandListener;

import prefs.PreferenceStore;

import status.StatusCode;

import socket.NetworkSocket;

final class HandshakeListener implements ShakeHandListener {
    private final CommandListener listener;
    private final Context context;

    HandshakeListener(CommandListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    public final void onOneHands(int status, String msg) {
        listener.onError(status, msg);
    }

    @Override
    public final void onTwoHands(NetworkSocket socket, int status, String msg) {
        if (status == StatusCode.Success.getValue()) {
            BaseRequest.mSocket = socket;
            listener.onSuccess(socket);
            return;
        }
        PreferenceStore config = new PreferenceStore(context);
        config.remove("extra_ip");
        config.remove("extra_port");
        listener.onError(status, msg);
    }
}
