// Stand-in for HListView's AdapterView (it.sephiroth.android.library.widget): here the base of the
// stand-in HListView, a horizontal scroller, with the item-click listener.
package it.sephiroth.android.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.HorizontalScrollView;

public abstract class AdapterView<T extends Adapter> extends HorizontalScrollView {

	public interface OnItemClickListener {
		void onItemClick(AdapterView<?> parent, View view, int position, long id);
	}

	OnItemClickListener onItemClickListener;

	public AdapterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		onItemClickListener = listener;
	}

	public abstract T getAdapter();
}
