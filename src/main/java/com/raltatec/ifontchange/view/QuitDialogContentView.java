/*
 * Builds a 16sp black TextView holding either a string resource or literal text; the resource
 * constructor resolves the string and delegates to the text one.
 */
package com.raltatec.ifontchange.view;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

import com.raltatec.ifontchange.R;

/**
 * The text body of a CustomDialog.
 */
public class QuitDialogContentView extends TextView {

	public QuitDialogContentView(Context context, int stringRes) {
		this(context, context.getString(stringRes));
	}

	public QuitDialogContentView(Context context, String text) {
		super(context);
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		setTextColor(context.getResources().getColor(R.color.black));
		setText(text);
	}
}
