package com.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 分组列表: the heading of the section being scrolled through stays pinned at the top of the
 * list, and the next heading pushes it up and out. Which rows are headings the adapter tells
 * through PinnedSectionListAdapter (by view type).
 */
public class PinnedSectionListView extends ListView {

	public interface PinnedSectionListAdapter extends ListAdapter {
		/** Whether rows of this view type are section headings. */
		boolean isItemViewTypePinned(int viewType);
	}

	private View pinnedView;
	private int pinnedPosition = -1;
	private Object pinnedItem;
	private int pinnedOffset;
	private boolean touchOnPinned;
	private float downY;

	public PinnedSectionListView(Context context) {
		this(context, null);
	}

	public PinnedSectionListView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.listViewStyle);
	}

	public PinnedSectionListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		super.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				updatePinnedView(firstVisibleItem, visibleItemCount);
			}
		});
	}

	private boolean isSection(int position) {
		ListAdapter adapter = getAdapter();
		ListAdapter inner = adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
		if (!(inner instanceof PinnedSectionListAdapter) || position >= adapter.getCount()) {
			return false;
		}
		int viewType = adapter.getItemViewType(position);
		return viewType >= 0 && ((PinnedSectionListAdapter) inner).isItemViewTypePinned(viewType);
	}

	private void updatePinnedView(int first, int visibleCount) {
		int section = -1;
		for (int i = first; i >= 0; i--) {
			if (isSection(i)) {
				section = i;
				break;
			}
		}
		// Nothing to pin above the first section, or while its heading is still fully in view.
		if (section < 0 || visibleCount == 0 || (section == first && getChildAt(0).getTop() >= getPaddingTop())) {
			pinnedView = null;
			pinnedPosition = -1;
			return;
		}
		if (section != pinnedPosition || pinnedView == null || getAdapter().getItem(section) != pinnedItem) {
			pinnedView = getAdapter().getView(section, null, this);
			int width = getWidth() - getPaddingLeft() - getPaddingRight();
			pinnedView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			pinnedView.layout(0, 0, width, pinnedView.getMeasuredHeight());
			pinnedPosition = section;
			pinnedItem = getAdapter().getItem(section);
		}
		pinnedOffset = 0;
		for (int i = first + 1; i < first + visibleCount; i++) {
			if (isSection(i)) {
				int top = getChildAt(i - first).getTop() - getPaddingTop();
				pinnedOffset = Math.min(0, top - pinnedView.getHeight());
				break;
			}
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (pinnedView != null) {
			canvas.save();
			canvas.translate(getPaddingLeft(), getPaddingTop() + pinnedOffset);
			canvas.clipRect(0, 0, pinnedView.getWidth(), pinnedView.getHeight());
			pinnedView.draw(canvas);
			canvas.restore();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
			touchOnPinned = pinnedView != null && ev.getY() < getPaddingTop() + pinnedOffset + pinnedView.getHeight();
		}
		if (touchOnPinned) {
			// A tap on the pinned heading must not reach the row under it; a drag from it scrolls.
			if (ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getY() - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
				touchOnPinned = false;
				MotionEvent down = MotionEvent.obtain(ev);
				down.setAction(MotionEvent.ACTION_DOWN);
				super.dispatchTouchEvent(down);
				down.recycle();
				return super.dispatchTouchEvent(ev);
			}
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}
}
