/*
 * Runnable that gives a ThumbnailListener the file name and full URL of a generated thumbnail,
 * skipping a null listener.
 */
package app.command;

import com.bmob.btp.callback.ThumbnailListener;

final class ThumbnailSuccessTask implements Runnable {
    private final ThumbnailListener listener;
    private final String fileName;
    private final String url;
    ThumbnailSuccessTask(ThumbnailListener listener, String fileName, String url) {
        this.listener = listener;
        this.fileName = fileName;
        this.url = url;
    }
    @Override
    public final void run() {
        if (listener != null)
            listener.onSuccess(fileName, url);
    }
}
