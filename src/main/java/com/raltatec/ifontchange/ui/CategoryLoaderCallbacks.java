/*
 * Creates and consumes the CategoryLoader behind CategoryFragment's font list. The loader is
 * stored in the fragment's categoryLoader field so that CategorySelectListener can later change
 * its category key and force a reload. Each finished result replaces the adapter's data.
 */
package com.raltatec.ifontchange.ui;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;

import com.raltatec.ifontchange.R;
import com.raltatec.ifontchange.loader.CategoryLoader;
import com.raltatec.ifontchange.model.MFontInfo;

import java.util.ArrayList;

final class CategoryLoaderCallbacks implements LoaderManager.LoaderCallbacks {
    final CategoryFragment categoryFragment;

    CategoryLoaderCallbacks(CategoryFragment cf) {
        categoryFragment = cf;
    }

    @Override
    public final Loader<ArrayList<MFontInfo>> onCreateLoader(int loaderId, Bundle args) {
        Loader loader = null;
        // Only the default font-list loader id is handled, and any other id returns null.
        if (loaderId == R.id.loader_default_font_list) {
            String defaultCategory = "";
            if (args != null) {
                defaultCategory = args.getString("default_category");
            }
            // A null bundle, a missing key and an empty value all fall back to "category_zh".
            if (TextUtils.isEmpty(defaultCategory)) {
                defaultCategory = "category_zh";
            }
            categoryFragment.categoryLoader = new CategoryLoader(categoryFragment.getActivity(), defaultCategory);
            loader = categoryFragment.categoryLoader;
        }
        return loader;
    }

    @Override
    public final void onLoadFinished(Loader loader, Object data) {
        ArrayList list = (ArrayList) data;
        categoryFragment.fontListAdapter.updateData(list);
        // Scrolls back to the top only when the new list has items, so that a switched category
        // starts at its first font.
        if ((list != null) && (list.size() > 0)) {
            categoryFragment.fontListView.smoothScrollToPosition(0);
        }
    }

    @Override
    public final void onLoaderReset(Loader loader) {
    }
}
