package com.raltatec.ifontchange.miui;

import android.content.Intent;

import com.raltatec.ifontchange.view.CustomDialog;
import com.raltatec.ifontchange.view.CustomDialog$OnButtonClickListener;

/**
 * 进入主题商店监听器
 */
final class LaunchThemeManagerListener implements CustomDialog$OnButtonClickListener {

	final MiuiThemeTask task;
	final CustomDialog dialog;

	LaunchThemeManagerListener(MiuiThemeTask task,
			CustomDialog dialog) {
		this.task = task;
		this.dialog = dialog;
	}

	/**
	 * Does nothing; only the left and right buttons act.
	 */
	@Override
	public final void onButtonClick() {
		
	}

	/**
	 * Closes the dialog first, then opens the launch activity of the "com.android.thememanager"
	 * package through the task's context, when the device has that package.
	 */
	@Override
	public final void onLeftClick() {
		this.dialog.dismiss();
		Intent intent = this.task.context.getPackageManager()
				.getLaunchIntentForPackage("com.android.thememanager");
		if (intent != null)
			this.task.context.startActivity(intent);
	}

	@Override
	public final void onRightClick() {
		this.dialog.dismiss();
	}
}
