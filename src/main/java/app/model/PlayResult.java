/*
 * Holds a video play reply's state and URL. withCommand attaches the request's type and key
 * afterwards and returns the same object, so it can follow the constructor in one expression.
 */
package app.model;

import app.protocol.CommandKey;

import org.json.JSONObject;

/**
 * Data request kind 5: the play address of a video (state 0 or 1), or a failed conversion (2),
 * with the request it answers.
 */
public class PlayResult {
    private final byte state;
    private final String url;
    private int type;
    private CommandKey key;

    public PlayResult(JSONObject json) {
        // The int is narrowed to a byte, so only values from -128 to 127 keep their value.
        state = (byte) json.optInt("state");
        url = json.optString("url");
    }

    public PlayResult withCommand(int type, CommandKey key) {
        this.type = type;
        this.key = key;
        return this;
    }

    public byte getState() {
        return state;
    }

    public String getUrl() {
        return url;
    }
}
