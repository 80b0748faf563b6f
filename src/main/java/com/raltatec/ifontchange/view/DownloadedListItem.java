/*
 * Row view for a finished download. bind shows the font preview and gives the delete control a
 * listener built from this row, the font info and the download id. deleteDownloadDbById removes
 * the matching record through the app's content provider. The views are looked up in
 * onFinishInflate, which must run before bind.
 */
package com.raltatec.ifontchange.view;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.OperationApplicationException;
import android.os.RemoteException;
import android.util.AttributeSet;
import android.widget.TextView;

import com.raltatec.ifontchange.R;
import com.raltatec.ifontchange.db.DBContract$Download;
import com.raltatec.ifontchange.loader.FontLoader;
import com.raltatec.ifontchange.model.DownloadInfo;
import com.raltatec.ifontchange.model.Font;
import com.raltatec.ifontchange.model.MFontInfo;
import com.raltatec.ifontchange.util.LogUtil;

import java.util.ArrayList;

public class DownloadedListItem extends BaseListItem<DownloadInfo> {

	private TextView previewText;
	/**
	 * deleteView and context are package-private, so other classes in this package can reach them.
	 */
	TextView deleteView;
	Context context;

	public DownloadedListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	// Deletes the download record with the given download id
	void deleteDownloadDbById(long downloadId) {
		ArrayList<ContentProviderOperation> operations = new ArrayList<>();
		ContentProviderOperation.Builder builder = ContentProviderOperation
				.newDelete(DBContract$Download.CONTENT_URI);
		// One delete operation whose selection matches the downloadId column; for example, id 42
		// becomes the selection argument "42".
		builder.withSelection("downloadId=?", new String[]{String.valueOf(downloadId)});
		operations.add(builder.build());
		// Failures are only logged, so the caller gets no signal about whether the record was
		// removed.
		try {
			context.getContentResolver().applyBatch("com.raltatec.ifontchange", operations);
		} catch (RemoteException e) {
			LogUtil.e("DownloadedListItem", "deleteDownloadDbById: failed");
			e.printStackTrace();
		} catch (OperationApplicationException e) {
			LogUtil.e("DownloadedListItem", "deleteDownloadDbById: failed");
			e.printStackTrace();
		}
	}

	@Override
	public void bind(final DownloadInfo info) {

		final MFontInfo item = info.getFontInfo();
		final long downloadId = info.getDownloadId();
		FontLoader.getInstance().loadFont(previewText,
				new Font(item.getFontName(), item.getFontPreviewUrl()), item.getFontName());
		// Each bind replaces the previous listener, so a reused row acts on the current item's
		// download id.
		deleteView.setOnClickListener(new DeleteDownloadClickListener(this, item, downloadId));
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		previewText = (TextView) findViewById(R.id.preview_text);
		deleteView = (TextView) findViewById(R.id.delete_downloaded);
	}

}
