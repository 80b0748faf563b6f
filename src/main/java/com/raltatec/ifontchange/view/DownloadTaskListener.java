/*
 * Turns the reported byte counts into a percentage on the row's progress bar.
 */
package com.raltatec.ifontchange.view;

import com.raltatec.ifontchange.util.Task;

/**
 * Shows a download's progress on its row. Task calls it on a pool thread, so the update is
 * posted to the row's handler.
 */
final class DownloadTaskListener implements Task.TaskListener {
	final DownloadingListItem item;

	DownloadTaskListener(DownloadingListItem item) {
		this.item = item;
	}

	@Override
	public final void onProgressChanged(final int bytesDownloaded, final int bytesTotal) {
		item.handler.post(new Runnable() {
			@Override
			public void run() {
				// The total is -1 until DownloadManager knows the size.
				item.progressBar.setIndeterminate(bytesTotal <= 0);
				if (bytesTotal > 0) {
					// 100L makes the multiply long so large files don't overflow int; 30,000,000
					// of 60,000,000 bytes gives 50.
					item.progressBar.setProgress((int) (100L * bytesDownloaded / bytesTotal));
				}
			}
		});
	}
}
