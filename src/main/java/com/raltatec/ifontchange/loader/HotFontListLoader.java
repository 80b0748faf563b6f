/*
 * Loads the hot font list under the fixed cache key "hot_zh". It parses the JSON into MFontInfo
 * objects using the Type that HotFontListType supplies.
 */
package com.raltatec.ifontchange.loader;

import android.content.Context;
import android.text.TextUtils;

import com.raltatec.ifontchange.model.MFontInfo;
import com.google.gson.Gson;

import java.util.ArrayList;

public class HotFontListLoader extends BaseAsyncLoader<ArrayList<MFontInfo>> {

    public HotFontListLoader(Context context) {
        super(context);
    }

    @Override
    protected String getCacheKey() {
        return "hot_zh";
    }

    @Override
    protected ArrayList<MFontInfo> parseData(String s) {
        // Returns null, not an empty list, when the text is empty.
        ArrayList<MFontInfo> data = null;
        if (!TextUtils.isEmpty(s)) {
            data = new Gson().fromJson(s, new HotFontListType(this).getType());
        }
        return data;
    }


}
