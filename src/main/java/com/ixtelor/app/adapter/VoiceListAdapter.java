/*
 * Supplies list rows for MFile audio entries, each row a horizontal scroller whose content is
 * widened to the screen so an action area with a delete view sits off to the right. getView
 * inflates or reuses a row and records its position in the holder. setView then fills the labels
 * and the cover image and rebinds the click handlers. A shared touch listener snaps a row open or
 * closed when the finger lifts. Clicks reach the play and delete listeners only while the holder
 * still carries the position the handler was bound with. The Context must be a BaseActivity,
 * because the holder casts it to read the screen width.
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

public class VoiceListAdapter extends BaseAdapter {
    private Context context;
    private List<MFile> data;
    private OnDeleteClickListener onDeleteClickListener;
    private OnPlayAudioListener onPlayAudioListener;
    // Snaps the swipeable row open or closed depending on how far it was dragged
    View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            boolean handled = false;
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    handled = true;
                    // The row root's tag is the ViewHolder set in getView, so this listener only
                    // works on views tagged that way.
                    HorizontalScrollView hsv = ((ViewHolder) v.getTag()).hsv;
                    int scrollx = hsv.getScrollX();
                    int dragw = ((ViewHolder) v.getTag()).layout_action.getWidth();
                    // Example: with a 200 px action area, a release at scrollX 99 closes the row
                    // (99 < 100), while a release at 100 opens it fully to 200.
                    if (scrollx < dragw / 2) {
                        hsv.smoothScrollTo(0, 0);
                    } else {
                        // This makes the list call getView again for its rows, and setView scrolls
                        // each rebound row back to 0.
                        notifyDataSetChanged();
                        hsv.smoothScrollTo(dragw, 0);
                    }

                    break;
            }
            // Only ACTION_UP is consumed; other actions return false, which leaves them to the
            // view's own touch handling that performs the drag.
            return handled;
        }
    };

    public VoiceListAdapter(Context context, List<MFile> data) {
        this.context = context;
        this.data = data;
    }

    public void setOnDeleteClickListener(OnDeleteClickListener onDeleteClickListener) {
        this.onDeleteClickListener = onDeleteClickListener;
    }

    public void setOnPlayAudioListener(OnPlayAudioListener onPlayAudioListener) {
        this.onPlayAudioListener = onPlayAudioListener;
    }

    @Override
    public int getCount() {
        // data must be non-null, since its size is read directly.
        return data.size();
    }

    @Override
    public MFile getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when there is nothing to reuse. Its tag is set to the holder,
        // which the reuse branch and the touch listener both read back.
        if (null == convertView) {
            convertView = View.inflate(context, R.layout.item_voice_list, null);
            holder = new ViewHolder(convertView);
            convertView.setOnTouchListener(onTouchListener);
            convertView.setTag(holder);
            AutoUtils.autoSize(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Records which position this row now shows; click handlers left over from earlier binds
        // compare against it.
        holder.setTag(position);
        setView(position, holder);
        return convertView;
    }

    private void setView(final int position, final ViewHolder holder) {
        {
            MFile voice = getItem(position);
            // Resets the scroll so that a reused row which was left open shows closed.
            holder.hsv.scrollTo(0, 0);
            holder.tv_voice.setText(context.getString(R.string.audio));
            holder.tv_date.setText(voice.getDate());
            holder.tv_length.setText(voice.getDuration_formatted());
            LogUtil.d(voice.getUrl());
            holder.img_icon.setImageResource(R.mipmap.icon_video);
            String url = voice.getCover();
            // Without a cover, the pending Picasso load for this view is cancelled and the image
            // cleared, so a reused row does not keep the previous item's cover.
            if (!TextUtils.isEmpty(url)) {
                Picasso.with(context).load(url).placeholder(R.color.transparent).error(R.color.transparent).into(holder.iv_voice);
            } else {
                Picasso.with(context).cancelRequest(holder.iv_voice);
                holder.iv_voice.setImageDrawable(null);
            }


            holder.iv_voice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each bind installs a new listener that captures position, and the holder's
                    // tag always holds the latest bound position, so a match means the row still
                    // shows this item.
                    int pos = (int) holder.getTag();
                    if (pos == position && null != onPlayAudioListener) {
                        onPlayAudioListener.onPlayAudio(position);
                    }
                }
            });
            // Tapping the date text reports a delete, just as the delete view does.
            holder.tv_date.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int pos = (int) holder.getTag();
                    if (pos == position && null != onDeleteClickListener) {
                        onDeleteClickListener.onDelete(position);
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

    }

    /**
     * The four annotated fields are bound by ButterKnife. The constructor finds the other views
     * inside layout_content, and tag keeps the position the row currently shows.
     */
    class ViewHolder {
        ImageView img_icon, iv_voice;
        TextView tv_voice, tv_date, tv_length;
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


            img_icon = (ImageView) layout_content.findViewById(R.id.img_icon);
            tv_voice = (TextView) layout_content.findViewById(R.id.tv_voice);
            tv_date = (TextView) layout_content.findViewById(R.id.tv_voice_time);
            tv_length = (TextView) layout_content.findViewById(R.id.tv_voice_length);
            iv_voice = (ImageView) layout_content.findViewById(R.id.iv_voice);


            // Giving the content the full screen width fills the visible row and pushes the action
            // area off screen until the row is scrolled.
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


    /**
     * Receives the adapter position of the row whose cover image was tapped.
     */
    public interface OnPlayAudioListener {
        void onPlayAudio(int position);
    }

    public interface OnDeleteClickListener {
        void onDelete(int position);
    }
}
