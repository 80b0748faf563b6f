/*
 * Subclasses Gson's TypeToken so List<MFontInfo> stays available at runtime for parsing, and keeps
 * the HotFontListLoader passed in.
 */
package com.raltatec.ifontchange.loader;

import com.raltatec.ifontchange.model.MFontInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class HotFontListType extends TypeToken<List<MFontInfo>> {
    HotFontListType(HotFontListLoader loader) {
        this.loader = loader;
    }

    final HotFontListLoader loader;
}
