/*
 * Gson TypeToken subclass whose getType yields List<MFontInfo>, holding a reference to its
 * GroupLoader.
 */
package com.raltatec.ifontchange.loader;

import com.raltatec.ifontchange.model.MFontInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class GroupFontListToken extends TypeToken<List<MFontInfo>> {
    final GroupLoader loader;

    GroupFontListToken(GroupLoader loader) {
        super();
        this.loader = loader;
    }
}
