/*
 * Stand-in for the file-transfer SDK's callback interfaces (com.bmob.btp.callback), which no
 * registry serves: the methods the library calls.
 */
package com.bmob.btp.callback;

public interface CommonListener extends BaseListener {
    void onSuccess();
}
