/*
 * Runnable that passes an upload progress value to an UploadListener, skipping a null listener.
 */
package app.command;

import com.bmob.btp.callback.UploadListener;

final class UploadProgressTask implements Runnable {
    private final UploadListener listener;
    private final int progress;
    UploadProgressTask(UploadListener listener, int progress) {
        this.listener = listener;
        this.progress = progress;
    }
    @Override
    public final void run() {
        if (listener != null)
            listener.onProgress(progress);
    }
}
