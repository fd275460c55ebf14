/*
 * Binds Report entries into item_report rows, each showing a name, a date and an amount. getView
 * inflates a row only when no recycled view is offered, and caches a ViewHolder in the row's tag.
 * Every bind rewrites all three texts, so a reused row shows only its current entry.
 */
package com.ixtelor.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtelor.app.R;
import com.ixtelor.app.model.Report;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * One wallet log entry per row: what it was, when, and the amount.
 */
public class ReportAdapter extends BaseAdapter {
	private Context context;
	private List<Report> data;

	public ReportAdapter(Context context, List<Report> data) {
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		// A null list is treated as empty, so nothing is shown.
		return data == null ? 0 : data.size();
	}

	@Override
	public Report getItem(int position) {
		// No bounds check; the list only asks for positions below getCount.
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflated with no parent; AutoUtils then rescales the row's sizes.
			convertView = View.inflate(context, R.layout.item_report, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
			AutoUtils.autoSize(convertView);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Report report = getItem(position);
		holder.tv_title.setText(report.getName());
		holder.tv_date.setText(report.getDate());
		holder.tv_amount.setText(report.getAmount());
		return convertView;
	}

	/**
	 * Caches the three text views of one row.
	 */
	class ViewHolder {
		TextView tv_title, tv_date, tv_amount;

		ViewHolder(View view) {
			tv_title = (TextView) view.findViewById(R.id.tv_title);
			tv_date = (TextView) view.findViewById(R.id.tv_date);
			tv_amount = (TextView) view.findViewById(R.id.tv_amount);
		}
	}
}
