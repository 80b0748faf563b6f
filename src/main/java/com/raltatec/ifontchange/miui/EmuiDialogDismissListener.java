/*
 * Handles clicks on the dialog that EmuiThemeTask shows after a successful build. The main button
 * click dismisses that dialog, and the left and right button callbacks have no effect.
 */
package com.raltatec.ifontchange.miui;

import com.raltatec.ifontchange.view.CustomDialog;
import com.raltatec.ifontchange.view.CustomDialog$OnButtonClickListener;

final class EmuiDialogDismissListener implements CustomDialog$OnButtonClickListener {
    EmuiDialogDismissListener(EmuiThemeTask task, CustomDialog dialog) {
        this.task = task;
        this.dialog = dialog;
    }

    @Override
    public final void onButtonClick() {
        this.dialog.dismiss();
    }

    @Override
    public final void onLeftClick() {
    }

    @Override
    public final void onRightClick() {
    }

    final EmuiThemeTask task;
    final CustomDialog dialog;
}
