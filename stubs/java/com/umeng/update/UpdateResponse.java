/*
 * Stand-in for the Umeng update service: an available update.
 */
package com.umeng.update;

public class UpdateResponse {
    final String version;
    final String updateLog;

    UpdateResponse(String version, String updateLog) {
        this.version = version;
        this.updateLog = updateLog;
    }
}
