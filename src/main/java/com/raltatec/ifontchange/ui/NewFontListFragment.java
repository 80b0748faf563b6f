/*
 * Newest-fonts list built entirely on HotFontListFragment. Only the adapter, the item click
 * listener and the loader are replaced; the layout, loader id 0 and the reload on reconnect all
 * come from the parent.
 */
package com.raltatec.ifontchange.ui;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.widget.AdapterView;

import com.raltatec.ifontchange.adapter.BaseDataAdapter;
import com.raltatec.ifontchange.adapter.NewFontListAdapter;
import com.raltatec.ifontchange.loader.NewFontListLoader;
import com.raltatec.ifontchange.model.MFontInfo;

import java.util.ArrayList;

/**
 * 最新字体
 */
public class NewFontListFragment extends HotFontListFragment {

    @Override
    BaseDataAdapter<MFontInfo> newAdapter() {
        return new NewFontListAdapter(getActivity());
    }

    @Override
    AdapterView.OnItemClickListener newItemClickListener() {
        return new NewFontItemClickListener(this);
    }

    /**
     * This loader is created under the parent's id 0, so the parent's onNetworkConnected reloads
     * this NewFontListLoader.
     */
    @Override
    public Loader<ArrayList<MFontInfo>> onCreateLoader(int id, Bundle args) {
        return new NewFontListLoader(getActivity());
    }
}
