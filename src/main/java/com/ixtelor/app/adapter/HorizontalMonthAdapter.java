/*
 * Binds OrderMonth items into item_appointment_date cells and highlights the one at
 * selectedPosition. The screen calls setSelectedPosition after a tap, which redraws every cell so
 * that only the new position is painted as checked. selectedPosition starts at 0, so the first
 * month is highlighted until the first call.
 */
package com.ixtelor.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtelor.app.R;
import com.ixtelor.app.model.OrderMonth;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * The months of the schedule, in a horizontal list; the selected one is highlighted. Each item view's tag is its
 * ViewHolder, whose tag is the Integer position the screen reads on a tap. The context may be the
 * application context.
 */
public class HorizontalMonthAdapter extends BaseAdapter {
    private Context context;
    private List<OrderMonth> data;
    /**
     * Index of the highlighted month, 0 by default; a value outside the list matches no position,
     * so no cell is highlighted.
     */
    private int selectedPosition;
    private int textColorChecked;
    private int textColorUnchecked;

    public HorizontalMonthAdapter(List<OrderMonth> data, Context context) {
        this.data = data;
        this.context = context;
        // Resolved once here rather than on every bind.
        textColorChecked = context.getResources().getColor(R.color.main_checked);
        textColorUnchecked = context.getResources().getColor(R.color.main_unchecked);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public OrderMonth getItem(int position) {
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
            convertView = View.inflate(context, R.layout.item_appointment_date, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
            AutoUtils.autoSize(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The holder's tag is updated on each bind, so a recycled cell reports its current
        // position.
        holder.setTag(position);
        OrderMonth month = getItem(position);
        // The month number is shown as plain text, for example 7 as "7".
        holder.tv_title.setText("" + month.getMonth());
        boolean selected = position == selectedPosition;
        holder.tv_title.setTextColor(selected ? textColorChecked : textColorUnchecked);
        // Both colour and background are set on every bind, because a recycled cell may carry the
        // other state.
        holder.tv_title.setBackgroundResource(selected ? R.drawable.shape_view_bg_checked : R.drawable.shape_view_bg_unchecked);
        return convertView;
    }

    /**
     * A plain holder with its own tag field, separate from the View tag that stores the holder
     * itself.
     */
    public class ViewHolder {
        TextView tv_title;
        private Object tag;

        ViewHolder(View view) {
            tv_title = (TextView) view.findViewById(R.id.tv_title);
        }

        public Object getTag() {
            return tag;
        }

        public void setTag(Object tag) {
            this.tag = tag;
        }
    }
}
