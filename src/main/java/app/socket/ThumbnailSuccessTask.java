/*
 * Passes a thumbnail path to the listener's onSuccess when run on the main thread, and skips a
 * null listener.
 */
package app.socket;

import com.bmob.btp.callback.LocalThumbnailListener;

final class ThumbnailSuccessTask implements Runnable {
    private final LocalThumbnailListener listener;
    private final String path;

    ThumbnailSuccessTask(LocalThumbnailListener l, String p) {
        this.listener = l;
        this.path = p;
    }

    @Override
    public final void run() {
        if (listener != null) {
            listener.onSuccess(path);
        }
    }
}
