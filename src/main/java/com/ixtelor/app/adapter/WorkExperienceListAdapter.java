/*
 * Supplies swipeable list rows for WorkExperience entries, showing the start and end dates, the
 * organization and the position of each. getView inflates or reuses a row, stores the current
 * position in the holder, and setView resets the scroll, fills the text and rebinds the handlers.
 * Tapping the content reports a select and tapping the delete view reports a delete, each only
 * while the holder's position still matches. A shared touch listener snaps the row open or shut on
 * release. The Context has to be a BaseActivity for the holder's screen-width cast.
 */
package com.ixtelor.app.adapter;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.base.activity.BaseActivity;
import com.ixtelor.app.R;
import com.ixtelor.app.model.WorkExperience;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class WorkExperienceListAdapter extends BaseAdapter {
    private Context context;
    private List<WorkExperience> data;
    private OnSelectClickListener onSelectClickListener;
    private OnDeleteClickListener onDeleteClickListener;
    // Snaps the swipeable row open or closed depending on how far it was dragged
    View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            boolean handled = false;
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    handled = true;
                    HorizontalScrollView hsv = ((ViewHolder) v.getTag()).hsv;
                    int scrollx = hsv.getScrollX();
                    int dragw = ((ViewHolder) v.getTag()).layout_action.getWidth();
                    // Example: with a 160 px action area, releasing at scrollX 79 snaps shut (79 <
                    // 80), and releasing at 80 or more scrolls fully open to 160.
                    if (scrollx < dragw / 2) {
                        hsv.smoothScrollTo(0, 0);
                    } else {
                        // This triggers rebinding, and each rebound row is scrolled back to 0 in
                        // setView.
                        notifyDataSetChanged();
                        hsv.smoothScrollTo(dragw, 0);
                    }

                    break;
            }
            // Returning false for every action except ACTION_UP lets the view's own touch handling
            // carry out the drag.
            return handled;
        }
    };

    public WorkExperienceListAdapter(Context context, List<WorkExperience> data) {
        this.context = context;
        this.data = data;
    }


    public void setOnSelectClickListener(OnSelectClickListener onSelectClickListener) {
        this.onSelectClickListener = onSelectClickListener;
    }

    public void setOnDeleteClickListener(OnDeleteClickListener onDeleteClickListener) {
        this.onDeleteClickListener = onDeleteClickListener;
    }


    @Override
    public int getCount() {
        // A null list reports zero rows instead of failing here; getItem has no such guard.
        return null == data ? 0 : data.size();
    }

    @Override
    public WorkExperience getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            convertView = View.inflate(context, R.layout.item_work_experience_list, null);
            // New rows get the holder as their tag, which the reuse branch and the touch listener
            // read back.
            holder = new ViewHolder(convertView);
            convertView.setOnTouchListener(onTouchListener);
            convertView.setTag(holder);
            AutoUtils.autoSize(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The holder keeps the position it now shows, so handlers from an earlier bind can tell
        // that they are stale.
        holder.setTag(position);
        setView(position, holder);
        return convertView;
    }

    private void setView(final int position, final ViewHolder holder) {
        // Closes a reused row that was left swiped open.
        holder.hsv.scrollTo(0, 0);
        {
            WorkExperience experience = getItem(position);
            holder.tv_date_from.setText(experience.getDate_from());
            holder.tv_date_to.setText(experience.getDate_to());
            holder.tv_organization.setText(experience.getOrganization());
            holder.tv_position.setText(experience.getPosition());
        }
        holder.layout_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The captured position fires only if it is still the row's latest bound position.
                int pos = (int) holder.getTag();
                if (pos == position && null != onSelectClickListener) {
                    onSelectClickListener.onSelect(position);
                }
            }
        });

        holder.layout_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = (int) holder.getTag();
                if (pos == position && null != onDeleteClickListener) {
                    onDeleteClickListener.onDelete(position);
                }
            }
        });

    }

    /**
     * The annotated views come from ButterKnife, and the four text views are looked up inside
     * layout_content.
     */
    class ViewHolder {
        TextView tv_date_from, tv_date_to, tv_organization, tv_position;
        private Object tag;

        @InjectView(R.id.layout_content)
        View layout_content;
        @InjectView(R.id.layout_action)
        View layout_action;
        @InjectView(R.id.layout_delete)
        View layout_delete;
        @InjectView(R.id.hsv)
        HorizontalScrollView hsv;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
            tv_date_from = (TextView) layout_content.findViewById(R.id.tv_date_from);
            tv_date_to = (TextView) layout_content.findViewById(R.id.tv_date_to);
            tv_organization = (TextView) layout_content.findViewById(R.id.tv_organization);
            tv_position = (TextView) layout_content.findViewById(R.id.tv_position);


            // The content takes the full screen width, so the action area stays hidden until the
            // row is scrolled.
            ViewGroup.LayoutParams params = layout_content.getLayoutParams();// 获取布局参数
            params.width = ((BaseActivity) context).getScreenWidth();// 设置宽度

        }

        public Object getTag() {
            return tag;
        }

        public void setTag(Object tag) {
            this.tag = tag;
        }
    }

    public interface OnSelectClickListener {
        void onSelect(int position);
    }

    public interface OnDeleteClickListener {
        void onDelete(int position);
    }
}
