/*
 * Binds each shooting-device option to a fixed-size cell: the constructor works out one cell size
 * from the screen width, and getView draws each option's selected look, name and icon into a
 * recycled ViewHolder. Taps are passed on as positions to the listener, which the screen must set
 * for them to do anything. The selected state comes only from each option's is_selected, so the
 * screen changes it and then refreshes the list.
 */
package com.ixtelor.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.activity.BaseActivity;
import com.base.utils.BaseUtils;
import com.ixtelor.app.R;
import com.ixtelor.app.model.ServiceParamValueOption;
import com.squareup.picasso.Picasso;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * Shooting devices, one cell per option with its icon and name (the item_service_no_edit cell,
 * as for styles). The icon and the selected state follow is_selected; every tap, the "+自定义"
 * cell included, goes to the screen, which decides what it means.
 */
public class ShootDeviceAdapter extends BaseAdapter {
    private Context context;
    private List<ServiceParamValueOption> data;
    private OnShowCustomClickListener onShowCustomClickListener;
    /**
     * Cell size in pixels, worked out once in the constructor and given to every ViewHolder.
     */
    private int width;
    private int height;

    public ShootDeviceAdapter(Context context, List<ServiceParamValueOption> data) {
        this.context = context;
        this.data = data;
        // Same 16:9 cell as the style grid: half the screen width less 49 px. The context must be
        // a BaseActivity.
        width = ((BaseActivity) context).getScreenWidth() / 2 - 21 - 28;
        // For example, a 1080 px wide screen gives 540 - 49 = 491 px wide and 491 * 9 / 16 = 276
        // px high, after integer division.
        height = width * 9 / 16;
    }

    /**
     * Until a listener is set, taps on cells are ignored.
     */
    public void setOnShowCustomClickListener(OnShowCustomClickListener onShowCustomClickListener) {
        this.onShowCustomClickListener = onShowCustomClickListener;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public ServiceParamValueOption getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_service_no_edit, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
            AutoUtils.autoSize(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ServiceParamValueOption option = getItem(position);
        String url = option.getIcon();
        boolean selected = option.is_selected();
        // Both states are set every time so a recycled cell never keeps the previous look.
        holder.ll_extra_service.setSelected(selected);
        holder.tv_extra_description.setEnabled(selected);
        holder.tv_extra_description.setText(option.getName());
        // An option without an icon URL, like the custom entry, uses the app's own custom-service
        // icons instead.
        if (!TextUtils.isEmpty(url)) {
            // A selected option loads the icon's "_selected" file, so icon.png becomes
            // icon_selected.png; the transparent placeholder and error images leave nothing from a
            // recycled cell's old icon showing.
            Picasso.with(context).load(selected ? BaseUtils.getSelectedIconUrl(url) : url)
                    .placeholder(R.color.transparent).error(R.color.transparent).into(holder.iv_extra_icon);
        } else {
            Picasso.with(context).load(selected ? R.mipmap.icon_custom_selected_service : R.mipmap.icon_custom_service)
                    .placeholder(R.color.transparent).error(R.color.transparent).into(holder.iv_extra_icon);
        }
        // The listener is set again on every bind, so a recycled cell reports its current position
        // and not the one it was first made for.
        holder.ll_extra_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onShowCustomClickListener != null) {
                    onShowCustomClickListener.OnShowCustom(position);
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        LinearLayout ll_extra_service;
        TextView tv_extra_description;
        ImageView iv_extra_icon;

        ViewHolder(View view) {
            ll_extra_service = (LinearLayout) view.findViewById(R.id.ll_extra_service);
            tv_extra_description = (TextView) view.findViewById(R.id.tv_extra_description);
            iv_extra_icon = (ImageView) view.findViewById(R.id.iv_extra_icon);
            // The cell gets the constructor's computed size here, once per inflated view, and this
            // replaces the layout's own size for it.
            ll_extra_service.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        }
    }

    public interface OnShowCustomClickListener {
        void OnShowCustom(int position);
    }
}
