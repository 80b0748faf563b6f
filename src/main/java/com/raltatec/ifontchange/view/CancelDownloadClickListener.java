/*
 * Detaches the row's listener, removes the download from DownloadManager, then deletes its record
 * by id.
 */
package com.raltatec.ifontchange.view;

import android.view.View;

/**
 * Cancels a running download and removes its row.
 */
final class CancelDownloadClickListener implements View.OnClickListener {
	final DownloadingListItem item;
	final long downloadId;

	CancelDownloadClickListener(DownloadingListItem item, long downloadId) {
		this.item = item;
		this.downloadId = downloadId;
	}

	@Override
	public final void onClick(View view) {
		item.removeListener();
		// DownloadManager.remove cancels a running download and deletes its partial file.
		item.downloadManager.remove(downloadId);
		item.deleteDownloadDbById(downloadId);
	}
}
