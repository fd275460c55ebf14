/*
 * Binds Link entries into swipeable rows. Each row is a HorizontalScrollView holding screen-wide
 * content followed by an action area. One touch listener, shared by all rows, snaps a released row
 * open or shut. getView stores a ViewHolder as the row's tag and records the bound position in
 * that holder. The select and delete click handlers read that position before reporting it. The
 * screen's listeners get only the position and decide what to do with it.
 */
package com.ixtelor.app.adapter;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.base.activity.BaseActivity;
import com.ixtelor.app.R;
import com.ixtelor.app.model.Link;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * Adapter for Link rows (name and url), each swipeable to reveal a delete action beside
 * screen-wide content.
 */
public class LinkListAdapter extends BaseAdapter {
    private Context context;
    private List<Link> data;
    /**
     * Null until its setter is called; a tap on the content then does nothing.
     */
    private OnSelectClickListener onSelectClickListener;
    /**
     * Null until its setter is called; a tap on delete then does nothing.
     */
    private OnDeleteClickListener onDeleteClickListener;
    // Snaps the swipeable row open or closed depending on how far it was dragged
    View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Only the finger's release is consumed. Other events return false and keep their
            // normal handling, so dragging still scrolls the row.
            boolean handled = false;
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    handled = true;
                    // v is a row root, whose tag getView always sets to its ViewHolder before any
                    // touch can reach it.
                    HorizontalScrollView hsv = ((ViewHolder) v.getTag()).hsv;
                    int scrollx = hsv.getScrollX();
                    int dragw = ((ViewHolder) v.getTag()).layout_action.getWidth();
                    // The halfway point uses integer division. With an action width of 200 px, a
                    // release at scroll 99 snaps shut, and one at 100 or more snaps open.
                    if (scrollx < dragw / 2) {
                        hsv.smoothScrollTo(0, 0);
                    } else {
                        // The rebind resets every bound row's scroll, so other open rows close.
                        notifyDataSetChanged();
                        // Scrolling by exactly the action width shows the whole action area and no
                        // more.
                        hsv.smoothScrollTo(dragw, 0);
                    }
                    break;
            }
            return handled;
        }
    };

    public LinkListAdapter(Context context, List<Link> data) {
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
        // A null list gives zero rows.
        return null == data ? 0 : data.size();
    }

    @Override
    public Link getItem(int position) {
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
            convertView = View.inflate(context, R.layout.item_link_list, null);
            // Built once per inflated row. Its constructor casts the adapter's context to
            // BaseActivity.
            holder = new ViewHolder(convertView);
            // The same listener instance serves every row; it finds the row's parts through the
            // tag.
            convertView.setOnTouchListener(onTouchListener);
            convertView.setTag(holder);
            AutoUtils.autoSize(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Records which position this recycled row now shows. The click handlers compare against
        // it.
        holder.setTag(position);
        setView(position, holder);
        return convertView;
    }

    private void setView(final int position, final ViewHolder holder) {
        // A recycled row may still be open from its previous item.
        holder.hsv.scrollTo(0, 0);
        Link link = getItem(position);
        holder.tv_name.setText(link.getName());
        holder.tv_url.setText(link.getUrl());
        // Both callbacks fire only while the holder's tag still equals this position.
        holder.layout_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
     * Caches one row's views and the position last bound to it.
     */
    class ViewHolder {
        TextView tv_name, tv_url;
        View layout_content, layout_action, layout_delete;
        HorizontalScrollView hsv;
        /**
         * Holds the boxed position from getView. The click handlers unbox it with an int cast, so
         * it must be set before any click.
         */
        private Object tag;

        /**
         * The context must be a BaseActivity: the content is made screen-wide so that
         * layout_action sits past the right edge until the row is swiped.
         */
        ViewHolder(View view) {
            layout_content = view.findViewById(R.id.layout_content);
            layout_action = view.findViewById(R.id.layout_action);
            layout_delete = view.findViewById(R.id.layout_delete);
            hsv = (HorizontalScrollView) view.findViewById(R.id.hsv);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_url = (TextView) view.findViewById(R.id.tv_url);
            ViewGroup.LayoutParams params = layout_content.getLayoutParams();
            params.width = ((BaseActivity) context).getScreenWidth();
        }

        public Object getTag() {
            return tag;
        }

        public void setTag(Object tag) {
            this.tag = tag;
        }
    }

    /**
     * Receives the adapter position of the tapped row content.
     */
    public interface OnSelectClickListener {
        void onSelect(int position);
    }

    /**
     * Receives the adapter position of the row whose delete action was tapped.
     */
    public interface OnDeleteClickListener {
        void onDelete(int position);
    }
}
