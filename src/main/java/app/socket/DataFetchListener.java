/*
 * Receives the result of the configuration request that SocketConnectListener starts, and passes
 * it on to the caller's listener, which may be null.
 */
package app.socket;

import android.content.Context;

import com.bmob.btp.callback.CommonListener;
import com.bmob.utils.BmobLog;

final class DataFetchListener implements CommonListener {
    private SocketConnectListener parent;
    private final CommonListener listener;

    private final Context context;

    DataFetchListener(SocketConnectListener parent, CommonListener listener,
                      Context context) {
        this.parent = parent;
        this.listener = listener;
        this.context = context;
    }

    /**
     * On failure configLoaded is not set, so the next check with withConfig set reconnects and
     * fetches the configuration again.
     */
    @Override
    public final void onError(int status, String msg) {
        if (listener != null)
            listener.onError(status, msg);
    }

    @Override
    public final void onSuccess() {
        BmobLog.i("---getdata0成功---");
        // Setting configLoaded lets later checkConnection calls with withConfig set skip reconnecting while
        // the socket stays open.
        parent.manager.configLoaded.set(true);
        BaseRequest.notifySuccess(listener);
    }
}
