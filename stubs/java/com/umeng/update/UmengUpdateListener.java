/*
 * Stand-in for the Umeng update service: the answer of an update check (0 update, 1 none).
 */
package com.umeng.update;

public interface UmengUpdateListener {
    void onUpdateReturned(int code, UpdateResponse response);
}
