/*
 * Opens FontDetailActivity for the font tapped in HotFontListFragment. The MFontInfo comes from
 * the tapped row's tag, not from the position or the adapter. It travels as a Serializable extra
 * under "FONTINFO", the key the detail screen also gets from the other font lists.
 */
package com.raltatec.ifontchange.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.raltatec.ifontchange.activity.FontDetailActivity;
import com.raltatec.ifontchange.model.MFontInfo;

final class HotFontItemClickListener implements AdapterView.OnItemClickListener {
    final HotFontListFragment hotFontListFragment;

    HotFontItemClickListener(HotFontListFragment fragment) {
        this.hotFontListFragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        MFontInfo mf = (MFontInfo) view.getTag();
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("FONTINFO", mf);
        intent.putExtras(bundle);
        intent.setClass(hotFontListFragment.getActivity(), FontDetailActivity.class);
        hotFontListFragment.startActivity(intent);
    }
}
