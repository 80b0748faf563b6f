/*
 * Base for activities built on the swipe-back library's SwipeBackActivity: it sets the swipe edge
 * to a quarter of the screen width, makes the status bar translucent on KitKat and newer, and in
 * onPostCreate tints the system bars and pads the content root by their insets. Subclasses choose
 * through isNavigationBarPaddingBottom whether the navigation bar inset is added as bottom
 * padding.
 */
package com.raltatec.ifontchange.activity;

import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.raltatec.ifontchange.R;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.readystatesoftware.systembartint.SystemBarTintManager.SystemBarConfig;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public abstract class BaseSwipeBackActivity extends SwipeBackActivity {
    /**
     * Cached in onCreate; onConfigurationChanged uses it, so it must not run before onCreate.
     */
    private SwipeBackLayout swipeBackLayout;

    /**
     * True pads the content by the navigation bar height; false leaves the bottom padding at 0 so
     * content runs behind the transparent navigation bar.
     */
    public abstract boolean isNavigationBarPaddingBottom();

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Recomputed because the width changes with rotation: a 1080 px wide screen gives an edge
        // of 270 px, and after turning to 1920 px wide it becomes 480 px.
        int defaultEdgeSize = getResources().getDisplayMetrics().widthPixels / 4;
        swipeBackLayout.setEdgeSize(defaultEdgeSize);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        swipeBackLayout = getSwipeBackLayout();
        int defaultEdgeSize = getResources().getDisplayMetrics().widthPixels / 4;
        swipeBackLayout.setEdgeSize(defaultEdgeSize);
        swipeBackLayout.setSensitivity(this, 0.8f);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.flags = params.flags | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            window.setAttributes(params);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        // enable status bar tint
        tintManager.setStatusBarTintEnabled(true);
        // enable navigation bar tint
        tintManager.setNavigationBarTintEnabled(true);

        tintManager.setStatusBarTintResource(R.color.light_blue);
        tintManager.setNavigationBarTintDrawable(new ColorDrawable(Color.TRANSPARENT));

        SystemBarConfig config = tintManager.getConfig();
        ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
        // The padded view is the first child of android.R.id.content, the layout the subclass set
        // in its onCreate, which has finished by the time onPostCreate runs.
        content.getChildAt(0).setPadding(0, config.getPixelInsetTop(false), 0, isNavigationBarPaddingBottom() ? config.getPixelInsetBottom() : 0);
    }
}
