/*
 * Reports a finished upload on the main thread: progress at 100 first, then onSuccess with the
 * local path and URL. A null listener means nothing runs.
 */
package app.socket;

import com.bmob.btp.callback.UploadListener;

final class UploadSuccessTask implements Runnable {
    private final UploadListener listener;
    private final String path;
    private final String url;

    UploadSuccessTask(UploadListener l, String p, String u) {
        this.listener = l;
        this.path = p;
        this.url = u;
    }

    @Override
    public final void run() {
        if (listener != null) {
            listener.onProgress(100);
            listener.onSuccess(path, url);
        }
    }
}
