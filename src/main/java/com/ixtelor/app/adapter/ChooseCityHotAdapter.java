/*
 * Binds each Address name to an item_city_hot cell. The cell's text view is stored as the cell's
 * own tag when it is inflated, so recycled cells skip findViewById.
 */
package com.ixtelor.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtelor.app.R;
import com.ixtelor.app.model.Address;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * The hot cities grid of the choose-city header: one city name per cell.
 */
public class ChooseCityHotAdapter extends BaseAdapter {
    private Context context;
    /**
     * The caller's list; null shows no cells.
     */
    private List<Address> data;

    public ChooseCityHotAdapter(Context context, List<Address> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Address getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv_title;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_city_hot, null);
            // The tag holds the TextView itself rather than a holder object, and it is cast back
            // below on every bind.
            convertView.setTag(convertView.findViewById(R.id.tv_title));
            AutoUtils.autoSize(convertView);
        }
        tv_title = (TextView) convertView.getTag();
        tv_title.setText(getItem(position).getName());
        return convertView;
    }
}
