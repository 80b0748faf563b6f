/*
 * Reads a slicing task's state and progress. Both are narrowed to bytes and default to 0 when
 * absent.
 */
package app.model;

import org.json.JSONObject;

/**
 * Data request kind 4: a slicing task's state (1 running, 3 done) and progress.
 */
public class SubmitResult {
    private final byte state;
    private final byte progress;

    public SubmitResult(JSONObject json) {
        state = (byte) json.optInt("state");
        progress = (byte) json.optInt("progress");
    }

    public byte getState() {
        return state;
    }

    public byte getProgress() {
        return progress;
    }
}
