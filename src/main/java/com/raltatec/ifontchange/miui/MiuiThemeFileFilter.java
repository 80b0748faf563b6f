/*
 * Rejects only entries named "huawei", so MiuiThemeTask leaves EmuiThemeTask's build subfolder out
 * of its package.
 */
package com.raltatec.ifontchange.miui;

import java.io.File;
import java.io.FilenameFilter;

final class MiuiThemeFileFilter implements FilenameFilter {
    MiuiThemeFileFilter(MiuiThemeTask task) {
        this.task = task;
    }

    @Override
    public final boolean accept(File dir, String name) {
        return !name.equals("huawei");
    }

    final MiuiThemeTask task;
}
