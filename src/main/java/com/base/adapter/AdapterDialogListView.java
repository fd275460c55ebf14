/*
 * Feeds a dialog's list with plain strings: each row is a TextView built in code, reused through
 * convertView, and filled from the string at its position.
 */
package com.base.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 列表Dialog的选项: one centred line of text per item.
 */
public class AdapterDialogListView extends BaseAdapter {
    private Context context;
    private List<String> data;

    public AdapterDialogListView(Context context, List<String> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the dialog shows no rows.
        return data == null ? 0 : data.size();
    }

    @Override
    public String getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every row is a TextView created below, so a recycled view can be cast directly.
        TextView tv = (TextView) convertView;
        if (tv == null) {
            tv = new TextView(context);
            // 14 dp converted to pixels for this screen's density, e.g. 28 px at density 2.0.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, context.getResources().getDisplayMetrics());
            tv.setPadding(padding, padding, padding, padding);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        tv.setText(getItem(position));
        return tv;
    }
}
