/*
 * Feeds a wheel view one row per ServiceType, showing its name in the item_wheel_view layout's
 * textView.
 */
package com.ixtelor.app.adapter;

import android.content.Context;

import com.ixtelor.app.R;
import com.ixtelor.app.model.ServiceType;
import com.view.wheelview.adapter.AbstractWheelTextAdapter;

import java.util.List;

/**
 * 服务类型的滚轮数据
 */
public class WheelViewServiceTypeAdapter extends AbstractWheelTextAdapter {
	private List<ServiceType> data;

	public WheelViewServiceTypeAdapter(Context context, List<ServiceType> data) {
		super(context, R.layout.item_wheel_view, R.id.textView);
		this.data = data;
	}

	@Override
	public int getItemsCount() {
		// A null list counts as zero rows; getItemText assumes a non-null list and an index within
		// 0 to size minus one.
		return data == null ? 0 : data.size();
	}

	@Override
	protected CharSequence getItemText(int index) {
		return data.get(index).getName();
	}
}
