/*
 * Switches LocalFragment to its first list. It calls selectTab with firstTab before secondTab and
 * then shows the first list; LocalUpdateClickListener does the reverse.
 */
package com.raltatec.ifontchange.ui;

import android.view.View;

final class LocalSyncClickListener implements View.OnClickListener {
    final LocalFragment localFragment;

    LocalSyncClickListener(LocalFragment localFragment) {
        this.localFragment = localFragment;
    }

    @Override
    public final void onClick(View view) {
        LocalFragment.selectTab(this.localFragment.firstTab, this.localFragment.secondTab);
        LocalFragment.showFirstList(localFragment);
    }
}
