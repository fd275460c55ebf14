/*
 * Shows ServiceParamValue items as toggle cells whose look comes from each item's value, "1" for
 * selected and "0" for not. getView inflates or reuses a cell and records its position in the
 * holder, then setView sets the icon and states from the value and attaches a click handler. A tap
 * on a cell still bound to its item is only reported to OnItemPickOnListener with the position.
 * Changing the value and refreshing the list is left to that listener.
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
import com.ixtelor.app.model.ServiceParamValue;
import com.squareup.picasso.Picasso;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class SuiteExtraAdapter extends BaseAdapter {


    private Context context;
    private List<ServiceParamValue> data;
    private int screenWidth;
    private int width;
    private int height;
    /**
     * Receives the position of a cell tapped while the cell still showed that item.
     */
    public interface OnItemPickOnListener {
        public void OnItemPickOn(int position);
    }

    private OnItemPickOnListener onItemPickOnListener;

    public void setOnItemPickOnListener(OnItemPickOnListener onItemPickOnListener) {
        this.onItemPickOnListener = onItemPickOnListener;
    }

    /**
     * Requires a BaseActivity context for the screen width. Each cell is half the screen minus 21
     * and 28 wide with a 16:9 height: a 720-wide screen gives 360 - 49 = 311 and 311 * 9 / 16 =
     * 174.
     */
    public SuiteExtraAdapter(Context context, List<ServiceParamValue> data) {
        this.context = context;
        this.data = data;
        this.screenWidth = ((BaseActivity)context).getScreenWidth();
        this.width = ((screenWidth / 2 - 21) - 28);
        this.height = (width * 9 / 16);
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return this.data == null ? 0 : this.data.size();
    }

    @Override
    public ServiceParamValue getItem(int position) {
        return this.data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            // Fresh cells get a holder and AutoUtils sizing once; reused cells keep both.
            convertView = View.inflate(context, R.layout.item_service_no_edit, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
            AutoUtils.autoSize(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Stored before setView, so the click handler it attaches can check whether the cell still
        // belongs to this position.
        holder.setTag(position);
        setView(position, holder);

        return convertView;
    }

    private void setView(final int position, final ViewHolder holder) {
        final ServiceParamValue paramValue = getItem(position);
        final String value = paramValue.getValue();
        final String url = paramValue.getIcon();
        final String selectedUrl = BaseUtils.getSelectedIconUrl(url);

        // Only "0" and "1" change the cell; for any other value the selection, description state
        // and icon keep what the reused cell showed before. The value must not be null, since
        // equals is called on it.
        if (value.equals("0")) {
            holder.ll_extra_service.setSelected(false);
            holder.tv_extra_description.setEnabled(false);
            if (!TextUtils.isEmpty(url)) {
                Picasso.with(context).load(url).placeholder(R.color.transparent).error(R.color.transparent).into(holder.iv_extra_icon);
            } else {
                Picasso.with(context).load(R.mipmap.icon_custom_service).placeholder(R.color.transparent).error(R.color.transparent).into(holder.iv_extra_icon);
            }
        } else if (value.equals("1")) {
            holder.ll_extra_service.setSelected(true);
            holder.tv_extra_description.setEnabled(true);
            if (!TextUtils.isEmpty(url)) {
                Picasso.with(context).load(selectedUrl).placeholder(R.color.transparent).error(R.color.transparent).into(holder.iv_extra_icon);
            } else {
                Picasso.with(context).load(R.mipmap.icon_custom_selected_service).placeholder(R.color.transparent).error(R.color.transparent).into(holder.iv_extra_icon);
            }
        }
        // On a tap while the holder's tag still equals this position, the listener is told and
        // nothing else changes. If the holder has since been rebound, this view's icon is set
        // opposite to this item's value: "1" loads the plain icon, anything else the selected one.
        holder.ll_extra_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int tag = (int) (holder.getTag());
                if (position == tag) {
                    if (onItemPickOnListener != null) {
                        onItemPickOnListener.OnItemPickOn(position);
                    }
                } else if (value.equals("1")) {
                    if (!TextUtils.isEmpty(url)) {
                        Picasso.with(context).load(url).placeholder(R.color.transparent).error(R.color.transparent).into(holder.iv_extra_icon);
                    } else {
                        Picasso.with(context).load(R.mipmap.icon_custom_service).placeholder(R.color.transparent).error(R.color.transparent).into(holder.iv_extra_icon);
                    }
                } else {
                    if (!TextUtils.isEmpty(url)) {
                        Picasso.with(context).load(selectedUrl).placeholder(R.color.transparent).error(R.color.transparent).into(holder.iv_extra_icon);
                    } else {
                        Picasso.with(context).load(R.mipmap.icon_custom_selected_service).placeholder(R.color.transparent).error(R.color.transparent).into(holder.iv_extra_icon);
                    }
                }
            }
        });
        // The name is set last and does not depend on the value.
        holder.tv_extra_description.setText(paramValue.getName());
    }

    class ViewHolder {
        @InjectView(R.id.ll_extra_service)
        LinearLayout ll_extra_service;
        @InjectView(R.id.tv_extra_description)
        TextView tv_extra_description;
        @InjectView(R.id.iv_extra_icon)
        ImageView iv_extra_icon;
        /**
         * Position of the last bind, compared by the click handler with the position it captured.
         */
        private Object tag;

        public Object getTag() {
            return tag;
        }

        public void setTag(Object tag) {
            this.tag = tag;
        }

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
            // Sizes the cell from the width and height computed in the constructor.
            ll_extra_service.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        }
    }


}
