/*
 * Binds OrderHour items into item_grid_time cells. Each cell's TextView is both the cached view,
 * kept as the cell's tag, and the click target. Colours are resolved once in the constructor, and
 * each bind paints the cell checked or unchecked from is_selected. The screen's shared click
 * listener reads the position back from the text view's tag, and setOrderHour swaps the list and
 * redraws.
 */
package com.ixtelor.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtelor.app.R;
import com.ixtelor.app.model.OrderHour;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * The hour grid of one day: each cell shows its hour and whether it is open for booking. A tap
 * goes to the screen's listener with the cell's tag set to the Integer hour index.
 */
public class GridViewTimeAdapter extends BaseAdapter {
    private Context context;
    private List<OrderHour> data;
    /**
     * One listener supplied by the screen and shared by every cell.
     */
    private View.OnClickListener onClickListener;
    /**
     * Resolved once from resources in the constructor rather than on every bind.
     */
    private int textColorChecked;
    private int textColorUnchecked;

    public GridViewTimeAdapter(Context context, List<OrderHour> data, View.OnClickListener onClickListener) {
        this.context = context;
        this.data = data;
        this.onClickListener = onClickListener;
        textColorChecked = context.getResources().getColor(R.color.main_checked);
        textColorUnchecked = context.getResources().getColor(R.color.main_unchecked);
    }

    /**
     * Shows the given hours (often the same list, refilled) and redraws.
     */
    public void setOrderHour(List<OrderHour> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public OrderHour getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv_time;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_grid_time, null);
            // The cell's tag is the TextView, and the TextView's own tag later holds the position,
            // so the two tags stay separate.
            convertView.setTag(convertView.findViewById(R.id.tv_time));
            AutoUtils.autoSize(convertView);
        }
        tv_time = (TextView) convertView.getTag();
        OrderHour hour = getItem(position);
        // For example, hour 9 is shown as 9:00.
        tv_time.setText(hour.getHour() + ":00");
        if (hour.is_selected()) {
            tv_time.setTextColor(textColorChecked);
            tv_time.setBackgroundResource(R.drawable.shape_view_bg_checked);
        } else {
            tv_time.setTextColor(textColorUnchecked);
            tv_time.setBackgroundResource(R.drawable.shape_view_bg_unchecked);
        }
        // Rewritten on each bind, so a recycled cell reports its new position rather than the old
        // one.
        tv_time.setTag(position);
        tv_time.setOnClickListener(onClickListener);
        return convertView;
    }
}
