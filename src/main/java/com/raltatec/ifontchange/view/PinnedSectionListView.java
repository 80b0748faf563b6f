/*
 * Registers itself as its own scroll listener; each onScroll finds the nearest section row at or
 * above the first visible item, builds and lays out a detached copy of it, and works out how far
 * to shift it up. dispatchDraw then paints that copy over the children after they are drawn.
 * Setting another scroll listener on this list would stop the pinning.
 */
package com.raltatec.ifontchange.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView that keeps the section row of the first visible item drawn at its top while it
 * scrolls; the next section row pushes it up. Section rows are those of a pinned view type.
 */
public class PinnedSectionListView extends ListView implements AbsListView.OnScrollListener {

	public interface PinnedSectionListAdapter extends ListAdapter {
		boolean isItemViewTypePinned(int viewType);
	}

	private View pinnedView;
	/**
	 * -1 until a section has been pinned.
	 */
	private int pinnedPosition = -1;
	private int pinnedOffset;

	public PinnedSectionListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnScrollListener(this);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		ListAdapter adapter = getAdapter();
		if (!(adapter instanceof PinnedSectionListAdapter) || visibleItemCount == 0) {
			pinnedView = null;
			return;
		}
		PinnedSectionListAdapter sections = (PinnedSectionListAdapter) adapter;
		int section = firstVisibleItem;
		// Walks back from the first visible position; a section row that is itself first visible
		// is the one pinned.
		while (section >= 0 && !sections.isItemViewTypePinned(adapter.getItemViewType(section))) {
			section--;
		}
		if (section < 0) {
			pinnedView = null;
			return;
		}
		// The copy is rebuilt only when the section changes, so getView is not called on every
		// scroll frame.
		if (section != pinnedPosition || pinnedView == null) {
			pinnedView = adapter.getView(section, null, this);
			// Width is the list minus its side padding so the copy matches a row; an unspecified
			// height lets the row pick its own.
			pinnedView.measure(MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			pinnedView.layout(0, 0, pinnedView.getMeasuredWidth(), pinnedView.getMeasuredHeight());
			pinnedPosition = section;
		}
		// A section row right below pushes the pinned one out of the way.
		pinnedOffset = 0;
		for (int i = 1; i < visibleItemCount; i++) {
			if (sections.isItemViewTypePinned(adapter.getItemViewType(firstVisibleItem + i))) {
				int top = getChildAt(i).getTop();
				// Pinned height 40 and a next section at top 25 give offset -15, sliding the
				// pinned row up by 15; a top of 40 or more gives 0.
				pinnedOffset = Math.min(0, top - pinnedView.getHeight());
				break;
			}
		}
		invalidate();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (pinnedView != null) {
			canvas.save();
			// A negative offset moves the copy above the top padding, partly out of view.
			canvas.translate(getPaddingLeft(), getPaddingTop() + pinnedOffset);
			pinnedView.draw(canvas);
			canvas.restore();
		}
	}
}
