/*
 * Binds ServiceDetail entries into rows with a cover image, a name, a description and five action
 * buttons. Tapping the content counts as a sixth action. getView caches a ViewHolder in each row's
 * tag. It loads or clears the cover with Picasso and replaces all six click handlers on every
 * bind. Each handler reports only the row position, and only if its listener has been set. No
 * handler changes the list here.
 */
package com.ixtelor.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtelor.app.R;
import com.ixtelor.app.model.ServiceDetail;
import com.squareup.picasso.Picasso;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * The store's services: cover, name and description, with edit, take offline/put online, share,
 * share-images and delete actions. Every tap reports the row position to the screen, which knows
 * which list (online or offline) it shows.
 */
public class ServiceListAdapter extends BaseAdapter {
    private Context context;
    private List<ServiceDetail> data;

    /**
     * Null until set; a tap on the row content then does nothing.
     */
    private OnSelectClickListener onSelectClickListener;
    private OnDeleteClickListener onDeleteClickListener;
    /**
     * Null until set; the tap reports the position without saying which way the service moves.
     */
    private OnOfflineOrOnlineClickListener onOfflineOrOnlineClickListener;
    private OnShareClickListener onShareClickListener;
    private OnEditServiceClickListener onEditServiceClickListener;
    /**
     * Set through setShareImageClickListener. Null until then, and the share-image button does
     * nothing.
     */
    private OnShareImageClickListener onShareImageClickListener;

    public ServiceListAdapter(Context context, List<ServiceDetail> data) {
        this.context = context;
        this.data = data;
    }

    public void setOnSelectClickListener(OnSelectClickListener onSelectClickListener) {
        this.onSelectClickListener = onSelectClickListener;
    }

    public void setOnDeleteClickListener(OnDeleteClickListener onDeleteClickListener) {
        this.onDeleteClickListener = onDeleteClickListener;
    }

    public void setOnOfflineOrOnlineClickListener(OnOfflineOrOnlineClickListener onOfflineOrOnlineClickListener) {
        this.onOfflineOrOnlineClickListener = onOfflineOrOnlineClickListener;
    }

    public void setOnShareClickListener(OnShareClickListener onShareClickListener) {
        this.onShareClickListener = onShareClickListener;
    }

    public void setOnEditServiceClickListener(OnEditServiceClickListener onEditServiceClickListener) {
        this.onEditServiceClickListener = onEditServiceClickListener;
    }

    public void setShareImageClickListener(OnShareImageClickListener onShareImageClickListener) {
        this.onShareImageClickListener = onShareImageClickListener;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
        return data == null ? 0 : data.size();
    }

    @Override
    public ServiceDetail getItem(int position) {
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
            convertView = View.inflate(context, R.layout.item_service_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
            AutoUtils.autoSize(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ServiceDetail service = getItem(position);
        holder.tv_name.setText(service.getName());
        holder.tv_description.setText(service.getDescription());
        // The transparent placeholder and error image keep the cover blank while loading and after
        // a failed load.
        if (!TextUtils.isEmpty(service.getCover())) {
            Picasso.with(context).load(service.getCover()).placeholder(R.color.transparent)
                    .error(R.color.transparent).into(holder.img_cover);
        } else {
            // Cancelling first stops an earlier load for this recycled view from arriving after it
            // is cleared. Clearing the drawable removes the previous row's cover.
            Picasso.with(context).cancelRequest(holder.img_cover);
            holder.img_cover.setImageDrawable(null);
        }
        // Each handler captures this bind's position. Binding again replaces the handler, so a
        // reused row reports its new position.
        holder.layout_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSelectClickListener != null) onSelectClickListener.onSelect(position);
            }
        });
        holder.tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onEditServiceClickListener != null) onEditServiceClickListener.onEditService(position);
            }
        });
        holder.tv_offline_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onOfflineOrOnlineClickListener != null) onOfflineOrOnlineClickListener.onOfflineOrOnline(position);
            }
        });
        holder.tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onShareClickListener != null) onShareClickListener.onShare(position);
            }
        });
        holder.tv_share_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onShareImageClickListener != null) onShareImageClickListener.onShareImage(position);
            }
        });
        holder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDeleteClickListener != null) onDeleteClickListener.onDelete(position);
            }
        });
        return convertView;
    }

    /**
     * Caches one row's content area, cover and text views.
     */
    class ViewHolder {
        View layout_content;
        ImageView img_cover;
        TextView tv_name, tv_description, tv_edit, tv_offline_online, tv_share, tv_share_image, tv_delete;

        ViewHolder(View view) {
            layout_content = view.findViewById(R.id.layout_content);
            img_cover = (ImageView) view.findViewById(R.id.img_cover);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_description = (TextView) view.findViewById(R.id.tv_description);
            tv_edit = (TextView) view.findViewById(R.id.tv_edit);
            tv_offline_online = (TextView) view.findViewById(R.id.tv_offline_online);
            tv_share = (TextView) view.findViewById(R.id.tv_share);
            tv_share_image = (TextView) view.findViewById(R.id.tv_share_image);
            tv_delete = (TextView) view.findViewById(R.id.tv_delete);
        }
    }

    /**
     * Receives the position of the tapped row content.
     */
    public interface OnSelectClickListener {
        void onSelect(int position);
    }

    /**
     * Receives the position of the row whose delete button was tapped.
     */
    public interface OnDeleteClickListener {
        void onDelete(int position);
    }

    /**
     * Receives the position only; the screen knows whether it shows online or offline services.
     */
    public interface OnOfflineOrOnlineClickListener {
        void onOfflineOrOnline(int position);
    }

    /**
     * Receives the position of the row to share.
     */
    public interface OnShareClickListener {
        void onShare(int position);
    }

    /**
     * Receives the position of the service to edit.
     */
    public interface OnEditServiceClickListener {
        void onEditService(int position);
    }

    /**
     * Receives the position of the service whose images are to be shared.
     */
    public interface OnShareImageClickListener {
        void onShareImage(int position);
    }
}
