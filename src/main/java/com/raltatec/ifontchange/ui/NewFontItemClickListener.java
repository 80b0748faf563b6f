/*
 * Opens FontDetailActivity for the font tapped in NewFontListFragment. The row's view tag must
 * hold the MFontInfo, which is wrapped in a Bundle as a Serializable under "FONTINFO" before the
 * activity is started from the fragment.
 */
package com.raltatec.ifontchange.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.raltatec.ifontchange.activity.FontDetailActivity;
import com.raltatec.ifontchange.model.MFontInfo;

final class NewFontItemClickListener implements AdapterView.OnItemClickListener {
    final NewFontListFragment newFontListFragment;

    NewFontItemClickListener(NewFontListFragment fragment) {
         newFontListFragment = fragment;
     }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        MFontInfo mf =(MFontInfo) view.getTag();
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("FONTINFO", mf);
        intent.putExtras(bundle);
        intent.setClass(newFontListFragment.getActivity(), FontDetailActivity.class);
        newFontListFragment.startActivity(intent);
    }
}
