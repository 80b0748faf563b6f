/*
 * Hot-fonts list that also serves as the template for NewFontListFragment. onCreateView gets its
 * adapter and click listener from newAdapter and newItemClickListener, which subclasses override,
 * and onCreateLoader supplies the loader. Results from loader 0 go straight to adapter.updateData,
 * and a reconnect reloads that same loader.
 */
package com.raltatec.ifontchange.ui;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.raltatec.ifontchange.R;
import com.raltatec.ifontchange.adapter.BaseDataAdapter;
import com.raltatec.ifontchange.adapter.HotFontListAdapter;
import com.raltatec.ifontchange.loader.BaseAsyncLoader;
import com.raltatec.ifontchange.loader.HotFontListLoader;
import com.raltatec.ifontchange.model.MFontInfo;

import java.util.ArrayList;

/**
 * 热门字体. NewFontListFragment is the same list over other data.
 */
public class HotFontListFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<ArrayList<MFontInfo>> {
    private BaseDataAdapter<MFontInfo> adapter;

    /**
     * Called once per onCreateView, so each new view gets a new adapter.
     */
    BaseDataAdapter<MFontInfo> newAdapter() {
        return new HotFontListAdapter(getActivity());
    }

    AdapterView.OnItemClickListener newItemClickListener() {
        return new HotFontItemClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_font_list, container, false);
        ListView listView = (ListView) view.findViewById(R.id.font_list);
        adapter = newAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(newItemClickListener());
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onNetworkConnected looks up this same id 0, and subclasses inherit both, so the two
        // always match.
        getLoaderManager().initLoader(0, null, this);
    }

    /**
     * The receiver is registered in onResume, which comes after onActivityCreated, so loader 0
     * already exists by the time this runs.
     */
    @Override
    public void onNetworkConnected(int networkType) {
        ((BaseAsyncLoader) getLoaderManager().getLoader(0)).reload();
    }

    @Override
    public Loader<ArrayList<MFontInfo>> onCreateLoader(int id, Bundle args) {
        return new HotFontListLoader(getActivity());
    }

    @Override
    public void onLoadFinished(Loader<ArrayList<MFontInfo>> loader, ArrayList<MFontInfo> data) {
        adapter.updateData(data);
    }

    @Override
    public void onLoaderReset(Loader<ArrayList<MFontInfo>> loader) {
    }
}
