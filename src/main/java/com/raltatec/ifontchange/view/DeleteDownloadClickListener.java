/*
 * Removes a finished font download: first the APK at the path Utils derives from the font name,
 * then its record by download id.
 */
package com.raltatec.ifontchange.view;

import android.view.View;

import com.raltatec.ifontchange.model.MFontInfo;
import com.raltatec.ifontchange.util.Utils;

import java.io.File;

/**
 * Deletes a downloaded font file and its row.
 */
final class DeleteDownloadClickListener implements View.OnClickListener {
	final DownloadedListItem item;
	final MFontInfo fontInfo;
	final long downloadId;

	DeleteDownloadClickListener(DownloadedListItem item, MFontInfo fontInfo, long downloadId) {
		this.item = item;
		this.fontInfo = fontInfo;
		this.downloadId = downloadId;
	}

	@Override
	public final void onClick(View view) {
		// The result of delete is ignored, so the record is removed even when the file was already
		// gone or could not be deleted.
		new File(Utils.getFontDownloadPath(fontInfo.getFontName())).delete();
		item.deleteDownloadDbById(downloadId);
	}
}
