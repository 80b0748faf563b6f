/*
 * Runnable that Base64-encodes the content and stores it with saveCacheToDB, in the same encoding
 * that loadInBackground decodes.
 */
package com.raltatec.ifontchange.loader;

import com.raltatec.ifontchange.util.StringBase64;

final class SaveCacheTask implements Runnable {
    final CacheQueryCallback owner;
    final String content;

    SaveCacheTask(CacheQueryCallback callback, String str) {
        this.owner = callback;
        this.content = str;
    }

    @Override
    public final void run() {
        // The key is read when the task runs, so a CategoryLoader key changed in between saves
        // under the new key.
        owner.loader.saveCacheToDB(owner.loader.getCacheKey(), StringBase64.encode(content));
    }
}
