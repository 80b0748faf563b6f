/*
 * Subclasses Gson's TypeToken so List<MFontInfo> stays available at runtime for parsing, and keeps
 * the NewFontListLoader passed in.
 */
package com.raltatec.ifontchange.loader;

import com.raltatec.ifontchange.model.MFontInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class NewFontListType extends TypeToken<List<MFontInfo>> {
    NewFontListType(NewFontListLoader loader) {
        this.loader = loader;
    }

    final NewFontListLoader loader;
}
