/*
 * Delivers an error code and message to a listener once posted to the main thread, and does
 * nothing if the listener is null.
 */
package app.socket;

import com.bmob.btp.callback.BaseListener;

final class ErrorPostTask implements Runnable {
    private final BaseListener listener;
    private final int code;
    private final String message;

    ErrorPostTask(final BaseListener l, final int code, final String m) {
        this.listener = l;
        this.code = code;
        this.message = m;
    }

    @Override
    public final void run() {
        if (listener != null) {
            listener.onError(code, message);
        }
    }
}
