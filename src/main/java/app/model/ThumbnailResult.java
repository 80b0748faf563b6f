/*
 * Reads a thumbnail reply's state, URL and file name with opt lookups. Absent keys give state 0,
 * which is the failure state, and empty strings.
 */
package app.model;

import org.json.JSONObject;

/**
 * Data request kind 1: state 1 made the thumbnail at url, 0 failed.
 */
public class ThumbnailResult {
    private final byte state;
    private final String url;
    private final String fileName;

    public ThumbnailResult(JSONObject json) {
        state = (byte) json.optInt("state");
        url = json.optString("url");
        fileName = json.optString("fileName");
    }

    public byte getState() {
        return state;
    }

    public String getUrl() {
        return url;
    }

    public String getFileName() {
        return fileName;
    }
}
