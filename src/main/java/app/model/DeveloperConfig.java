/*
 * Reads the developer configuration reply with opt lookups. A missing key gives an empty string, 0
 * or null instead of an exception.
 */
package app.model;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Data request kind 0: the developer's file host, file size limit and image scale models.
 */
public class DeveloperConfig {
    private final String dns;
    private final long fileLimit;
    private final JSONArray scaleModels;

    public DeveloperConfig(JSONObject json) {
        dns = json.optString("dns");
        fileLimit = json.optLong("fileLimit");
        // Null when the reply has no scaleModels array.
        scaleModels = json.optJSONArray("scaleModels");
    }

    public String getDns() {
        return dns;
    }

    public long getFileLimit() {
        return fileLimit;
    }

    public JSONArray getScaleModels() {
        return scaleModels;
    }
}
