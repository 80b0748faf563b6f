/*
 * Stand-in for the file-transfer SDK's helper (com.bmob.utils.This): serialising the scale
 * models, the device address that both ends put in the DES key, and a report task's initial
 * count.
 */
package com.bmob.utils;

import org.json.JSONArray;

import java.net.InetAddress;

public class This {

    public static String V(JSONArray scaleModels) {
        return scaleModels == null ? "" : scaleModels.toString();
    }

    /**
     * This device's address as the servers see it. The stand-in servers run on this machine,
     * so they see it on the loopback interface.
     */
    public static String C(boolean ipv4) {
        return InetAddress.getLoopbackAddress().getHostAddress();
    }

    /** How many reports a task makes: one, or ef for a task with a frequency type. */
    public static int Code(long ef, String eftype) {
        return eftype == null || eftype.isEmpty() ? 1 : (int) Math.max(ef, 1);
    }
}
