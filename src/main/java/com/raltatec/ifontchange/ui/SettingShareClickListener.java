/*
 * Shares Global.SHARETEXT as plain text through the system chooser, titled with the share_title
 * string, when the settings share entry is tapped.
 */
package com.raltatec.ifontchange.ui;

import android.content.Intent;
import android.view.View;

import com.raltatec.ifontchange.R;
import com.raltatec.ifontchange.util.Global;

final class SettingShareClickListener implements View.OnClickListener {
    final SettingFragment settingFragment;

    SettingShareClickListener(SettingFragment sf) {
        settingFragment = sf;
    }

    @Override
    public final void onClick(View v) {
        // ACTION_SEND with a text/plain type lets any app that accepts shared text appear in the
        // chooser.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, Global.SHARETEXT);
        settingFragment.startActivity(Intent.createChooser(intent, settingFragment.getString(R.string.share_title)));
    }
}
