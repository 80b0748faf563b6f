/*
 * Parses the dispatch server's reply with strict getters. A missing or mistyped host, port or
 * token makes the constructor throw JSONException.
 */
package app.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The dispatch server's answer: the job server's address and the token to show it.
 */
public class HandshakeResult {
    private final String host;
    private final int port;
    private final String token;

    public HandshakeResult(JSONObject json) throws JSONException {
        host = json.getString("host");
        port = json.getInt("port");
        // TaskManager.createTask sends this token as the body of the second handshake.
        token = json.getString("token");
    }

    public String getJobServerHost() {
        return host;
    }

    public int getJobServerPort() {
        return port;
    }

    public String getToken() {
        return token;
    }
}
