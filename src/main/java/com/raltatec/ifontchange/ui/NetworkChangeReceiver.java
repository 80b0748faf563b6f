/*
 * Tracks connectivity for a BaseFragment. On each broadcast it checks whether the network is
 * connected, calls onNetworkConnected with the active network type only on a change from
 * disconnected to connected, and then stores the new state.
 */
package com.raltatec.ifontchange.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.raltatec.ifontchange.util.Utils$Network;

final class NetworkChangeReceiver extends BroadcastReceiver {
    final BaseFragment baseFragment;

    private NetworkChangeReceiver(BaseFragment baseFragment) {
        super();
        this.baseFragment = baseFragment;
    }

    NetworkChangeReceiver(BaseFragment baseFragment, byte nouse) {
        this(baseFragment);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        boolean connected = Utils$Network.isNetWorkConnected(this.baseFragment.getActivity());
        if (!this.baseFragment.mNetworkConnected && connected) {
            baseFragment.onNetworkConnected(Utils$Network.getActiveNetworkType(this.baseFragment.getActivity()));
        }

        // The flag is stored after the check. A false-then-true pair of broadcasts triggers
        // onNetworkConnected once, while true followed by true does not call it again.
        this.baseFragment.mNetworkConnected = connected;
    }
}
