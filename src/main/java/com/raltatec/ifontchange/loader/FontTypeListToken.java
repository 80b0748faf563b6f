/*
 * Gson TypeToken subclass whose getType yields List<FontTypeInfo>, used by
 * FontTypeListLoader.parseData to read a JSON array.
 */
package com.raltatec.ifontchange.loader;

import com.raltatec.ifontchange.model.FontTypeInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class FontTypeListToken extends TypeToken<List<FontTypeInfo>> {
    final FontTypeListLoader loader;

    FontTypeListToken(FontTypeListLoader loader) {
        super();
        this.loader = loader;
    }
}
