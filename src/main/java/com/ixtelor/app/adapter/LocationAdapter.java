/*
 * Lists Baidu map POI search results, one row per PoiInfo, showing its name above its address from
 * the item_location layout. getView inflates a row only when none is recycled, and caches a
 * ViewHolder in the row's tag so reuse skips the view lookups.
 */
package com.ixtelor.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.ixtelor.app.R;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * POI search results under the location field: place name and its street address.
 */
public class LocationAdapter extends BaseAdapter {
    private Context context;
    private List<PoiInfo> data;

    public LocationAdapter(Context context, List<PoiInfo> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty.
        return data == null ? 0 : data.size();
    }

    @Override
    public PoiInfo getItem(int position) {
        // No bounds check; positions come from the list below getCount.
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
            convertView = View.inflate(context, R.layout.item_location, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
            AutoUtils.autoSize(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The public name and address fields of the SDK's PoiInfo are read directly. Both are set
        // on every bind, so a reused row never shows the previous result.
        PoiInfo poi = getItem(position);
        holder.tv_name.setText(poi.name);
        holder.tv_address.setText(poi.address);
        return convertView;
    }

    /**
     * Caches the two text views of one row.
     */
    class ViewHolder {
        TextView tv_name, tv_address;

        ViewHolder(View view) {
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_address = (TextView) view.findViewById(R.id.tv_address);
        }
    }
}
