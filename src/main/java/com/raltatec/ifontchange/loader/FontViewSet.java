/*
 * Holds the TextViews registered for one font, keeping each view at most once by comparing
 * identity with a linear scan before adding.
 */
package com.raltatec.ifontchange.loader;

import android.widget.TextView;

import com.raltatec.ifontchange.model.Font;

import java.util.ArrayList;
import java.util.Iterator;

final class FontViewSet {
    public Font font;
    public ArrayList<TextView> views;

    public FontViewSet(Font font, ArrayList<TextView> views) {
        this.font = font;
        this.views = views;
    }

    public final void addView(TextView textView) {
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            if (((TextView) it.next()) == textView) {
                return;
            }
        }
        this.views.add(textView);
    }
}
