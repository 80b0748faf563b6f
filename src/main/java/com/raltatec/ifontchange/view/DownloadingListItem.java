/*
 * Row view for a download in progress. Each bind shows the font preview, detaches this row's
 * listener from the previous Task, creates a Task for the new download id with the system
 * DownloadManager, runs it on ThreadPool, and attaches the same listener to it. That listener is
 * created once in onFinishInflate. The cancel button gets a listener built from this row and the
 * download id. deleteDownloadDbById removes the matching provider record and only logs failures.
 */
package com.raltatec.ifontchange.view;

import android.app.DownloadManager;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.OperationApplicationException;
import android.os.Handler;
import android.os.RemoteException;
import android.support.v7.widget.PopupMenu;
import android.util.AttributeSet;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.raltatec.ifontchange.R;
import com.raltatec.ifontchange.db.DBContract$Download;
import com.raltatec.ifontchange.loader.FontLoader;
import com.raltatec.ifontchange.model.DownloadInfo;
import com.raltatec.ifontchange.model.Font;
import com.raltatec.ifontchange.model.MFontInfo;
import com.raltatec.ifontchange.util.LogUtil;
import com.raltatec.ifontchange.util.Task;
import com.raltatec.ifontchange.util.Task.TaskListener;
import com.raltatec.ifontchange.util.ThreadPool;

import java.util.ArrayList;

public class DownloadingListItem extends BaseListItem<DownloadInfo> {

	private TextView titleText;
	ProgressBar progressBar;
	ImageButton actionButton;
	PopupMenu actionMenu;
	Context context;
	DownloadManager downloadManager;
	Handler handler;
	private TaskListener taskListener;

	private Task downloadTask;

	public static final int DOWNLOADING_PROGRESS_CODE = 13;
	public static final int DOWNLOADED_PROGRESS_CODE = 23;

	public DownloadingListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		downloadManager = (DownloadManager) context
				.getSystemService(Context.DOWNLOAD_SERVICE);
		// Handler() binds to the Looper of the thread running this constructor; that thread must
		// have a Looper, or the constructor throws.
		handler = new Handler();
	}

	// Deletes the download record with the given download id
	void deleteDownloadDbById(long downloadId) {
		ArrayList<ContentProviderOperation> operations = new ArrayList<>();
		ContentProviderOperation.Builder builder = ContentProviderOperation
				.newDelete(DBContract$Download.CONTENT_URI);
		builder.withSelection("downloadId=?", new String[]{String.valueOf(downloadId)});
		operations.add(builder.build());
		// Both exceptions are logged and swallowed, so the caller cannot tell whether the delete
		// succeeded.
		try {
			context.getContentResolver().applyBatch("com.raltatec.ifontchange", operations);
		} catch (RemoteException e) {
			LogUtil.e("DownloadingListItem", "updateDoanloadDB: failed");
			e.printStackTrace();
		} catch (OperationApplicationException e) {
			LogUtil.e("DownloadingListItem", "updateDoanloadDB: failed");
			e.printStackTrace();
		}
	}

	/**
	 * Does nothing until bind has created a Task.
	 */
	public void addListener() {
		if (downloadTask != null) {
			downloadTask.addListener(this.taskListener);
		}
	}

	public void bind(final DownloadInfo info) {

		final MFontInfo item = info.getFontInfo();
		FontLoader.getInstance().loadFont(titleText,
				new Font(item.getFontName(), item.getFontPreviewUrl()), item.getFontName());

		// Must run before downloadTask is reassigned; afterwards the old Task could no longer be
		// reached, and it would keep this row's listener.
		removeListener();
		final long downloadId = info.getDownloadId();
		// A fresh Task is made on every bind, even when the same download id is bound again.
		downloadTask = new Task(downloadId, downloadManager);
		ThreadPool.execute(downloadTask);
		addListener();
		// Each bind replaces the button's listener, so it acts on the current download id.
		actionButton.setOnClickListener(new CancelDownloadClickListener(this,
				downloadId));
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		titleText = (TextView) findViewById(R.id.preview_text);
		progressBar = (ProgressBar) findViewById(R.id.downloading_progress_bar);
		actionButton = (ImageButton) findViewById(R.id.download_progress_action);
		// One listener instance per view, reused across binds, so removeListener detaches the same
		// object that addListener attached.
		taskListener = new DownloadTaskListener(this);
	}

	/**
	 * Both null checks let this run before the first bind or before inflation finishes.
	 */
	public void removeListener() {
		if ((downloadTask != null) && (taskListener != null))
			downloadTask.removeListener(this.taskListener);
	}
}
