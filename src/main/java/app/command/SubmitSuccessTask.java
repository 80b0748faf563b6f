/*
 * Runnable that tells a SubmitListener its submitted task is done, skipping a null listener.
 */
package app.command;

import com.bmob.btp.callback.SubmitListener;

final class SubmitSuccessTask implements Runnable {
    private final SubmitListener listener;
    SubmitSuccessTask(SubmitListener listener) {
        this.listener = listener;
    }
    @Override
    public final void run() {
        if (listener != null)
            listener.onSuccess();
    }
}
