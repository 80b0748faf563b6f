/*
 * Handles taps on GroupFragment's list, whose rows mix section entries with fonts. It reads each
 * row's MFontInfo from the view tag and lets the type check below decide whether to open the
 * detail screen. Every tap is logged first under the fragment's tag, section rows included.
 * Because the tag is read before the check, section rows must also carry an MFontInfo tag.
 */
package com.raltatec.ifontchange.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.raltatec.ifontchange.activity.FontDetailActivity;
import com.raltatec.ifontchange.model.MFontInfo;
import com.raltatec.ifontchange.util.LogUtil;

final class GroupItemClickListener implements AdapterView.OnItemClickListener {
    final GroupFragment groupFragment;

    GroupItemClickListener(GroupFragment gf) {
        groupFragment = gf;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        LogUtil.i(groupFragment.getTag(), "onItemClick");
        MFontInfo mf = (MFontInfo) view.getTag();
        // SECTION items do nothing. Every other type passes the font as "FONTINFO" to
        // FontDetailActivity.
        if (mf.type != MFontInfo.SECTION) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("FONTINFO", mf);
            intent.putExtras(bundle);
            intent.setClass(groupFragment.getActivity(), FontDetailActivity.class);
            groupFragment.startActivity(intent);
        }
    }
}
