/*
 * Checks WheelView's changing listener with a ten-item adapter. setCurrentItem reports old and new
 * index and ignores indexes outside 0 to 9. A drag of two row heights moves the current item one
 * step at a time and reports each step.
 */
package com.view.wheelview;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.view.wheelview.adapter.AbstractWheelTextAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The date wheels rebuild the day list in their changing listeners, so every change must be told. */
@RunWith(RobolectricTestRunner.class)
public class WheelViewTest {

	@Test
	public void setCurrentItemAndDraggingTellTheListenersAndOutOfRangeIsIgnored() {
		Context context = RuntimeEnvironment.getApplication();
		WheelView wheel = new WheelView(context);
		wheel.setViewAdapter(new AbstractWheelTextAdapter(context, 0, 0) {
			@Override
			public int getItemsCount() {
				return 10;
			}

			@Override
			protected CharSequence getItemText(int index) {
				return "" + index;
			}
		});
		final List<String> changes = new ArrayList<String>();
		wheel.addChangingListener((w, oldValue, newValue) -> changes.add(oldValue + ">" + newValue));

		wheel.setCurrentItem(3);
		// -1 and 10 fall outside 0 to 9, so the item stays 3 and nothing is recorded.
		wheel.setCurrentItem(-1);
		wheel.setCurrentItem(10);
		assertEquals(3, wheel.getCurrentItem());

		int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		wheel.measure(spec, spec);
		wheel.layout(0, 0, 300, wheel.getMeasuredHeight());
		// A fifth of the measured height is taken as one row's height.
		float item = wheel.getMeasuredHeight() / 5f;
		// Dragging up two rows from y 400 moves the item from 3 to 5, reported as 3>4 then 4>5.
		wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 400, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 400 - item, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 10, 400 - 2 * item, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 10, 400 - 2 * item, 0));

		assertEquals(5, wheel.getCurrentItem());
		assertEquals(Arrays.asList("0>3", "3>4", "4>5"), changes);
	}
}
