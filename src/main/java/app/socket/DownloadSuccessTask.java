/*
 * Reports a finished download on the main thread by calling onSuccess with the path, then
 * onProgress at 100; it does nothing when the listener is null.
 */
package app.socket;

import com.bmob.btp.callback.DownloadListener;

final class DownloadSuccessTask implements Runnable {
    private final DownloadListener listener;
    private final String path;

    DownloadSuccessTask(DownloadListener l, String p) {
        this.listener = l;
        this.path = p;
    }

    @Override
    public final void run() {
        if (listener != null) {
            listener.onSuccess(path);
            listener.onProgress(path, 100);
        }
    }
}
