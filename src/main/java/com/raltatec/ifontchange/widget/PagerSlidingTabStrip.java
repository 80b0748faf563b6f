/*
 * Builds a tab TextView for each page title in setViewPager and keeps the selection in step both
 * ways: a tap calls selectTab, which moves the pager, and pager callbacks update currentPosition
 * and currentOffset. onDraw paints a thin underline across all tabs and a thicker indicator that
 * slides between the current and next tab as a page is dragged. The tab style setters act only on
 * tabs built by a later setViewPager call, while indicator and underline values apply at the next
 * redraw.
 */
package com.raltatec.ifontchange.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One tab per page title of a ViewPager, with an indicator under the selected tab. A tap on a
 * tab selects its page.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
    private final LinearLayout tabsContainer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager pager;
    private boolean shouldExpand;
    private ColorStateList tabTextColor;
    private Typeface typeface;
    private int typefaceStyle = Typeface.NORMAL;
    /**
     * This and underlineHeight are in pixels, drawn up from the bottom edge.
     */
    private int indicatorHeight = 8;
    private int indicatorColor = 0xFFF05000;
    private float underlineHeight = 2;
    private int currentPosition;
    private float currentOffset;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches the container to the strip's width when the tabs are narrower, so expanded
        // tabs can share the whole width.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default; this turns it on so the indicator is painted.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setShouldExpand(boolean expand) {
        shouldExpand = expand;
    }

    public void setTabTextColorCsl(ColorStateList colors) {
        tabTextColor = colors;
    }

    public void setTypeface(Typeface tf, int style) {
        typeface = tf;
        typefaceStyle = style;
    }

    public void setIndicatorHeight(int height) {
        indicatorHeight = height;
    }

    public void setIndicatorColor(int color) {
        indicatorColor = color;
    }

    public void setUnderlineHeight(float height) {
        underlineHeight = height;
    }

    public void setViewPager(ViewPager viewPager) {
        pager = viewPager;
        pager.addOnPageChangeListener(this);
        tabsContainer.removeAllViews();
        // The pager's adapter must already be set; tabs are built once here and are not rebuilt
        // when the adapter's count changes.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(24, 0, 24, 0);
            tab.setTypeface(typeface, typefaceStyle);
            if (tabTextColor != null) {
                tab.setTextColor(tabTextColor);
            }
            // A final copy of i is captured by the click listener so each tab selects its own
            // page.
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(position);
                }
            });
            // Expanded tabs get zero width and weight 1, so they split the strip equally;
            // otherwise each is as wide as its text plus padding.
            tabsContainer.addView(tab, shouldExpand
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        markSelected(pager.getCurrentItem());
    }

    public void selectTab(int position) {
        markSelected(position);
        // markSelected runs first so the tab highlights at once; onPageSelected then marks the
        // same tab again.
        pager.setCurrentItem(position);
    }

    private void markSelected(int position) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            tabsContainer.getChildAt(i).setSelected(i == position);
        }
        currentPosition = position;
        // A zero offset snaps the indicator onto the selected tab.
        currentOffset = 0;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // While dragging, position is the page at the left and positionOffset the fraction moved
        // toward the next, from 0 up to but not including 1.
        currentPosition = position;
        currentOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        markSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        paint.setColor(indicatorColor);
        // The underline spans the whole container, including the part scrolled out of view.
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, paint);
        View tab = tabsContainer.getChildAt(currentPosition);
        // A position with no tab, as before any tabs are built, draws only the underline.
        if (tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = tabsContainer.getChildAt(currentPosition + 1);
        if (next != null && currentOffset > 0) {
            // Linear interpolation: a tab at 0 to 100, the next at 100 to 220 and an offset of 0.5
            // give left 50 and right 160.
            left += (next.getLeft() - left) * currentOffset;
            right += (next.getRight() - right) * currentOffset;
        }
        canvas.drawRect(left, height - indicatorHeight, right, height, paint);
    }
}
