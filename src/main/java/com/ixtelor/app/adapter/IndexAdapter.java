/*
 * Supplies the rows of a list of Index entries, each shown as one title text from the
 * item_city_index layout. getView inflates a row only when no recycled view is offered, and stores
 * the title TextView itself as that row's tag. A reused row then needs only its text reset.
 */
package com.ixtelor.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtelor.app.R;
import com.ixtelor.app.model.Index;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * The letter index beside the city list: one title (hot entry or letter) per row.
 */
public class IndexAdapter extends BaseAdapter {
    private Context context;
    private List<Index> data;

    public IndexAdapter(Context context, List<Index> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so the list shows no rows.
        return data == null ? 0 : data.size();
    }

    @Override
    public Index getItem(int position) {
        // There is no bounds check; the list only asks for positions below getCount.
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
            convertView = View.inflate(context, R.layout.item_city_index, null);
            // The tag is the TextView itself rather than a holder object, which is what the cast
            // in the next statement relies on.
            convertView.setTag(convertView.findViewById(R.id.tv_title));
            AutoUtils.autoSize(convertView);
        }
        tv_title = (TextView) convertView.getTag();
        tv_title.setText(getItem(position).getTitle());
        return convertView;
    }
}
