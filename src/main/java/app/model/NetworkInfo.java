/*
 * Reads the device's external address and the server time from a reply. Missing keys give an empty
 * string and 0.
 */
package app.model;

import org.json.JSONObject;

/**
 * Data request kind 3: this device's address as the server sees it, and the server's time in
 * seconds.
 */
public class NetworkInfo {
    private final String ip;
    private final long serverTime;

    public NetworkInfo(JSONObject json) {
        ip = json.optString("ip");
        // Read from the time key.
        serverTime = json.optLong("time");
    }

    public String getIp() {
        return ip;
    }

    public long getServerTime() {
        return serverTime;
    }
}
