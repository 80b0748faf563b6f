/*
 * Runnable built by BaseCommand.postUploadSuccess that first reports progress 100 and then success
 * with the file name and URL, both skipped when the listener is null.
 */
package app.command;

import com.bmob.btp.callback.UploadListener;

final class UploadSuccessTask implements Runnable {
    private final UploadListener listener;
    private final String fileName;
    private final String url;
    UploadSuccessTask(UploadListener listener, String fileName, String url) {
        this.listener = listener;
        this.fileName = fileName;
        this.url = url;
    }
    @Override
    public final void run() {
        if (listener != null) {
            listener.onProgress(100);
            listener.onSuccess(fileName, url);
        }
    }
}
