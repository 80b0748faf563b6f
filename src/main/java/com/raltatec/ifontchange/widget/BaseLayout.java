/*
 * Adds no behaviour to LinearLayout and offers only the constructor used when inflating from XML.
 */
package com.raltatec.ifontchange.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Root of layout_base: the title bar above the content container.
 */
public class BaseLayout extends LinearLayout {

    public BaseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
