/*
 * Listens for DownloadManager's completion broadcast and acts only on ids found in the
 * "pref_download_ids" string that FontDownloadManager.download writes. For such an id it reads the
 * download's status. On success it renames the file from .tmp to .apk and queues
 * DownloadCompletedTask; on failure it queues DownloadFailedTask and posts a notification. The
 * context field holds the context from the latest onReceive, and the queued tasks use it to reach
 * the content resolver.
 */
package com.raltatec.ifontchange;

import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.raltatec.ifontchange.util.LogUtil;
import com.raltatec.ifontchange.util.ThreadPool;
import com.raltatec.ifontchange.util.Utils$Preference;

import java.io.File;

public class FontDownloadManager$DownloadCompletedReceiver extends BroadcastReceiver {

	Context context;

	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
		String action = intent.getAction();
		if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {

			LogUtil.i("DownloadCompletedReceiver", "ACTION_DOWNLOAD_COMPLETE");
			long downloadId = 0;
			String finishedApkPath = null;

			String ids = Utils$Preference.getStringPref(context, "pref_download_ids","");
			// 获取完成的downloadId
			long extraId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);

			// An id whose text is not found in the stored id string returns here without querying
			// DownloadManager.
			if (ids.contains(String.valueOf(extraId))) {
				downloadId = extraId;
				finishedApkPath = finishDownload(context, downloadId);
			} else {
				return;
			}

			// 下载档不存在时,可能是失败
			if (TextUtils.isEmpty(finishedApkPath)) {
				// finishDownload returns null for a failed, still-pending or missing download, so
				// nothing further happens for it here.
				return;
			}
		}
	}

	/**
	 * Returns one of three values: the local path of a successful file, renamed to .apk when
	 * possible; the raw local URI string if the rename fails; or null in every other case. Rows
	 * whose status is neither successful nor failed are passed over with no task queued.
	 */
	private String finishDownload(Context context, long downloadId) {
		String destFilePath = null;
		DownloadManager downloadManager = (DownloadManager) context
				.getSystemService(Context.DOWNLOAD_SERVICE);

		DownloadManager.Query query = new DownloadManager.Query();
		query.setFilterById(downloadId);
		Cursor cursor = downloadManager.query(query);
		boolean downloadFailed = false;

		if (cursor != null) {
			try {
				final int STATUS_COLUMN_ID = cursor
						.getColumnIndex(DownloadManager.COLUMN_STATUS);
				final int URI_COLUMN_ID = cursor
						.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI);

				if (cursor.moveToFirst()) {
					do {
						int downloadStatus = cursor.getInt(STATUS_COLUMN_ID);

						// 下载成功的场合
						if (DownloadManager.STATUS_SUCCESSFUL == downloadStatus) {
							String uriString = cursor.getString(URI_COLUMN_ID);
							// 处理路径中的中文问题
							String tempPath = Uri.parse(uriString).getPath();
							File tempFile = new File(tempPath);
							// Every ".tmp" in the path is replaced, for example
							// /sdcard/xFont/.download/font_Kai.tmp becomes
							// /sdcard/xFont/.download/font_Kai.apk.
							destFilePath = tempPath.replace(".tmp", ".apk");
							File destFile = new File(destFilePath);
							// 下载完成后修改apk文件名称.tmp->.apk
							if (tempFile.renameTo(destFile)) {
								destFilePath = tempPath.replace(".tmp", ".apk");
							} else {
								// 还原
								destFilePath = uriString;
							}

							// 更新Download数据库标识（0未下，1下载完成，-1下载失败）
							ThreadPool.execute(new DownloadCompletedTask(this, downloadId));

							break;
						}

						// 下载失败的场合
						if (DownloadManager.STATUS_FAILED == downloadStatus) {
							downloadFailed = true;
							// 通知失败
							ThreadPool.execute(new DownloadFailedTask(this, downloadId));
							break;
						}

					} while (cursor.moveToNext());
				}
			} finally {
				cursor.close();
			}
		}


		// Built only on failure and only after the cursor is closed; tapping it opens the system
		// downloads list and removes it, and it plays the default sound.
		if (downloadFailed) {
			Resources res = context.getResources();
			CharSequence tickerText = res.getString(R.string.download_failed_title);
			CharSequence contentTitle = res.getString(R.string.download_failed_title);
			CharSequence contentText = res.getString(R.string.download_failed_text);
			Intent intent = new Intent();
			intent.setAction(DownloadManager.ACTION_VIEW_DOWNLOADS);
			NotificationManager nm = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			Notification notification = new Notification.Builder(context).setSmallIcon(R.drawable.ic_download_failed)
					.setTicker(tickerText).setWhen(System.currentTimeMillis())
					.setContentTitle(contentTitle).setContentText(contentText)
					.setContentIntent(PendingIntent.getActivity(context, 0, intent,
							PendingIntent.FLAG_UPDATE_CURRENT))
					.setAutoCancel(true).setDefaults(Notification.DEFAULT_SOUND).build();
			// The id is fixed, so a later failure replaces an earlier failure notification still
			// on screen instead of adding another.
			nm.notify(2131165792, notification);
		}

		return destFilePath;
	}
}
