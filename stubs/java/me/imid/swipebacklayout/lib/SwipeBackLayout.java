/*
 * Stand-in for the SwipeBackLayout library, which no registry serves: a drag that starts within
 * the edge size from the left moves the content with the finger, and releasing it past a third
 * of the width finishes the activity.
 */
package me.imid.swipebacklayout.lib;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SwipeBackLayout extends FrameLayout {
    private static final float FINISH_FRACTION = 1f / 3;

    private Activity activity;
    private View content;
    private int edgeSize;
    private int touchSlop;
    private boolean enabled = true;
    private boolean fromEdge;
    private boolean dragging;
    private float downX;
    private float downY;

    public SwipeBackLayout(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        edgeSize = (int) (20 * context.getResources().getDisplayMetrics().density);
    }

    /** Moves the window's content into this layout. */
    public void attachToActivity(Activity owner) {
        activity = owner;
        ViewGroup decor = (ViewGroup) owner.getWindow().getDecorView();
        content = decor.getChildAt(0);
        decor.removeView(content);
        addView(content);
        decor.addView(this);
    }

    public void setEdgeSize(int size) {
        edgeSize = size;
    }

    /** A higher sensitivity starts the drag after a shorter move. */
    public void setSensitivity(Context context, float sensitivity) {
        touchSlop = (int) (ViewConfiguration.get(context).getScaledTouchSlop() * (1 / Math.max(sensitivity, 0.1f)));
    }

    public void setEnableGesture(boolean enable) {
        enabled = enable;
    }

    /**
     * Moves the content off screen and finishes at once, where the real library animates the slide
     * before finishing.
     */
    public void scrollToFinishActivity() {
        content.setTranslationX(getWidth());
        activity.finish();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!enabled) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                fromEdge = downX <= edgeSize;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                dragging = fromEdge && dx > touchSlop && dx > Math.abs(event.getY() - downY);
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragging) {
            return false;
        }
        float dx = Math.max(0, event.getX() - downX);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                content.setTranslationX(dx);
                break;
            case MotionEvent.ACTION_UP:
                dragging = false;
                // Only the distance decides here, while the real library also finishes on a fast
                // rightward fling.
                if (dx > getWidth() * FINISH_FRACTION) {
                    scrollToFinishActivity();
                } else {
                    content.setTranslationX(0);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                content.setTranslationX(0);
                break;
            default:
                break;
        }
        return true;
    }
}
