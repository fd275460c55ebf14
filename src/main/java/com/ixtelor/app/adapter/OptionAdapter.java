/*
 * Binds any Option subtype into the item_talent cell, so subclasses only need to fix the element
 * type. The constructor resolves the checked and unchecked text colors once. getView then pairs
 * each color with its background drawable according to the option's checked flag. Changing an
 * option's flag shows up only after the list is rebound, for example through notifyDataSetChanged.
 */
package com.ixtelor.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.base.activity.BaseActivity;
import com.ixtelor.app.R;
import com.ixtelor.app.model.Option;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * Shows each option's name as a label, styled as checked or unchecked from its checked flag (the
 * item_talent cell). The context must be a BaseActivity, since the constructor casts it.
 */
public class OptionAdapter<T extends Option> extends BaseAdapter {
    private Context context;
    private List<T> data;

    /**
     * Drawable resource ids, applied with setBackgroundResource.
     */
    private int bgChecked = R.drawable.shape_view_bg_checked;
    private int bgUnchecked = R.drawable.shape_view_bg_unchecked;
    /**
     * A resolved color value, not a resource id, so it can go straight to setTextColor.
     */
    private int textColorChecked;
    private int textColorUnchecked;

    public OptionAdapter(Context context, List<T> data) {
        this.context = context;
        this.data = data;
        // Resolving here keeps resource lookups out of every getView call.
        textColorChecked = ((BaseActivity) context).getResColor(R.color.main_checked);
        textColorUnchecked = ((BaseActivity) context).getResColor(R.color.main_unchecked);
    }

    @Override
    public int getCount() {
        // A null list gives zero cells.
        return data == null ? 0 : data.size();
    }

    @Override
    public T getItem(int position) {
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
            convertView = View.inflate(context, R.layout.item_talent, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
            AutoUtils.autoSize(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        T option = getItem(position);
        holder.tv_title.setText(option.getName());
        // Both branches set color and background so a recycled cell never keeps the old look.
        if (option.isChecked()) {
            holder.tv_title.setTextColor(textColorChecked);
            holder.tv_title.setBackgroundResource(bgChecked);
        } else {
            holder.tv_title.setTextColor(textColorUnchecked);
            holder.tv_title.setBackgroundResource(bgUnchecked);
        }
        return convertView;
    }

    /**
     * Static, since it needs nothing from the adapter; it holds only the label view.
     */
    static class ViewHolder {
        TextView tv_title;

        ViewHolder(View view) {
            tv_title = (TextView) view.findViewById(R.id.tv_title);
        }
    }
}
