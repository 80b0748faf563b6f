/*
 * Reads a file handshake reply. sign is compared with the UploadSign constants, and index names
 * the chunk to continue from. Each is 0 when absent, and url is then empty.
 */
package app.model;

import org.json.JSONObject;

/**
 * The server's answer to a file handshake: how to go on (UploadSign), the chunk index to resume
 * or resend from, and the relative URL of a file it already holds.
 */
public class UploadHandshake {
    private final int sign;
    private final int index;
    private final String url;

    public UploadHandshake(JSONObject json) {
        sign = json.optInt("sign");
        index = json.optInt("index");
        url = json.optString("url");
    }

    public int getSign() {
        return sign;
    }

    public int getIndex() {
        return index;
    }

    public String getUrl() {
        return url;
    }
}
