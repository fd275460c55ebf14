/*
 * Binds Share entries into grid cells from the item_share layout, each showing an icon image and a
 * title. getView inflates a cell only when no recycled view is offered. It caches a ViewHolder in
 * the cell's tag and sets both the image and the text on every bind.
 */
package com.ixtelor.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtelor.app.R;
import com.ixtelor.app.model.Share;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * The share targets grid: each platform's icon with its title.
 */
public class ShareAdapter extends BaseAdapter {
    private Context context;
    private List<Share> data;

    public ShareAdapter(Context context, List<Share> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list gives an empty grid.
        return data == null ? 0 : data.size();
    }

    @Override
    public Share getItem(int position) {
        // No bounds check; the grid only asks for positions below getCount.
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
            convertView = View.inflate(context, R.layout.item_share, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
            AutoUtils.autoSize(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Share share = getItem(position);
        // setImageResource takes a resource id, so getIcon must return a drawable id rather than a
        // URL. Setting it on each bind replaces the icon of a recycled cell.
        holder.img_icon.setImageResource(share.getIcon());
        holder.tv_title.setText(share.getTitle());
        return convertView;
    }

    /**
     * Caches one cell's icon and title views.
     */
    class ViewHolder {
        ImageView img_icon;
        TextView tv_title;

        ViewHolder(View view) {
            img_icon = (ImageView) view.findViewById(R.id.img_icon);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
        }
    }
}
