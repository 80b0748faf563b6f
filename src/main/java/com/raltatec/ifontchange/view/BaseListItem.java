/*
 * Base for list-row views: a RelativeLayout built from XML whose subclasses fill their child views
 * from one item of type T in bind.
 */
package com.raltatec.ifontchange.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public abstract class BaseListItem<T> extends RelativeLayout {

	public BaseListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public abstract void bind(T item);
}
