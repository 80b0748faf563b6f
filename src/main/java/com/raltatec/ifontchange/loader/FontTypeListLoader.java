/*
 * Loads the list of font categories under the fixed cache key "font_category", read from the local
 * cache and from Bmob, and parses the JSON into FontTypeInfo objects.
 */
package com.raltatec.ifontchange.loader;

import android.content.Context;
import android.text.TextUtils;

import com.raltatec.ifontchange.model.FontTypeInfo;
import com.google.gson.Gson;

import java.util.ArrayList;

public class FontTypeListLoader extends BaseAsyncLoader<ArrayList<FontTypeInfo>> {


    public FontTypeListLoader(Context context) {
        super(context);
    }

    @Override
    protected String getCacheKey() {
        return "font_category";
    }

    @Override
    protected ArrayList<FontTypeInfo> parseData(String s) {
        // Returns null, not an empty list, when the text is empty.
        ArrayList<FontTypeInfo> data = null;
        if (!TextUtils.isEmpty(s)) {
            data = new Gson().fromJson(s, new FontTypeListToken(this).getType());
        }
        return data;
    }
}
