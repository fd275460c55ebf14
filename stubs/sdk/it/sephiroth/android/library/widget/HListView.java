// Stand-in for HListView (it.sephiroth.android.library.widget.HListView): a small horizontal list,
// a row of the adapter's views in a horizontal scroller, refilled whenever the adapter's data
// changes; a tap on an item goes to the item-click listener.
package it.sephiroth.android.library.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

public class HListView extends AdapterView<ListAdapter> {

	private final LinearLayout row;
	private ListAdapter adapter;
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			fill();
		}

		@Override
		public void onInvalidated() {
			fill();
		}
	};

	public HListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		row = new LinearLayout(context);
		addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		fill();
	}

	/**
	 * Builds and keeps a view for every item in the adapter at once. The library's HListView, like
	 * ListView, creates views only for the visible items and recycles them as the list scrolls.
	 */
	private void fill() {
		int count = adapter == null ? 0 : adapter.getCount();
		for (int i = 0; i < count; i++) {
			final int position = i;
			View old = i < row.getChildCount() ? row.getChildAt(i) : null;
			final View item = adapter.getView(i, old, row);
			if (item != old) {
				if (old != null) {
					row.removeViewAt(i);
				}
				row.addView(item, i);
			}
			item.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onItemClickListener != null) {
						onItemClickListener.onItemClick(HListView.this, item, position, adapter.getItemId(position));
					}
				}
			});
		}
		if (row.getChildCount() > count) {
			row.removeViews(count, row.getChildCount() - count);
		}
	}
}
