/*
 * Shows recorded videos as swipeable rows. Each row's content fills the screen width inside a
 * HorizontalScrollView, with an action area to its right. A shared touch listener snaps a row open
 * or closed when the finger lifts. setView resets the scroll, fills the date, duration and cover,
 * and installs click handlers that report the position to the play or delete listener when the
 * holder is still bound to that position.
 */
package com.ixtelor.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.base.activity.BaseActivity;
import com.base.model.MFile;
import com.ixtelor.app.R;
import com.squareup.picasso.Picasso;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

import org.xutils.common.util.LogUtil;

public class VideoListAdapter extends BaseAdapter {
    private List<MFile> data;
    private Context context;
    private OnDeleteClickListener onDeleteClickListener;
    private OnPlayVideoListener onPlayVideoListener;

    public VideoListAdapter(Context context, List<MFile> data) {
        this.context = context;
        this.data = data;
    }

    public void setOnDeleteClickListener(OnDeleteClickListener onDeleteClickListener) {
        this.onDeleteClickListener = onDeleteClickListener;
    }

    public void setOnPlayVideoListener(OnPlayVideoListener onPlayVideoListener) {
        this.onPlayVideoListener = onPlayVideoListener;
    }

    @Override
    public int getCount() {
        // The list must not be null here, because size() is called on it directly.
        return data.size();
    }

    @Override
    public MFile getItem(int position) {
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
            convertView = View.inflate(context, R.layout.item_video_list, null);
            holder = new ViewHolder(convertView);

            // The touch listener is attached only when a row is inflated. It reads the holder from
            // the view tag set on the next line.
            convertView.setOnTouchListener(onTouchListener);
            convertView.setTag(holder);
            AutoUtils.autoSize(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The click handlers compare this stored position with the one they captured before
        // calling back.
        holder.setTag(position);
        setView(position, holder);
        return convertView;
    }

    private void setView(final int position, final ViewHolder holder) {
        MFile file = getItem(position);
        // Each bind starts the row closed, so a recycled row that was swiped open does not stay
        // open for another video.
        holder.hsv.scrollTo(0, 0);
        holder.tv_voice.setText(context.getString(R.string.video));
        holder.tv_date.setText(file.getDate());
        holder.tv_length.setText(file.getDuration_formatted());

        LogUtil.d(file.getUrl());

        holder.img_icon.setImageResource(R.mipmap.icon_video);
        String url = file.getCover();
        if (!TextUtils.isEmpty(url)) {
            Picasso.with(context)
                    .load(url)
                    .placeholder(R.color.transparent)
                    .error(R.color.transparent)
                    .into(holder.iv_voice);
        } else {
            // Without a cover, any pending Picasso load for this ImageView is cancelled and the
            // image cleared. A load started for the view's earlier item therefore cannot fill this
            // row later.
            Picasso.with(context).cancelRequest(holder.iv_voice);
            holder.iv_voice.setImageDrawable(null);
        }
        holder.iv_voice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int tag = (int) holder.getTag();
                if (tag == position && onPlayVideoListener != null) {
                    onPlayVideoListener.onPlayVideo(position);
                }
            }
        });
        // Clicking the date also triggers the delete callback, with the same position check as the
        // delete button.
        holder.tv_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int tag = (int) holder.getTag();
                if (tag == position && onDeleteClickListener != null) {
                    onDeleteClickListener.onDelete(position);
                }
            }
        });
        holder.layout_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int tag = (int) holder.getTag();
                if (tag == position && onDeleteClickListener != null) {
                    onDeleteClickListener.onDelete(position);
                }
            }
        });

    }

    // On release, snap the row either closed or fully open to reveal the action area
    View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    // The view tag is the holder, because only rows inflated in getView carry this
                    // listener.
                    VideoListAdapter.ViewHolder viewHolder = (VideoListAdapter.ViewHolder) v.getTag();
                    int scrollX = viewHolder.hsv.getScrollX();
                    int actionW = viewHolder.layout_action.getWidth();
                    // The row opens when it was dragged at least half the action width, and closes
                    // otherwise. Example: with an action width of 200, a release at scrollX 90
                    // (less than 100) closes the row, and a release at 130 opens it fully to 200.
                    if (scrollX < (actionW / 2)) {
                        viewHolder.hsv.smoothScrollTo(0, 0);
                    } else {
                        // notifyDataSetChanged makes the list rebind its rows, and each rebind in
                        // setView resets that row's scroll to 0.
                        notifyDataSetChanged();
                        viewHolder.hsv.smoothScrollTo(actionW, 0);
                    }

                    // Only ACTION_UP is consumed here. Every other action returns false.
                    return true;
            }
            return false;
        }
    };

    /**
     * Holds the row views. The four scroll-related views are injected by ButterKnife; the rest are
     * found by the constructor inside the content area.
     */
    class ViewHolder {
        @InjectView(R.id.layout_content)
        View layout_content;
        @InjectView(R.id.layout_action)
        View layout_action;
        @InjectView(R.id.layout_delete)
        View layout_delete;
        @InjectView(R.id.hsv)
        HorizontalScrollView hsv;

        ImageView img_icon;
        TextView tv_voice;
        TextView tv_date;
        TextView tv_length;
        ImageView iv_voice;

        private Object tag;

        /**
         * Injection must run first, because the lookups below search inside layout_content.
         */
        ViewHolder(View view) {
            ButterKnife.inject(this, view);
            img_icon = (ImageView) layout_content.findViewById(R.id.img_icon);
            tv_voice = (TextView) layout_content.findViewById(R.id.tv_voice);
            tv_date = (TextView) layout_content.findViewById(R.id.tv_voice_time);
            tv_length = (TextView) layout_content.findViewById(R.id.tv_voice_length);
            iv_voice = (ImageView) layout_content.findViewById(R.id.iv_voice);

            // Setting the content width to the screen width makes the content fill the visible
            // row, so the action area starts past the right edge and shows only when scrolled into
            // view. The context must be a BaseActivity.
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
     * Receives the position of the row whose delete button or date was clicked.
     */
    public interface OnDeleteClickListener {
        void onDelete(int position);
    }

    /**
     * Receives the position of the row whose cover image was clicked.
     */
    public interface OnPlayVideoListener {
        void onPlayVideo(int position);
    }
}
