package app.socket;

import android.content.Context;

import com.bmob.btp.callback.CommandListener;
import com.bmob.btp.callback.CommonListener;

/**
 * Connect path used when configuration is not required. It sets only connected and leaves
 * configLoaded unchanged, so a later check with withConfig set still reconnects and fetches configuration.
 */
final class FallbackConnectListener implements CommandListener {
    private BaseRequest manager;
    private final CommonListener listener;

    private final Context context;

    FallbackConnectListener(BaseRequest manager, CommonListener listener,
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
    public final void onSuccess(Object socket) {
        manager.connected.set(true);
        BaseRequest.notifySuccess(listener);
    }
}
