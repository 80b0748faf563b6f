/*
 * Runnable that reports a finished download of the named file to a DownloadListener, skipping a
 * null listener.
 */
package app.command;

import com.bmob.btp.callback.DownloadListener;

final class DownloadSuccessTask implements Runnable {
    private final DownloadListener listener;
    private final String fileName;
    DownloadSuccessTask(DownloadListener listener, String fileName) {
        this.listener = listener;
        this.fileName = fileName;

    }
    @Override
    public final void run() {
        if (listener != null)
            listener.onSuccess(fileName);
    }
}
