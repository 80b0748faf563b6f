/*
 * Parses the text cached under key group_zh into a map from group name to font list. It walks the
 * top-level JSON object entry by entry, and Gson reads each value as a list of MFontInfo using the
 * type token from GroupFontListType. Null or empty input returns null rather than an empty map.
 */
package com.raltatec.ifontchange.loader;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.raltatec.ifontchange.model.MFontInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The grouped font list: a JSON object of group name to font array.
 */
public class GroupLoader extends BaseAsyncLoader<HashMap<String, ArrayList<MFontInfo>>> {
    public GroupLoader(Context context) {
        super(context);
    }

    @Override
    protected String getCacheKey() {
        return "group_zh";
    }

    @Override
    protected HashMap<String, ArrayList<MFontInfo>> parseData(String s) {
        HashMap<String, ArrayList<MFontInfo>> data = null;
        if (!TextUtils.isEmpty(s)) {
            // A HashMap keeps no order, so the groups reach the adapter in hash order, not in the
            // order the JSON lists them.
            data = new HashMap<String, ArrayList<MFontInfo>>();
            Gson gson = new Gson();
            Type listType = new GroupFontListType(this).getType();
            // getAsJsonObject throws IllegalStateException when the top level is an array or
            // primitive, so such input ends in an exception, not null.
            JsonObject groups = JsonParser.parseString(s).getAsJsonObject();
            for (Map.Entry<String, JsonElement> group : groups.entrySet()) {
                // The copy is needed because the map's values must be ArrayList, while the Gson
                // result is only cast to List.
                data.put(group.getKey(), new ArrayList<MFontInfo>(
                        (java.util.List<MFontInfo>) gson.fromJson(group.getValue(), listType)));
            }
        }
        return data;
    }
}
