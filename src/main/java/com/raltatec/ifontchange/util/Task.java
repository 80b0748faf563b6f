/*
 * Tracks one DownloadManager entry by polling it about once a second and sending the bytes
 * downloaded and the total size to every registered listener. run() loops until the entry reports
 * success or failure, or until the query returns no row. Each pass opens a new cursor and closes
 * it before the next one. Listeners can be added or removed from other threads while the loop
 * runs.
 */
package com.raltatec.ifontchange.util;

import android.app.DownloadManager;
import android.database.Cursor;

import java.util.Iterator;
import java.util.Vector;

public class Task implements Runnable {

    public interface TaskListener {
        public void onProgressChanged(int bytes_downloaded,
                                      int bytes_total);

    }

    private DownloadManager downloadManager;
    private long taskId;
    /**
     * Vector synchronizes each add and remove, so other threads can register or unregister while
     * run() is polling.
     */
    private Vector<TaskListener> listeners = new Vector<TaskListener>();

    public Task(long taskId,
                DownloadManager downloadManager) {

        this.taskId = taskId;
        this.downloadManager = downloadManager;

    }

    public void addListener(TaskListener listener) {
        listeners.add(listener);
    }

    public void removeListener(TaskListener listener) {
        listeners.remove(listener);
    }

    /**
     * Returns as soon as the entry is gone or the query yields no row, and stops after a
     * successful or failed poll.
     */
    @Override
    public void run() {
        Cursor cursor = null;
        while (true) {

            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(taskId);
            cursor = downloadManager.query(query);
            // A null or empty cursor means no entry exists for this id, so polling stops at once
            // and listeners get nothing.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                int bytes_downloaded = cursor
                        .getInt(cursor
                                .getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                int bytes_total = cursor
                        .getInt(cursor
                                .getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));

                if (!listeners.isEmpty()) {
                    Iterator<TaskListener> iterator = listeners.iterator();
                    while (iterator.hasNext()) {
                        TaskListener listener = iterator.next();
                        listener.onProgressChanged(bytes_downloaded,
                                bytes_total);
                    }
                }

                // Status is read after listeners are notified, so the final byte counts are still
                // reported before a successful or failed download ends the loop. Pending, running
                // and paused entries keep polling.
                int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                if (status == DownloadManager.STATUS_SUCCESSFUL || status == DownloadManager.STATUS_FAILED) {
                    break;
                }
            } else {
                if (cursor != null)
                    cursor.close();
                return;
            }

            try {
                // Each cursor is closed before the sleep, so only the current cursor is open at
                // any time.
                cursor.close();
                Thread.sleep(1000);
                continue;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // Clears any pending interrupt flag on the thread before it returns.
        Thread.interrupted();

        // Closes the cursor from the last pass, which the break skipped.
        cursor.close();

    }
}
