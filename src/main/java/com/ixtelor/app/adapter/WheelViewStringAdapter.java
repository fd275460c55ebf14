/*
 * Feeds a wheel view one row per string, each followed by a unit suffix that can be set after
 * construction.
 */
package com.ixtelor.app.adapter;

import android.content.Context;

import com.ixtelor.app.R;
import com.view.wheelview.adapter.AbstractWheelTextAdapter;

import java.util.List;

public class WheelViewStringAdapter extends AbstractWheelTextAdapter {
	private List<String> data;
	private String unit;

	public WheelViewStringAdapter(Context context, List<String> data) {
		super(context, R.layout.item_wheel_view, R.id.textView);
		this.data = data;
		this.unit = "";
	}

	public String getUnit() {
		return unit;
	}

	/**
	 * Applies to rows built from now on; the wheel is not told to redraw here.
	 */
	public void setUnit(String unit) {
		this.unit = unit;
	}

	@Override
	public int getItemsCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	protected CharSequence getItemText(int index) {
		// Each row's text is the item followed by the unit, so "30" with unit "min" reads "30min".
		return data.get(index) + unit;
	}
}
