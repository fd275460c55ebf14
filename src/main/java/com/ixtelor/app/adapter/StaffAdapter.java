/*
 * Shows each Staff as a single title tile whose text color and background show whether that staff
 * member is checked. The two colors are read once in the constructor, from a context that must be
 * a BaseActivity. getView reuses rows through ViewHolder, and setView paints the tile from
 * isChecked on every bind. A changed checked flag therefore appears only when rows are bound
 * again, for example after notifyDataSetChanged.
 */
package com.ixtelor.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.base.activity.BaseActivity;
import com.ixtelor.app.R;
import com.ixtelor.app.model.Staff;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class StaffAdapter extends BaseAdapter {

    private Context context;
    private List<Staff> data;

    private int textColorUnchecked;
    private int bgUnchecked = R.drawable.shape_view_bg_unchecked;
    private int textColorChecked;
    private int bgChecked = R.drawable.shape_view_bg_checked;

    public StaffAdapter(Context context, List<Staff> data) {
        this.context = context;
        this.data = data;
        textColorChecked = ((BaseActivity)context).getResColor(R.color.main_checked);
        textColorUnchecked = ((BaseActivity)context).getResColor(R.color.main_unchecked);
    }
    @Override
    public int getCount() {
        // A null list gives zero rows.
        return data == null ? 0 : data.size();
    }

    @Override
    public Staff getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        if (view == null) {
            view = View.inflate(context, R.layout.item_staff, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
            AutoUtils.autoSize(view);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.setTag(position);
        setView(position, holder);
        return view;
    }

    /**
     * 设置Item
     * @param position 位置
     * @param holder 缓存
     */
    private void setView(final int position, final ViewHolder holder) {
        final Staff staff = getItem(position);
        holder.tv_title.setText(staff.getName());
        // Both branches set the color and the background, so a recycled row never keeps the
        // previous staff member's look.
        if (staff.isChecked()) {
            holder.tv_title.setTextColor(textColorChecked);
            holder.tv_title.setBackgroundResource(bgChecked);
        } else {
            holder.tv_title.setTextColor(textColorUnchecked);
            holder.tv_title.setBackgroundResource(bgUnchecked);
        }
    }

    /**
     * ViewHolder
     */
    class ViewHolder {
        @InjectView(R.id.tv_title)
        TextView tv_title;

        /**
         * The position of the row's latest bind, set in getView.
         */
        private Object tag;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }

        public Object getTag() {
            return tag;
        }

        public void setTag(Object tag) {
            this.tag = tag;
        }
    }
}
