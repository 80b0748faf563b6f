/*
 * Records a newly enqueued font download in the download table, then tells every registered
 * listener that a download was added. FontDownloadManager.download queues it through ThreadPool
 * right after it saves the id to preferences. The receiver's completed and failed tasks later
 * update the same row by downloadId. The row write goes through the content resolver as one batch.
 * The listener loop holds the manager singleton's lock, the same lock the manager's synchronized
 * add and remove methods take.
 */
package com.raltatec.ifontchange;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.os.RemoteException;

import com.raltatec.ifontchange.db.DBContract$Download;
import com.raltatec.ifontchange.model.MFontInfo;
import com.raltatec.ifontchange.util.LogUtil;
import com.raltatec.ifontchange.util.StringBase64;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Iterator;

final class DownloadAddTask implements Runnable {

    final FontDownloadManager manager;
    final long downloadId;
    final MFontInfo fontInfo;

    DownloadAddTask(FontDownloadManager manager, long downloadId, MFontInfo fontInfo) {
        this.manager = manager;
        this.downloadId = downloadId;
        this.fontInfo = fontInfo;
    }

    @Override
    public final void run() {
        // The table write is skipped when downloadId is 0 or fontInfo is null, but the listeners
        // below are still told a download was added.
        LogUtil.i("FontDownloadManager", "saveDownloadToDB: " + downloadId);

        // 同时将Download记录插入download表中
        if ( downloadId != 0 && fontInfo != null) {
            String jsonStr = new Gson().toJson(fontInfo); // json字符串
            // 插入记录
            ContentValues values = new ContentValues();
            values.put("downloadId", downloadId);
            // The font is stored as its Gson JSON passed through StringBase64.encode, so code
            // reading this column must decode it before parsing.
            values.put("fontInfo",StringBase64.encode(jsonStr));
            values.put("downloadFlag", 0 /* 默认0为未完成*/);

            ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
            // 删除旧的download记录（根据downlaodId删除）
            ContentProviderOperation.Builder builder = ContentProviderOperation.newDelete(DBContract$Download.CONTENT_URI);
            // Deleting any row with the same downloadId ahead of the insert means recording an id
            // again replaces its row rather than adding a second one.
            builder.withSelection("downloadId=?",
                    new String[] { String.valueOf(downloadId)});
            operations.add(builder.build());

            // 插入download表
            builder = ContentProviderOperation.newInsert(DBContract$Download.CONTENT_URI);
            builder.withValues(values);
            operations.add(builder.build());
            try {
                // A RemoteException or OperationApplicationException is only logged; the task
                // still notifies listeners even though nothing was saved.
                FontDownloadManager.context.getContentResolver().applyBatch("com.raltatec.ifontchange", operations);
            } catch (RemoteException e) {
                LogUtil.e("FontDownloadManager", "saveDownloadToDB: failed");
                e.printStackTrace();
            } catch (OperationApplicationException e) {
                LogUtil.e("FontDownloadManager", "saveDownloadToDB: failed");
                e.printStackTrace();
            }
        }

        // 处理回调事件
        // Under the manager's lock, so a listener added or removed meanwhile waits.
        synchronized (FontDownloadManager.FontDownloadManagerHolder.instance) {
            if (FontDownloadManager.downloadListeners != null && !FontDownloadManager.downloadListeners.isEmpty()) {
                Iterator<FontDownloadManager$DownloadListener> dli = FontDownloadManager.downloadListeners.iterator();
                while(dli.hasNext()) {
                    FontDownloadManager$DownloadListener listener = dli.next();
                    // Each callback runs inside the lock on whatever thread runs this task, so a
                    // slow listener holds up the manager's add and remove calls.
                    listener.onDownloadAdd();
                }
            }
        }
    }
}
