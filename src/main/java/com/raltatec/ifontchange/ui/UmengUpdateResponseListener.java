/*
 * Turns the update agent's reply into feedback for SettingFragment. Code 0 shows the library's
 * update dialog, codes 1 and 2 show the same toast, code 3 shows a different toast, and any other
 * code does nothing.
 */
package com.raltatec.ifontchange.ui;

import com.raltatec.ifontchange.util.ToastUtil;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

final class UmengUpdateResponseListener implements UmengUpdateListener {
    final SettingFragment settingFragment;
    UmengUpdateResponseListener(SettingFragment sf) {
        settingFragment =sf;
    }

    @Override
    public final void onUpdateReturned(int return_code, UpdateResponse response) {
        switch(return_code) {
        case 0:
            // The response is passed on unchanged, and this is the only branch that uses it.
            UmengUpdateAgent.showUpdateDialog(this.settingFragment.getActivity(), response);
            return;
        case 1:
            ToastUtil.show(this.settingFragment.getActivity(), "已是最新版本，无需更新！");
            return;
        case 2:
            ToastUtil.show(this.settingFragment.getActivity(), "已是最新版本，无需更新！");
            return;
        case 3:
            ToastUtil.show(this.settingFragment.getActivity(), "连接超时,请稍候再试！");
            return;
        default:

        }
    }
}
