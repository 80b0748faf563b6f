/*
 * Reports the end of the Cache update started by CacheFindListener. Success and failure are both
 * logged and shown as a toast, and the activity for the toast is reached through the find
 * listener's adminFragment field.
 */
package com.raltatec.ifontchange.ui;

import cn.bmob.v3.listener.UpdateListener;

import com.raltatec.ifontchange.util.LogUtil;
import com.raltatec.ifontchange.util.ToastUtil;

final class CacheUpdateListener extends UpdateListener {
    final CacheFindListener findListener;

    CacheUpdateListener(CacheFindListener cfl) {
        super();
        findListener = cfl;
    }

    @Override
    public final void onFailure(int code, String msg) {
        LogUtil.i("AdminFragment", "update failure::" + msg);
        ToastUtil.show(findListener.adminFragment.getActivity(), "update failure:" + code + "-" + msg);
    }

    @Override
    public final void onSuccess() {
        LogUtil.i("AdminFragment", "update onSuccess");
        ToastUtil.show(findListener.adminFragment.getActivity(), "update success!");
    }
}
