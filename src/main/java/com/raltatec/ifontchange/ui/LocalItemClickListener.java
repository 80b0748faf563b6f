/*
 * Opens the detail screen for a row in LocalFragment's list. Rows that are DownloadingListItem
 * views are ignored. Every other row must carry a DownloadInfo tag, whose font info is passed to
 * FontDetailActivity as "FONTINFO".
 */
package com.raltatec.ifontchange.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.raltatec.ifontchange.R;
import com.raltatec.ifontchange.activity.FontDetailActivity;
import com.raltatec.ifontchange.model.DownloadInfo;
import com.raltatec.ifontchange.util.ActivityUtils;
import com.raltatec.ifontchange.view.DownloadingListItem;

final class LocalItemClickListener implements AdapterView.OnItemClickListener {
    final LocalFragment localFragment;

    LocalItemClickListener(LocalFragment localFragment) {
        this.localFragment = localFragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (!(view instanceof DownloadingListItem)) {
            DownloadInfo d = (DownloadInfo) view.getTag();
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("FONTINFO", d.getFontInfo());
            intent.putExtras(bundle);
            intent.setClass(localFragment.getActivity(), FontDetailActivity.class);
            localFragment.startActivity(intent);
            // The transition is requested right after startActivity, so the detail screen enters
            // with modal_in while the current screen uses no_change.
            ActivityUtils.acitvityTransition(localFragment.getActivity(), R.anim.modal_in, R.anim.no_change);
        }
    }
}
