/*
 * Reacts to a query for Cache records made for AdminFragment. On a non-empty result it reads a
 * local file named by fileName and sends that text as the new cacheValue of the first returned
 * record, and CacheUpdateListener reports how that update ends. A failed query shows a toast with
 * the error code and message, and an empty result is only logged.
 */
package com.raltatec.ifontchange.ui;

import android.text.TextUtils;

import cn.bmob.v3.listener.FindListener;

import com.raltatec.ifontchange.model.Cache;
import com.raltatec.ifontchange.util.LogUtil;
import com.raltatec.ifontchange.util.ToastUtil;

import java.util.List;

final class CacheFindListener extends FindListener<Cache> {
    final AdminFragment adminFragment;
    final String fileName;

    CacheFindListener(AdminFragment fragment, String name) {
        super();
        this.adminFragment = fragment;
        this.fileName = name;
    }

    @Override
    public final void onError(int code, String msg) {
        LogUtil.i("AdminFragment", "find onError:" + this.fileName + ":" + msg);
        ToastUtil.show(this.adminFragment.getActivity(), "update failure:" + code + "-" + msg);
    }

    @Override
    public final void onSuccess(List<Cache> list) {
        LogUtil.i("AdminFragment", "find onSuccess:" + list.size());
        if (list != null && list.size() > 0) {
            Cache cache = new Cache();
            // The file always comes from the same external-storage folder: for example, fileName
            // "a.json" is read from /storage/sdcard0/xFont/a.json.
            String path = "/storage/sdcard0/xFont/" + this.fileName;
            String content = AdminFragment.readFile(path);
            // Null or empty content stops here, so no update is sent and no toast is shown.
            if (TextUtils.isEmpty(content)) {
                LogUtil.i("AdminFragment", "readFile returned null");
                return;
            }

            cache.setCacheValue(content);
            // Only the first match is updated. A new Cache with just cacheValue set here is sent
            // against that record's objectId.
            cache.update(this.adminFragment.getActivity(), list.get(0).getObjectId(), new CacheUpdateListener(this));
        } else {
            LogUtil.i("AdminFragment", "findObjects returned null");
        }
    }
}
