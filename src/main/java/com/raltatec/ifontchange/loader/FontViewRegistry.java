/*
 * Keeps, per font, the TextViews waiting for that font. FontLoader adds views while a download is
 * pending, reads them when the font is ready and iterates the keys to restart downloads after a
 * pause.
 */
package com.raltatec.ifontchange.loader;

import android.widget.TextView;

import com.raltatec.ifontchange.model.Font;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

final class FontViewRegistry {
    private ConcurrentHashMap<Font, FontViewSet> fontViews;

    public FontViewRegistry() {
        this.fontViews = new ConcurrentHashMap();
    }

    /**
     * The ConcurrentHashMap key iterator is weakly consistent, so fonts added or removed during
     * resumeLoading's loop do not throw.
     */
    public final Iterator<Font> keyIterator() {
        return ((AbstractMap) this.fontViews).keySet().iterator();
    }

    public final void removeFont(Font font) {
        if (font != null) {
            this.fontViews.remove(font);
        }
    }

    /**
     * The first view for a font creates its set; later calls add to the same set, and duplicates
     * are ignored by FontViewSet.
     */
    public final void addView(Font font, TextView textView) {
        if (!this.fontViews.containsKey(font)) {
            this.fontViews.put(font, new FontViewSet(font, new ArrayList()));
        }
        this.fontViews.get(font).addView(textView);
    }

    public final FontViewSet getViews(Font font) {
        return this.fontViews.get(font);
    }
}
