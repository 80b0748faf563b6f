/*
 * Loads one loader's cached list from the cloud query result. On a non-empty result it parses the
 * first row's text into the loader's mResult, signals the loader's handler, and, if the loader
 * wants a local copy, passes the raw text to SaveCacheTask. An empty result or an error is only
 * logged, so the loader keeps what it had.
 */
package com.raltatec.ifontchange.loader;

import cn.bmob.v3.listener.FindListener;

import com.raltatec.ifontchange.model.Cache;
import com.raltatec.ifontchange.util.LogUtil;
import com.raltatec.ifontchange.util.ThreadPool;

import java.util.List;

/**
 * Cloud copy of a loader's data: the first row's cacheValue is parsed and delivered, then kept
 * in the cache table.
 */
final class CacheQueryCallback extends FindListener<Cache> {
    final BaseAsyncLoader loader;
    final String key;

    CacheQueryCallback(BaseAsyncLoader loader, String key) {
        this.loader = loader;
        this.key = key;
    }

    @Override
    public final void onSuccess(List<Cache> list) {
        if (list == null || list.isEmpty()) {
            LogUtil.i("CacheQueryCallback", "no cloud copy of " + key);
            return;
        }
        // Only the first row is read; any further rows with the same key are ignored.
        String content = list.get(0).getCacheValue();
        loader.mResult = loader.parseData(content);
        loader.mHandler.sendEmptyMessage(13);
        if (loader.isNeedSaveToDb()) {
            // The raw text, not the parsed result, is what gets saved, and saving runs on a pool
            // thread so this callback returns without waiting.
            ThreadPool.execute(new SaveCacheTask(this, content));
        }
    }

    @Override
    public final void onError(int code, String msg) {
        LogUtil.e("CacheQueryCallback", "query " + key + " failed: " + code + " " + msg);
    }
}
