/*
 * Switches LocalFragment to its second list. It calls selectTab with secondTab before firstTab and
 * then shows the second list, mirroring LocalSyncClickListener.
 */
package com.raltatec.ifontchange.ui;

import android.view.View;

final class LocalUpdateClickListener implements View.OnClickListener {
    final LocalFragment localFragment;

    LocalUpdateClickListener(LocalFragment localFragment) {
        this.localFragment = localFragment;
    }

    @Override
    public final void onClick(View view) {
        LocalFragment.selectTab(this.localFragment.secondTab, this.localFragment.firstTab);
        LocalFragment.showSecondList(localFragment);
    }
}
