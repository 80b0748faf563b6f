/*
 * Provides a shared activity frame: onCreate inflates a base layout holding a title bar and a
 * content container, marks the status bar translucent on KitKat and newer, and attaches a
 * swipe-back helper. onPostCreate then tints the system bars and pads the root view by their
 * insets. Subclasses put their own layout into the container with setCustomContentView and then
 * swap fragments into it with showFragment, which asks newFragmentByTag for a fragment when none
 * with that tag exists yet. The helper is created in onCreate, so getSwipeBackLayout and every
 * method built on it need onCreate to have run first.
 */
package com.raltatec.ifontchange.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.raltatec.ifontchange.R;
import com.raltatec.ifontchange.util.LogUtil;
import com.raltatec.ifontchange.widget.BaseLayout;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.readystatesoftware.systembartint.SystemBarTintManager.SystemBarConfig;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.app.SwipeBackActivityBase;
import me.imid.swipebacklayout.lib.app.SwipeBackActivityHelper;

public class BaseActivity extends ActionBarActivity implements SwipeBackActivityBase {
    private SwipeBackActivityHelper swipeBackHelper;
    private FrameLayout contentContainer;
    private View titleBarView;
    private TextView titleText;
    private View customContentView;

    /**
     * Falls back to the swipe-back helper's lookup when the activity's own hierarchy has no match;
     * before onCreate creates the helper it simply returns the plain result, which may be null.
     */
    @Override
    public View findViewById(int id) {
        View view = super.findViewById(id);
        return view == null
                && swipeBackHelper != null ? swipeBackHelper.findViewById(id) : view;
    }


    public Fragment getFragmentByTag(String tag) {
        return getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackHelper.getSwipeBackLayout();
    }

    /**
     * Factory hook for showFragment; the base returns null, so showFragment only logs a warning
     * unless a subclass returns a fragment for the tag.
     */
    protected Fragment newFragmentByTag(String tag) {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = LayoutInflater.from(this);
        // The base layout is inflated without a parent and becomes the whole content view; the
        // container, title bar and title text below are looked up inside it, and the click
        // listener call on the title text throws NullPointerException if the layout lacks that id.
        BaseLayout layout = (BaseLayout) inflater.inflate(R.layout.layout_base, null);
        setContentView(layout);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            // OR-ing keeps the window's existing flags while adding translucent status, so content
            // draws under the status bar; the padding set in onPostCreate pushes it back below.
            params.flags = params.flags | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            window.setAttributes(params);
        }

        contentContainer = (FrameLayout) findViewById(R.id.content_container);
        titleBarView = findViewById(R.id.layout_title);
        titleText = (TextView) findViewById(R.id.title_name_text);

        swipeBackHelper = new SwipeBackActivityHelper(this);
        swipeBackHelper.onActivityCreate();

        titleText.setOnClickListener(new BaseBackClickListener(this));
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        swipeBackHelper.onPostCreate();
        SystemBarTintManager tintManager = new SystemBarTintManager(this);

        // enable status bar tint
        tintManager.setStatusBarTintEnabled(true);
        // enable navigation bar tint
        tintManager.setNavigationBarTintEnabled(true);

        tintManager.setNavigationBarTintDrawable(new ColorDrawable(Color.TRANSPARENT));

        tintManager.setStatusBarTintResource(R.color.light_blue);

        SystemBarConfig config = tintManager.getConfig();
        ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
        // Top padding is the status bar inset without the action bar height, bottom padding the
        // navigation bar inset, applied to the first child of android.R.id.content, which is the
        // base layout set in onCreate.
        content.getChildAt(0).setPadding(0, config.getPixelInsetTop(false), 0, config.getPixelInsetBottom());
    }

    @Override
    public void scrollToFinishActivity() {
        getSwipeBackLayout().scrollToFinishActivity();
    }

    /**
     * Only one custom view is held at a time: a new one replaces the view from an earlier call,
     * and if inflation gives null the old view is removed and the field cleared. showFragment uses
     * this view's id as the fragment host.
     */
    protected void setCustomContentView(int layoutViewId) {
        View contentView = View.inflate(this, layoutViewId, null);
        if (contentView != null) {
            if (customContentView != null) {
                contentContainer.removeView(customContentView);
            }
            contentContainer.addView(contentView);
            customContentView = contentView;
        } else if (customContentView != null) {
            contentContainer.removeView(customContentView);
            customContentView = null;
        }
    }

    @Override
    public void setSwipeBackEnable(boolean enable) {
        getSwipeBackLayout().setEnableGesture(enable);
    }

    @Override
    public void setTitle(int titleId) {
        if (titleText != null) titleText.setText(titleId);
    }

    @Override
    public void setTitle(CharSequence title) {
        if (titleText != null) titleText.setText(title);
    }

    public void setTitleBarEnable(boolean enable) {
        // titleBarView is assigned in onCreate, so calling this earlier throws
        // NullPointerException.
        titleBarView.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    /**
     * Needs a custom content view with a positive id. An existing fragment with the tag is reused
     * and args are only applied to a newly made one. For example, SettingActivity calls
     * showFragment(TAG_SETTING, null, false): no fragment exists, newFragmentByTag returns a
     * SettingFragment, which replaces the container contents with no back stack entry.
     */
    public void showFragment(String tag, Bundle args, boolean addToBackStack) {
        if (customContentView == null) {
            LogUtil.w("BaseActivity", "mDecoratedView is NOT FOUND.");
        } else if (customContentView.getId() <= 0) {
            throw new IllegalArgumentException("The activity in xml layout MUST has argument 'id'.");
        } else {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            Fragment fragment = getFragmentByTag(tag);
            if (fragment == null) {
                fragment = newFragmentByTag(tag);
                if (args != null && fragment != null) fragment.setArguments(args);
            }
            if (fragment == null) {
                LogUtil.w("BaseActivity", "NO fragment found by tag: " + tag);
            } else {
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                transaction.replace(customContentView.getId(), fragment, tag);
                if (addToBackStack) transaction.addToBackStack(null);
                // Allowing state loss lets the commit go through even after the activity's state
                // was saved, at the price of the change being lost if the activity is recreated.
                transaction.commitAllowingStateLoss();
            }
        }
    }
}
