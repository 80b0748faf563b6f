/*
 * Runnable built by BaseCommand.postError that passes an error code and message to any
 * BaseListener, skipping a null one, so errors reach listeners on the main thread.
 */
package app.command;

import com.bmob.btp.callback.BaseListener;

final class ErrorTask implements Runnable {
    private final BaseListener listener;
    private final int code;
    private final String message;
    ErrorTask(BaseListener listener, int code, String message) {
        this.listener = listener;
        this.code = code;
        this.message = message;
    }
    @Override
    public final void run() {
        if (listener != null) {
            listener.onError(code, message);
        }
    }
}
