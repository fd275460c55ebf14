package com.view.wheelview.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A wheel's items as text: each item is the item layout with getItemText in its text view
 * (or a plain centred TextView when no layout is given).
 */
public abstract class AbstractWheelTextAdapter {
	protected Context context;
	protected int itemResourceId;
	protected int itemTextResourceId;

	protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
		this.context = context;
		this.itemResourceId = itemResource;
		this.itemTextResourceId = itemTextResource;
	}

	public abstract int getItemsCount();

	protected abstract CharSequence getItemText(int index);

	/**
	 * The view of item index; convertView, when given, was made here before and is reused.
	 */
	public View getItem(int index, View convertView, ViewGroup parent) {
		if (convertView == null) {
			if (itemResourceId == 0) {
				TextView textView = new TextView(context);
				textView.setGravity(Gravity.CENTER);
				convertView = textView;
			} else {
				convertView = LayoutInflater.from(context).inflate(itemResourceId, parent, false);
			}
		}
		TextView textView = (TextView) (itemTextResourceId == 0 ? convertView : convertView.findViewById(itemTextResourceId));
		textView.setText(getItemText(index));
		return convertView;
	}
}
