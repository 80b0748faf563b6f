/*
 * Gson TypeToken subclass whose getType yields List<MFontInfo>, used by CategoryLoader.parseData
 * to read a JSON array.
 */
package com.raltatec.ifontchange.loader;

import com.raltatec.ifontchange.model.MFontInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class CategoryFontListToken extends TypeToken<List<MFontInfo>> {
    final CategoryLoader loader;

    CategoryFontListToken(CategoryLoader loader) {
        super();
        this.loader = loader;
    }
}
