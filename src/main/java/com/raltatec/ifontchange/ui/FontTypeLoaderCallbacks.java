/*
 * Loads the list of font categories for CategoryFragment and, once it arrives, starts the
 * per-category font loader. This sets the order of work: the font-list loader is initialised only
 * after the type list finishes. It is seeded with the first type's cache key and uses
 * CategoryLoaderCallbacks.
 */
package com.raltatec.ifontchange.ui;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;

import com.raltatec.ifontchange.R;
import com.raltatec.ifontchange.loader.FontTypeListLoader;
import com.raltatec.ifontchange.model.FontTypeInfo;

import java.util.ArrayList;

final class FontTypeLoaderCallbacks implements LoaderManager.LoaderCallbacks {
    final CategoryFragment categoryFragment;

    FontTypeLoaderCallbacks(CategoryFragment cf) {
        categoryFragment = cf;
    }

    @Override
    public final Loader<ArrayList<FontTypeInfo>> onCreateLoader(int id, Bundle args) {
        Loader ret = null;
        // Any id other than font_type_list yields null.
        if (id == R.id.font_type_list) {
            categoryFragment.fontTypeLoader = new FontTypeListLoader(this.categoryFragment.getActivity());
            ret = categoryFragment.fontTypeLoader;
        }
        return ret;
    }

    @Override
    public final void onLoadFinished(Loader loader, Object data) {
        ArrayList list = (ArrayList) data;
        Bundle bundle = null;
        // With a null or empty list the title is left as it was and the bundle stays null, so
        // CategoryLoaderCallbacks falls back to its default category.
        if (list != null && list.size() > 0) {
            categoryFragment.categoryTitle.setVisibility(View.VISIBLE);
            categoryFragment.categoryTitle.setText(((FontTypeInfo) list.get(0)).getName());
            bundle = new Bundle();
            bundle.putString("default_category", ((FontTypeInfo) list.get(0)).getCacheKey());
        }
        categoryFragment.fontTypeAdapter.updateData(list);
        // initLoader reuses an existing loader with the same id. A later delivery of the type list
        // therefore neither recreates the font-list loader nor applies the new bundle.
        categoryFragment.getLoaderManager().initLoader(R.id.loader_default_font_list, bundle, categoryFragment.categoryLoaderCallbacks);
    }

    @Override
    public final void onLoaderReset(Loader loader) {
    }
}
