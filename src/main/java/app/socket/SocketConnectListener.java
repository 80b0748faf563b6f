/*
 * Connect path used when configuration is required. After a successful second handshake it sets
 * connected and asks SessionManager for configuration on the new socket, and DataFetchListener
 * reports the final result. Handshake errors go straight to the caller's listener.
 */
package app.socket;

import android.content.Context;

import com.bmob.btp.callback.CommandListener;
import com.bmob.btp.callback.CommonListener;
import com.bmob.utils.BmobLog;

import session.SessionManager;

import socket.NetworkSocket;

final class SocketConnectListener implements CommandListener {
    /**
     * Package-private so that DataFetchListener can set configLoaded on the same request.
     */
    BaseRequest manager;
    private final CommonListener listener;

    private final Context context;

    SocketConnectListener(BaseRequest manager, CommonListener listener,
                          Context context) {
        this.manager = manager;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public final void onError(int status, String msg) {
        if (listener != null)
            listener.onError(status, msg);
    }

    @Override
    public final void onSuccess(Object obj) {
        BmobLog.i("---二次握手成功--");
        manager.connected.set(true);
        SessionManager.getInstance(context).requestConfig((NetworkSocket) obj,
                new DataFetchListener(this, listener, context));
    }
}
