/*
 * Cursor-backed adapter for downloaded fonts. bindView reads each row's downloadId, downloadFlag
 * and fontInfo columns into a DownloadInfo. The fontInfo text goes through StringBase64.decode,
 * and Gson parses the result into an MFontInfo. The finished DownloadInfo is bound to a
 * DownloadedListItem row and set as its tag.
 */
package com.raltatec.ifontchange.adapter;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raltatec.ifontchange.R;
import com.raltatec.ifontchange.model.DownloadInfo;
import com.raltatec.ifontchange.model.MFontInfo;
import com.raltatec.ifontchange.util.StringBase64;
import com.raltatec.ifontchange.view.DownloadedListItem;
import com.google.gson.Gson;

/**
 * 已下载列表适配器
 */
public class DownloadedListAdapter extends CursorAdapter {
	/**
	 * A single Gson instance is made in the constructor and reused for every row this adapter
	 * binds.
	 */
	private Gson gson;

	public DownloadedListAdapter(Context context, Cursor c) {
		super(context, c, 0);
		gson = new Gson();
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		if (view instanceof DownloadedListItem) {
			DownloadInfo downloadedData = null;
			// With a null cursor the row is still bound and tagged, but with null instead of a
			// DownloadInfo.
			if (cursor != null) {
				downloadedData = new DownloadInfo();
				downloadedData.setDownloadId(cursor.getLong(cursor
						.getColumnIndex("downloadId")));
				downloadedData.setDownloadFlag(cursor.getInt(cursor
						.getColumnIndex("downloadFlag")));
				String json = cursor.getString(cursor
						.getColumnIndex("fontInfo"));
				MFontInfo fontInfo = gson.fromJson(StringBase64.decode(json),
						MFontInfo.class);
				downloadedData.setFontInfo(fontInfo);
			}
			((DownloadedListItem) view).bind(downloadedData);
			view.setTag(downloadedData);
		}
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		return LayoutInflater.from(context).inflate(
				R.layout.downloaded_list_item_layout, parent, false);
	}
}
