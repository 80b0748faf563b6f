/*
 * Gives each fragment a connectivity receiver that lives only while the fragment is resumed.
 * onResume records the current state and registers a new NetworkChangeReceiver for
 * CONNECTIVITY_ACTION, and onPause unregisters it. Subclasses override onNetworkConnected to
 * reload their data.
 */
package com.raltatec.ifontchange.ui;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;

import com.raltatec.ifontchange.util.Utils$Network;

/**
 * Base of the app's fragments. While shown it follows connectivity, and onNetworkConnected runs
 * when the network comes back.
 */
public class BaseFragment extends Fragment {
    /**
     * A snapshot taken in each onResume.
     */
    boolean mNetworkConnected;
    private NetworkChangeReceiver networkReceiver;

    /**
     * Called with the ConnectivityManager type of the network that came back.
     */
    public void onNetworkConnected(int networkType) {
    }

    @Override
    public void onResume() {
        super.onResume();
        mNetworkConnected = Utils$Network.isNetWorkConnected(getActivity());
        // A new receiver is made on each resume, so the one onPause unregisters is always the one
        // registered last.
        networkReceiver = new NetworkChangeReceiver(this, (byte) 0);
        getActivity().registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onPause() {
        super.onPause();
        getActivity().unregisterReceiver(networkReceiver);
    }
}
