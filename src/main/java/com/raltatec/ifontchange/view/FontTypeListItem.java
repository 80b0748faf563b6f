/*
 * Row view that shows only a font type's name. onFinishInflate finds the type_name view, and bind
 * then sets it from the item, so bind needs inflation to be done.
 */
package com.raltatec.ifontchange.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.raltatec.ifontchange.R;
import com.raltatec.ifontchange.model.FontTypeInfo;

public class FontTypeListItem extends BaseListItem<FontTypeInfo> {

	private TextView nameText;

	public FontTypeListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void bind(FontTypeInfo item) {
		nameText.setText(item.getName());
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		nameText = (TextView) findViewById(R.id.type_name);
	}
}
