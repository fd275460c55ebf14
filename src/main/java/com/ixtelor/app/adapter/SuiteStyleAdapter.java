/*
 * Shows a list of service options as fixed-size tiles, each with an icon and a name. The icon is
 * loaded with Picasso from the option's URL, or from a bundled image when the URL is empty.
 * Selected options get the selected-state layout, enabled text and a selected icon, whose URL
 * BaseUtils derives from the plain one. getView inflates or reuses a row and records the row's
 * position in its holder. setView then fills the row and installs a click handler that reports the
 * position through OnShowCustomClickListener.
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

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.base.activity.BaseActivity;
import com.base.utils.BaseUtils;
import com.ixtelor.app.R;
import com.ixtelor.app.model.ServiceParamValueOption;
import com.squareup.picasso.Picasso;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class SuiteStyleAdapter extends BaseAdapter {
    private Context context;
    private List<ServiceParamValueOption> data;
    private boolean isChecked;

    private int screenWidth;
    private OnShowCustomClickListener onShowCustomClickListener;
    /**
     * Tile size in pixels, computed once in the constructor and applied to every tile by each new
     * ViewHolder.
     */
    private int width;
    private int height;

    /**
     * The context must be a BaseActivity, because the screen width comes from it and any other
     * context fails the cast. Example: a 1080 px screen gives a width of 1080/2 - 21 - 28 = 491
     * and a height of 491*9/16 = 276 after integer division, which is a 16:9 tile.
     */
    public SuiteStyleAdapter(Context context, List<ServiceParamValueOption> data) {
        this.context = context;
        this.data = data;
        screenWidth = ((BaseActivity) context).getScreenWidth();
        width = screenWidth / 2 - 21 - 28;
        height = width * 9 / 16;
    }

    public void setOnShowCustomClickListener(OnShowCustomClickListener onShowCustomClickListener) {
        this.onShowCustomClickListener = onShowCustomClickListener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list asks for no rows.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when there is no view to recycle. Its holder is stored as the
        // view's tag so that later calls can get it back without looking the views up again.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_service_no_edit, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
            AutoUtils.autoSize(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Stores the position this holder is now bound to. The click handler compares this value
        // with the position it captured.
        holder.setTag(position);
        setView(position, holder);
        return convertView;
    }


    /**
     * Runs on every bind, including recycled rows, so each branch sets the selection state, text
     * state and icon explicitly. Otherwise a row would keep values from the option it showed
     * before.
     */
    private void setView(final int position, final ViewHolder holder) {
        final ServiceParamValueOption option = getItem(position);
        final String url = option.getIcon();
        final String selectedUrl = BaseUtils.getSelectedIconUrl(url);
        // Starts the unselected icon load. The state-dependent load below is requested for the
        // same ImageView afterwards. Transparent placeholder and error images leave the slot blank
        // while loading or when loading fails.
        if (!TextUtils.isEmpty(url)) {
            Picasso.with(context)
                    .load(url)
                    .placeholder(R.color.transparent)
                    .error(R.color.transparent)
                    .into(holder.iv_extra_icon);
        } else {
            Picasso.with(context)
                    .load(R.mipmap.icon_custom_service)
                    .placeholder(R.color.transparent)
                    .error(R.color.transparent)
                    .into(holder.iv_extra_icon);
        }
        // A selected option marks the tile selected, enables its text and shows the selected icon.
        // An option without an icon URL uses the bundled selected image instead.
        if (option.is_selected()) {
            holder.ll_extra_service.setSelected(true);
            holder.tv_extra_description.setEnabled(true);
            if (!TextUtils.isEmpty(url)) {
                Picasso.with(context)
                        .load(selectedUrl)
                        .placeholder(R.color.transparent)
                        .error(R.color.transparent)
                        .into(holder.iv_extra_icon);
            } else {
                Picasso.with(context)
                        .load(R.mipmap.icon_custom_selected_service)
                        .placeholder(R.color.transparent)
                        .error(R.color.transparent)
                        .into(holder.iv_extra_icon);
            }
        } else {
            holder.ll_extra_service.setSelected(false);
            holder.tv_extra_description.setEnabled(false);
            if (!TextUtils.isEmpty(url)) {
                Picasso.with(context)
                        .load(url)
                        .placeholder(R.color.transparent)
                        .error(R.color.transparent)
                        .into(holder.iv_extra_icon);
            } else {
                Picasso.with(context)
                        .load(R.mipmap.icon_custom_service)
                        .placeholder(R.color.transparent)
                        .error(R.color.transparent)
                        .into(holder.iv_extra_icon);
            }
        }

        // A new listener replaces the previous one on each bind. It captures this bind's position,
        // option and URLs.
        holder.ll_extra_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int tag = (int) holder.getTag();
                // When the holder is still bound to the captured position, the click is passed to
                // the listener, if one is set. Otherwise no callback fires, and the icon is
                // reloaded with the opposite of this option's state: the unselected icon for a
                // selected option and the selected icon for an unselected one.
                if (tag == position) {
                    if (onShowCustomClickListener != null)
                        onShowCustomClickListener.OnShowCustom(position);
                } else {
                    if (option.is_selected()) {
                        if (!TextUtils.isEmpty(url)) {
                            Picasso.with(context)
                                    .load(url)
                                    .placeholder(R.color.transparent)
                                    .error(R.color.transparent)
                                    .into(holder.iv_extra_icon);
                        } else {
                            Picasso.with(context)
                                    .load(R.mipmap.icon_custom_service)
                                    .placeholder(R.color.transparent)
                                    .error(R.color.transparent)
                                    .into(holder.iv_extra_icon);
                        }
                    } else {
                        if (!TextUtils.isEmpty(url)) {
                            Picasso.with(context)
                                    .load(selectedUrl)
                                    .placeholder(R.color.transparent)
                                    .error(R.color.transparent)
                                    .into(holder.iv_extra_icon);
                        } else {
                            Picasso.with(context)
                                    .load(R.mipmap.icon_custom_selected_service)
                                    .placeholder(R.color.transparent)
                                    .error(R.color.transparent)
                                    .into(holder.iv_extra_icon);
                        }
                    }
                }
            }
        });
        holder.tv_extra_description.setText(option.getName());
    }

    /**
     * Holds a tile's views, injected by ButterKnife, plus the position it was last bound to. It is
     * an inner class so that it can read the adapter's width and height.
     */
    class ViewHolder {
        @InjectView(R.id.ll_extra_service)
        LinearLayout ll_extra_service;
        @InjectView(R.id.tv_extra_description)
        TextView tv_extra_description;
        @InjectView(R.id.iv_extra_icon)
        ImageView iv_extra_icon;

        /**
         * Holds an Integer position set by getView before setView runs, so the int cast in the
         * click handler has a value to unbox.
         */
        private Object tag;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
            // Fixes every tile to the size computed in the adapter constructor.
            ll_extra_service.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        }

        public Object getTag() {
            return tag;
        }

        public void setTag(Object tag) {
            this.tag = tag;
        }
    }

    /**
     * Receives the position of a tile clicked while its holder is still bound to that position.
     */
    public interface OnShowCustomClickListener {
        void OnShowCustom(int position);
    }
}
