/*
 * Applies a category picked from the popup. It closes the popup, shows the chosen FontTypeInfo's
 * name as the title, points the existing CategoryLoader at that type's cache key and forces a
 * reload. The new list then arrives through CategoryLoaderCallbacks.onLoadFinished.
 */
package com.raltatec.ifontchange.ui;

import android.view.View;
import android.widget.AdapterView;

import com.raltatec.ifontchange.loader.CategoryLoader;
import com.raltatec.ifontchange.model.FontTypeInfo;

final class CategorySelectListener implements AdapterView.OnItemClickListener {
    final CategoryFragment categoryFragment;

    CategorySelectListener(CategoryFragment cf) {
        categoryFragment = cf;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        categoryFragment.categoryPopup.dismiss();
        FontTypeInfo ft = (FontTypeInfo) view.getTag();
        categoryFragment.categoryTitle.setText(ft.getName());
        ((CategoryLoader) categoryFragment.categoryLoader).setCategoryTypeKey(ft.getCacheKey());
        categoryFragment.categoryLoader.forceLoad();
    }
}
