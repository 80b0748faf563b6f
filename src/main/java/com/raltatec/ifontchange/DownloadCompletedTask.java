/*
 * Marks a finished download's row in the download table as complete, then calls
 * onDownloadCompleted on each registered listener. The receiver queues it on ThreadPool once
 * DownloadManager reports a successful status. It changes the row DownloadAddTask inserted for the
 * same downloadId.
 */
package com.raltatec.ifontchange;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.os.RemoteException;

import com.raltatec.ifontchange.db.DBContract$Download;
import com.raltatec.ifontchange.util.LogUtil;

import java.util.ArrayList;
import java.util.Iterator;

final class DownloadCompletedTask implements Runnable {

    final FontDownloadManager$DownloadCompletedReceiver receiver;
    final long downloadId;

    DownloadCompletedTask(FontDownloadManager$DownloadCompletedReceiver receiver, long downloadId) {
        this.receiver = receiver;
        this.downloadId = downloadId;

    }

    @Override
    public final void run() {
        // 更新Download.flag（0：默认状态，1：下载完成，-1：下载失败）
        ContentValues values = new ContentValues();
        values.put("downloadFlag", 1); /* 完成*/

        ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();

        // The update changes only rows whose downloadId matches; if the add task never wrote one,
        // zero rows change and applyBatch raises no error for it.
        ContentProviderOperation.Builder builder =
                ContentProviderOperation.newUpdate(DBContract$Download.CONTENT_URI);
        builder.withValues(values);
        builder.withSelection("downloadId=?",
                new String[] { String.valueOf(downloadId) });
        operations.add(builder.build());

        try {
            // Uses the context the receiver stored in onReceive before queuing this task; a failed
            // write is logged and listeners are still notified.
            receiver.context.getContentResolver().applyBatch("com.raltatec.ifontchange", operations);
        } catch (RemoteException e) {
            LogUtil.e("DownloadCompletedReceiver", "updateDoanloadDB: failed");
            e.printStackTrace();
        } catch (OperationApplicationException e) {
            LogUtil.e("DownloadCompletedReceiver", "updateDoanloadDB: failed");
            e.printStackTrace();
        }

        // 处理回调事件
        // Under the manager's lock, so a listener added or removed meanwhile waits.
        synchronized (FontDownloadManager.FontDownloadManagerHolder.instance) {
            if (FontDownloadManager.downloadListeners != null && !FontDownloadManager.downloadListeners.isEmpty()) {
                Iterator<FontDownloadManager$DownloadListener> dli = FontDownloadManager.downloadListeners.iterator();
                while(dli.hasNext()) {
                    FontDownloadManager$DownloadListener listener = dli.next();
                    // Called while holding the manager singleton's lock, on whatever thread runs
                    // this task.
                    listener.onDownloadCompleted();
                }
            }
        }

    }
}
