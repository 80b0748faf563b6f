/*
 * Subclasses Gson's TypeToken so the type List<MFontInfo> survives erasure, and keeps the
 * GroupLoader passed in.
 */
package com.raltatec.ifontchange.loader;

import com.raltatec.ifontchange.model.MFontInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class GroupFontListType extends TypeToken<List<MFontInfo>> {
    GroupFontListType(GroupLoader loader) {
        this.loader = loader;
    }

    final GroupLoader loader;
}
