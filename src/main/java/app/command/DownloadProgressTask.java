/*
 * Runnable that gives a file's download progress value to a DownloadListener and does nothing when
 * the listener is null, so it can go through BaseCommand.postResponse.
 */
package app.command;

import com.bmob.btp.callback.DownloadListener;

final class DownloadProgressTask implements Runnable {
    private final DownloadListener listener;
    private final String fileName;
    private final int progress;
    DownloadProgressTask(DownloadListener listener, String fileName, int progress) {
        this.listener = listener;
        this.fileName = fileName;
        this.progress = progress;
    }
    @Override
    public final void run() {
        if (listener != null)
            listener.onProgress(fileName, progress);
    }
}
