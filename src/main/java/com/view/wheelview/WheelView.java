/*
 * Draws a vertical picker by hand: the adapter's item views are measured, laid out and drawn
 * straight onto the canvas each frame rather than added as children. The current index and a drag
 * offset decide where each item sits. Moves shift the offset, and each time it passes half an item
 * height they step the current index through setCurrentItem, which calls the listeners. Item
 * height is taken from the first item once and cached until a new adapter is set.
 */
package com.view.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.view.wheelview.adapter.AbstractWheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器: shows five items with the current one in the middle between two lines. Dragging up
 * or down moves the current item one item per item height; each change, by a drag or by
 * setCurrentItem, is told to the changing listeners. The item count is read again at every draw,
 * so items added to the adapter's list show without a new setViewAdapter.
 */
public class WheelView extends View {

	private static final int VISIBLE_ITEMS = 5;

	private AbstractWheelTextAdapter viewAdapter;
	private int currentItem;
	private int itemHeight;
	private float scrollOffset; // 拖动中的偏移, > 0 when the items are pulled down
	private float lastY;
	private ScrollView scrollView;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	/**
	 * Views kept per drawing slot and handed back to the adapter for reuse; slot 0 is also used
	 * for measuring.
	 */
	private final List<View> itemViews = new ArrayList<View>();
	private final Paint linePaint = new Paint();

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		linePaint.setColor(Color.parseColor("#dddddd"));
		linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
	}

	/**
	 * 外层ScrollView: it is kept from taking over the touch while the wheel is dragged
	 */
	public void setScrollView(ScrollView scrollView) {
		this.scrollView = scrollView;
	}

	public void setViewAdapter(AbstractWheelTextAdapter viewAdapter) {
		this.viewAdapter = viewAdapter;
		itemViews.clear();
		itemHeight = 0;
		requestLayout();
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * 设置当前项; an index outside the items is ignored
	 */
	public void setCurrentItem(int index) {
		// Passing the same index does nothing and tells no listener; with no adapter, every call
		// is ignored.
		if (viewAdapter == null || index < 0 || index >= viewAdapter.getItemsCount() || index == currentItem) {
			return;
		}
		int old = currentItem;
		currentItem = index;
		invalidate();
		// Iterates over a copy so a listener may add listeners while being told.
		for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
			listener.onChanged(this, old, currentItem);
		}
	}

	private View getItemView(int slot, int index) {
		// Grows the list with empty slots so get(slot) never goes out of range; an empty slot
		// gives the adapter no view to reuse.
		while (itemViews.size() <= slot) {
			itemViews.add(null);
		}
		View view = viewAdapter.getItem(index, itemViews.get(slot), null);
		if (view.getLayoutParams() == null) {
			view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		itemViews.set(slot, view);
		return view;
	}

	private int getItemHeight() {
		if (itemHeight == 0 && viewAdapter != null && viewAdapter.getItemsCount() > 0) {
			View view = getItemView(0, 0);
			view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			itemHeight = view.getMeasuredHeight();
		}
		// Falls back to 40 dp while there are no items or the first one measures 0 tall; the 0 is
		// not cached, so it is measured again next time.
		return itemHeight > 0 ? itemHeight : (int) (40 * getResources().getDisplayMetrics().density);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = 0;
		// Only an inexact width measures every item to find the widest; an exact width skips that
		// loop.
		if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY && viewAdapter != null) {
			for (int i = 0; i < viewAdapter.getItemsCount(); i++) {
				View view = getItemView(0, i);
				view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
				width = Math.max(width, view.getMeasuredWidth());
			}
		}
		// The height asks for five items; for example, 5 x 40 = 200 px with 40 px items.
		setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(getItemHeight() * VISIBLE_ITEMS, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int h = getItemHeight();
		// Top of the middle slot, which centres the current item; for example, 200 tall with 40 px
		// items gives 80.
		int top = (getHeight() - h) / 2;
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
		// half is 3, so positions -3 to +3 are drawn: the five visible ones plus one beyond each
		// edge, which comes into view while the drag offset moves the items.
		int half = VISIBLE_ITEMS / 2 + 1;
		for (int i = -half; i <= half; i++) {
			int index = currentItem + i;
			if (index < 0 || index >= count) {
				continue;
			}
			// Slot i + half keeps each position's reused view apart; the adapter may bind a
			// different index into it each frame.
			View view = getItemView(i + half, index);
			view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
			view.layout(0, 0, width, h);
			canvas.save();
			canvas.translate(getPaddingLeft(), top + i * h + scrollOffset);
			view.draw(canvas);
			canvas.restore();
		}
		canvas.drawLine(0, top, getWidth(), top, linePaint);
		canvas.drawLine(0, top + h, getWidth(), top + h, linePaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false for a disabled or empty wheel leaves the touch to other views.
		if (!isEnabled() || viewAdapter == null || viewAdapter.getItemsCount() == 0) {
			return false;
		}
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastY = event.getY();
				if (scrollView != null) {
					// Stops the outer scroll view from intercepting, so vertical drags stay with
					// the wheel.
					scrollView.requestDisallowInterceptTouchEvent(true);
				} else if (getParent() != null) {
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				return true;
			case MotionEvent.ACTION_MOVE:
				scrollOffset += event.getY() - lastY;
				lastY = event.getY();
				int h = getItemHeight();
				// Rounding steps once the offset passes half an item; with 40 px items, an offset
				// of 25 gives 1 step, leaves -15 and moves the current item one earlier.
				int steps = Math.round(scrollOffset / h);
				if (steps != 0) {
					// Pulling down shows earlier items; the current item stays within the items.
					scrollOffset -= steps * h;
					int count = viewAdapter.getItemsCount();
					// At the ends the index is clamped, so pulling past the first item leaves it
					// unchanged and calls no listener, while the offset is still reduced.
					setCurrentItem(Math.max(0, Math.min(count - 1, currentItem - steps)));
				}
				invalidate();
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Release drops any leftover offset with no snapping animation; the current item
				// is already the nearest, since each move leaves the offset within half an item.
				scrollOffset = 0;
				invalidate();
				return true;
		}
		return true;
	}
}
