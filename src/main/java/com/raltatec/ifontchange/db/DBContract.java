package com.raltatec.ifontchange.db;

import android.net.Uri;

public class DBContract {

	public final static String AUTHORITY = "com.raltatec.ifontchange";
	public final static Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);
}
