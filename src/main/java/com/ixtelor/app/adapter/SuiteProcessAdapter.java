/*
 * Shows an ordered list of ServiceProcess steps; each cell is numbered from 1 and drawn selected
 * or not from the item's is_selected flag. getView inflates or reuses a cell and stores its
 * position in the holder before setView draws the icon, name, number and states. Taps are passed
 * on as positions to OnSelectClickListener. The adapter never changes is_selected itself, so the
 * caller updates the item and refreshes the list to show the change.
 */
package com.ixtelor.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.base.activity.BaseActivity;
import com.base.utils.BaseUtils;
import com.ixtelor.app.R;
import com.ixtelor.app.model.ServiceProcess;
import com.squareup.picasso.Picasso;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class SuiteProcessAdapter extends BaseAdapter {


    private Context context;
    private List<ServiceProcess> data;
    private int screenWidth;
    private int width;
    private int height;

    public interface OnSelectClickListener {
        public void OnSelectClick(int position);
    }

    private OnSelectClickListener onSelectClickListener;

    public void setOnSelectClickListener(OnSelectClickListener onSelectClickListener) {
        this.onSelectClickListener = onSelectClickListener;
    }

    /**
     * The context must be a BaseActivity for the screen width. A 1080-wide screen gives cells 540
     * - 21 - 28 = 491 wide and 491 * 9 / 16 = 276 high.
     */
    public SuiteProcessAdapter(Context context, List<ServiceProcess> data) {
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
    public ServiceProcess getItem(int position) {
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
            convertView = View.inflate(context, R.layout.item_service_no_edit_number, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
            AutoUtils.autoSize(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Stored before setView so the tap check sees the position of this bind.
        holder.setTag(position);
        setView(position, holder);

        return convertView;
    }

    private void setView(final int position, final ViewHolder holder) {
        final ServiceProcess process = getItem(position);
        final String url = process.getIcon();
        final String selectedUrl = BaseUtils.getSelectedIconUrl(url);
        // Selected items load the url from BaseUtils.getSelectedIconUrl. Items without an icon url
        // fall back to the bundled custom-service images.
        if (TextUtils.isEmpty(url)) {
            Picasso.with(context).load(process.is_selected() ? R.mipmap.icon_custom_selected_service : R.mipmap.icon_custom_service).placeholder(R.color.transparent).error(R.color.transparent).into(holder.iv_extra_icon);
        } else if (process.is_selected()) {
            Picasso.with(context).load(selectedUrl).placeholder(R.color.transparent).error(R.color.transparent).into(holder.iv_extra_icon);
        } else {
            Picasso.with(context).load(url).placeholder(R.color.transparent).error(R.color.transparent).into(holder.iv_extra_icon);
        }
        holder.tv_extra_description.setText(process.getName());
        // Shows a 1-based step number: position 0 shows "1" and position 4 shows "5".
        holder.tv_number.setText((position + 1) + "");
        // The cell, name and number all follow is_selected, so each bind resets every state
        // whatever the reused cell showed before.
        holder.ll_extra_service.setSelected(process.is_selected());
        holder.tv_extra_description.setEnabled(process.is_selected());
        holder.tv_number.setEnabled(process.is_selected());
        holder.ll_extra_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int tag = (int) (holder.getTag());
                // A tap is forwarded only while the holder still carries the position this
                // listener was made for.
                if (tag == position) {
                    if (onSelectClickListener != null) {
                        onSelectClickListener.OnSelectClick(position);
                    }
                }
            }
        });
    }

    class ViewHolder {
        @InjectView(R.id.ll_extra_service)
        LinearLayout ll_extra_service;
        @InjectView(R.id.tv_extra_description)
        TextView tv_extra_description;
        @InjectView(R.id.iv_extra_icon)
        ImageView iv_extra_icon;
        @InjectView(R.id.tv_number)
        TextView tv_number;
        /**
         * Position of the last bind, read by the click handler.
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
            // Sizes the cell with RelativeLayout parameters of the width and height from the
            // constructor.
            ll_extra_service.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
        }
    }


}
