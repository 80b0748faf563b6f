/*
 * Starts font downloads through the system DownloadManager and keeps the set of listeners told
 * about download events. download checks external storage and enqueues a request into a .tmp file.
 * It then records the returned id in the "pref_download_ids" preference that the completion
 * receiver reads, and queues DownloadAddTask to store the font in the download table. The single
 * instance lives in a holder class, and its lock guards the listener set for both the synchronized
 * methods here and the task classes. The static context is replaced on every getInstance call and
 * used by all later work.
 */
package com.raltatec.ifontchange;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import com.raltatec.ifontchange.model.MFontInfo;
import com.raltatec.ifontchange.util.ThreadPool;
import com.raltatec.ifontchange.util.ToastUtil;
import com.raltatec.ifontchange.util.Utils$Preference;
import com.raltatec.ifontchange.view.CustomDialog;
import com.raltatec.ifontchange.view.QuitDialogContentView;

import java.util.HashSet;

public class FontDownloadManager {

    static Context context;
    /**
     * The holder class is initialized on first access to instance, which runs the private
     * constructor exactly once and creates the listener set.
     */
    static class FontDownloadManagerHolder {
        static final FontDownloadManager instance = new FontDownloadManager();
    }

    /**
     * The task classes read this set directly to fire callbacks, holding the instance's lock as
     * the synchronized methods do.
     */
    static HashSet<FontDownloadManager$DownloadListener> downloadListeners;
    /**
     * Returns the live set rather than a copy, so changes made through it affect which listeners
     * are notified.
     */
    public static HashSet<FontDownloadManager$DownloadListener> getDownloadListeners() {
        return downloadListeners;
    }

    /**
     * Each call replaces the shared context, so the latest caller's context is the one used by
     * download, DownloadAddTask and the settings dialog listener.
     */
    public static FontDownloadManager getInstance(Context context) {
        FontDownloadManager.context = context;
        return FontDownloadManagerHolder.instance;
    }

    private FontDownloadManager() {
        downloadListeners = new HashSet<FontDownloadManager$DownloadListener>();
    }

    /**
     * A null listener is ignored, the set is created if missing, and a listener already present is
     * not added twice.
     */
    public synchronized void addDownloadListener(FontDownloadManager$DownloadListener listener) {
        if (listener == null) {
            return;
        }

        if (downloadListeners == null) {
            downloadListeners = new HashSet<FontDownloadManager$DownloadListener>();
        }
        if (!downloadListeners.contains(listener)) {
            downloadListeners.add(listener);
        }
    }

    public synchronized void removeDownloadListener(FontDownloadManager$DownloadListener listener) {
        if (listener == null || downloadListeners == null) {
            return;
        }

        downloadListeners.remove(listener);
    }

    /**
     * Returns true only when the state is MEDIA_MOUNTED; a read-only mount reports a different
     * state and gives false.
     */
    public boolean isExternalStorageAvailable() {
        final String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)
                && !Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            return true;

        }
        else {
            return false;
        }
    }

    /**
     * fontInfo must be non-null, since its font name builds both the file name and the title;
     * every early return leaves the preference and the table unchanged.
     */
    public void download(String uri, MFontInfo fontInfo) {
        if (!isExternalStorageAvailable()) {
            ToastUtil.show(context, R.string.download_error_external_unavailabled, Toast.LENGTH_LONG);
            return;
        }

        DownloadManager downloadManager =
                (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(uri));
        request.setShowRunningNotification(true);
        try {
            // The file goes to the public external directory under /xFont/.download as
            // font_<name>.tmp, and the receiver later renames it to .apk. An IllegalStateException
            // here is reported as unavailable storage.
            request.setDestinationInExternalPublicDir("/xFont/.download", "font_" + fontInfo.getFontName() + ".tmp");
        } catch (IllegalStateException e) {
            ToastUtil.show(context, R.string.download_error_external_unavailabled, Toast.LENGTH_LONG);
            return;
        }
        request.setTitle(fontInfo.getFontName());

        long downloadId = 0;
        try {
            downloadId = downloadManager.enqueue(request);
            ToastUtil.show(context, context.getString(R.string.font_downloading_hint,fontInfo.getFontName()));

            // Only a successful enqueue reaches the toast naming the font and this broadcast.
            Intent killIntent = new Intent("font-detail-action-kill");
            context.sendBroadcast(killIntent);
        } catch (IllegalArgumentException e) {
            // An IllegalArgumentException from enqueue shows a dialog whose left button, through
            // DownloadSettingsClickListener, opens the downloads provider's settings page.
            QuitDialogContentView contentView = new QuitDialogContentView(
                    context,
                    R.string.download_error_disabled_prompt);
            CustomDialog dialog = new CustomDialog(
                    context,
                    R.string.go_to_settings,
                    R.string.quit_dialog_btn_exit,
                    R.string.download_error_disabled_title,
                    0,
                    contentView,
                    true,
                    false,
                    true);
            dialog.setOnButtonClickListener(new DownloadSettingsClickListener(this, dialog));
            dialog.show();
            return;
        }

        String newDownloadIds = String.valueOf(downloadId);

        String ids = Utils$Preference.getStringPref(context, "pref_download_ids","");
        // For example, an empty string with new id 7 gives "7", and "7" with new id 12 gives
        // "7,12"; an id whose text is already found in the string is not appended.
        StringBuilder sb = new StringBuilder(ids);
        // 把新下载的资源id写入preference
        if (TextUtils.isEmpty(ids)) {
            sb.append(newDownloadIds);
        } else {
            if (sb.indexOf(newDownloadIds) == -1) {
                sb.append(",");
                sb.append(newDownloadIds);
            }
        }
        // The id is saved before DownloadAddTask is queued, so the receiver can match the
        // completion broadcast even if the table row is not yet written.
        Utils$Preference.setStringPref(context, "pref_download_ids", sb.toString());

        // 保存新下载的资源数据到数据库
        ThreadPool.execute(new DownloadAddTask(this, downloadId, fontInfo));
    }

}
