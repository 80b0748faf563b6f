/*
 * Shows the grouped font list. onCreateView puts a GroupFontListAdapter on a
 * PinnedSectionListView, and onActivityCreated starts loader 0, a GroupLoader, with this fragment
 * as its callbacks. Each finished load passes the group map to initSectionList. This class extends
 * Fragment directly, so it has no connectivity receiver and never reloads on reconnect.
 */
package com.raltatec.ifontchange.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raltatec.ifontchange.R;
import com.raltatec.ifontchange.adapter.GroupFontListAdapter;
import com.raltatec.ifontchange.loader.GroupLoader;
import com.raltatec.ifontchange.model.MFontInfo;
import com.raltatec.ifontchange.view.PinnedSectionListView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Fonts in groups, each under a pinned section header.
 */
public class GroupFragment extends Fragment implements LoaderManager.LoaderCallbacks<HashMap<String, ArrayList<MFontInfo>>> {
    private GroupFontListAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group, container, false);
        PinnedSectionListView listView = (PinnedSectionListView) view.findViewById(R.id.group_list);
        adapter = new GroupFontListAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new GroupItemClickListener(this));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initLoader reuses an existing loader 0 across configuration changes and calls
        // onCreateLoader only when no such loader exists.
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public Loader<HashMap<String, ArrayList<MFontInfo>>> onCreateLoader(int id, Bundle args) {
        return new GroupLoader(getActivity());
    }

    @Override
    public void onLoadFinished(Loader<HashMap<String, ArrayList<MFontInfo>>> loader, HashMap<String, ArrayList<MFontInfo>> data) {
        // data can be null when the cached text was empty, because GroupLoader.parseData returns
        // null in that case.
        adapter.initSectionList(data);
    }

    @Override
    public void onLoaderReset(Loader<HashMap<String, ArrayList<MFontInfo>>> loader) {
    }
}
