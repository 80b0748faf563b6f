/*
 * Shows CategoryFragment's category popup when the title is tapped.
 */
package com.raltatec.ifontchange.ui;

import android.view.View;

final class CategoryPopupClickListener implements View.OnClickListener {
    final CategoryFragment categoryFragment;

    CategoryPopupClickListener(CategoryFragment cf) {
        categoryFragment = cf;
    }

    @Override
    public final void onClick(View view) {
        // The popup is sized 30 px wider than the title's current width, so a 200 px title gives a
        // 230 px popup.
        categoryFragment.categoryPopup.setWidth(categoryFragment.categoryTitle.getWidth() + 30);
        categoryFragment.categoryPopup.show();
    }
}
