/*
 * Runnable that passes a slicing-task progress value to a SubmitListener, skipping a null
 * listener.
 */
package app.command;

import com.bmob.btp.callback.SubmitListener;

final class SubmitProgressTask implements Runnable {
    private final SubmitListener listener;
    private final int progress;
    SubmitProgressTask(SubmitListener listener, int progress) {
        this.listener = listener;
        this.progress = progress;
    }
    @Override
    public final void run() {
        if (listener != null)
            listener.onProgress(progress);
    }
}
