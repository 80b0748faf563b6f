/*
 * Loads the font list for one category. The key given to the constructor serves both as the local
 * cache row key and as the Bmob cacheKey, and the JSON is parsed into MFontInfo objects.
 */
package com.raltatec.ifontchange.loader;

import android.content.Context;
import android.text.TextUtils;

import com.raltatec.ifontchange.model.MFontInfo;
import com.google.gson.Gson;

import java.util.ArrayList;

public class CategoryLoader extends BaseAsyncLoader<ArrayList<MFontInfo>> {
    private String categoryKey;

    public CategoryLoader(Context context, String key) {
        super(context);
        categoryKey = key;
    }

    @Override
    protected String getCacheKey() {
        return categoryKey;
    }

    public String getCategoryTypeKey() {
        return categoryKey;
    }

    @Override
    protected ArrayList<MFontInfo> parseData(String str) {
        ArrayList<MFontInfo> data = null;
        if (!TextUtils.isEmpty(str)) {
            // Empty text gives null rather than an empty list, so callers must handle null.
            data = new Gson().fromJson(str, new CategoryFontListToken(this).getType());
        }
        return data;
    }

    /**
     * Changes the key used by the next load only; nothing is reloaded here.
     */
    public void setCategoryTypeKey(String cateKey) {
        categoryKey = cateKey;
    }
}
