/*
 * Stand-in for the file-transfer SDK's callback interfaces (com.bmob.btp.callback), which no
 * registry serves: the methods the library calls.
 */
package com.bmob.btp.callback;

public interface ThumbnailListener extends BaseListener {
    void onSuccess(String fileName, String url);
}
