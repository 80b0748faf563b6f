/*
 * Category tab: a popup of font types anchored under the title, and a list of the fonts of the
 * chosen type. onCreateView wires up the popup, the list, their adapters and their listeners.
 * onActivityCreated starts the font-type loader. categoryLoaderCallbacks is one instance kept for
 * the fragment's lifetime.
 */
package com.raltatec.ifontchange.ui;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import com.raltatec.ifontchange.R;
import com.raltatec.ifontchange.adapter.CategoryFontListAdapter;
import com.raltatec.ifontchange.adapter.FontTypeListAdapter;
import com.raltatec.ifontchange.loader.BaseAsyncLoader;

/**
 * 分类：the font types in a popup under the title, and the fonts of the chosen type.
 */
public class CategoryFragment extends BaseFragment {
    /**
     * Both are raw Loaders, and neither is assigned anywhere in this class.
     */
    Loader categoryLoader;
    Loader fontTypeLoader;
    CategoryFontListAdapter fontListAdapter;
    FontTypeListAdapter fontTypeAdapter;
    ListView fontListView;
    ListPopupWindow categoryPopup;
    TextView categoryTitle;
    final CategoryLoaderCallbacks categoryLoaderCallbacks = new CategoryLoaderCallbacks(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category, container, false);
        categoryTitle = (TextView) view.findViewById(R.id.category_title);
        categoryTitle.setOnClickListener(new CategoryPopupClickListener(this));
        fontListView = (ListView) view.findViewById(R.id.font_list);
        fontListAdapter = new CategoryFontListAdapter(getActivity());
        fontListView.setAdapter(fontListAdapter);
        fontListView.setOnItemClickListener(new CategoryItemClickListener(this));
        fontTypeAdapter = new FontTypeListAdapter(getActivity());
        categoryPopup = new ListPopupWindow(getActivity());
        categoryPopup.setAnchorView(categoryTitle);
        categoryPopup.setAdapter(fontTypeAdapter);
        // A modal popup takes all touch and key input while it is shown, so the list underneath
        // cannot be tapped through it.
        categoryPopup.setModal(true);
        categoryPopup.setOnItemClickListener(new CategorySelectListener(this));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // An id resource serves as the loader id, which keeps it unique within this fragment's
        // LoaderManager.
        getLoaderManager().initLoader(R.id.font_type_list, null, new FontTypeLoaderCallbacks(this));
    }

    /**
     * Reloads only the font-type list. The cast needs fontTypeLoader to already hold a
     * BaseAsyncLoader; if it is still null when a reconnect arrives, the call throws
     * NullPointerException.
     */
    @Override
    public void onNetworkConnected(int networkType) {
        ((BaseAsyncLoader) fontTypeLoader).reload();
    }
}
