/*
 * Binds PhotoSet entries into rows. Each row has a grid area and to-top, to-bottom, edit and
 * delete buttons. For each bind, getView sizes the grid area to the set's grids and creates a
 * PhotoTemplateAdapter for that area. It passes on the shared image click listener and wires the
 * buttons to report the row position. The buttons only report; the list changes only when a
 * listener calls toTop, toBottom or delete. Those methods edit the list object the screen passed
 * in and then rebind the rows.
 */
package com.ixtelor.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.ixtelor.app.R;
import com.ixtelor.app.model.PhotoSet;
import com.ixtelor.app.model.PhotoTemplateGrid;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Photo sets, each drawn at its grids' own positions (laid out by the server for the screen width)
 * with to-top, to-bottom, edit and delete actions. toTop, toBottom and delete change the shared list
 * in place, so the screen's list (whose first set gives the cover) follows.
 */
public class PhotoListAdapter extends BaseAdapter {
    private Context context;
    private List<PhotoSet> data;

    private OnToTopClickListener onToTopClickListener;
    private OnToBottomClickListener onToBottomClickListener;
    private OnEditClickListener onEditClickListener;
    private OnDeleteClickListener onDeleteClickListener;
    /**
     * Not used directly here. It is passed to each PhotoTemplateAdapter made in getView, so rows
     * bound before it is set keep the old value until they are rebound.
     */
    private PhotoTemplateAdapter.OnPhotoTemplateGridImageClickListener onPhotoTemplateGridImageClickListener;

    public PhotoListAdapter(Context context, List<PhotoSet> data) {
        this.context = context;
        this.data = data;
    }

    public void setOnToTopClickListener(OnToTopClickListener onToTopClickListener) {
        this.onToTopClickListener = onToTopClickListener;
    }

    public void setOnToBottomClickListener(OnToBottomClickListener onToBottomClickListener) {
        this.onToBottomClickListener = onToBottomClickListener;
    }

    public void setOnEditClickListener(OnEditClickListener onEditClickListener) {
        this.onEditClickListener = onEditClickListener;
    }

    public void setOnDeleteClickListener(OnDeleteClickListener onDeleteClickListener) {
        this.onDeleteClickListener = onDeleteClickListener;
    }

    public void setOnPhotoTemplateGridImageClickListener(PhotoTemplateAdapter.OnPhotoTemplateGridImageClickListener onPhotoTemplateGridImageClickListener) {
        this.onPhotoTemplateGridImageClickListener = onPhotoTemplateGridImageClickListener;
    }

    public void toTop(int position) {
        // remove returns the moved set, which is then inserted first. For [A, B, C], toTop(2)
        // gives [C, A, B]. An invalid position throws IndexOutOfBoundsException.
        data.add(0, data.remove(position));
        notifyDataSetChanged();
    }

    public void toBottom(int position) {
        // The removed set is appended last. For [A, B, C], toBottom(0) gives [B, C, A].
        data.add(data.remove(position));
        notifyDataSetChanged();
    }

    public void delete(int position) {
        data.remove(position);
        // The rebind gives the click handlers fresh positions, since each captured its position
        // when bound.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
        return data == null ? 0 : data.size();
    }

    @Override
    public PhotoSet getItem(int position) {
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
            convertView = View.inflate(context, R.layout.item_photo_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
            AutoUtils.autoSize(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PhotoSet photoSet = getItem(position);
        // A missing template or grid list becomes an empty list. The height then stays 0 and no
        // grids are passed on.
        List<PhotoTemplateGrid> grids = photoSet.getTemplate() == null || photoSet.getTemplate().getGrids() == null
                ? new ArrayList<PhotoTemplateGrid>() : photoSet.getTemplate().getGrids();
        // The grid area is as tall as its lowest grid.
        int height = 0;
        for (PhotoTemplateGrid g : grids) {
            // Grids at y=0 with height 300 and at y=300 with height 200 give a height of 500.
            height = Math.max(height, g.getY() + g.getHeight());
        }
        // Set on every bind because a recycled row may still carry the previous set's height.
        holder.layout_photo_template.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
        // Rebuilt on each bind with the recycled grid area and this set's grids, so nothing ties
        // the row to a set it showed earlier.
        PhotoTemplateAdapter photoTemplateAdapter = new PhotoTemplateAdapter(context, holder.layout_photo_template, grids);
        photoTemplateAdapter.setOnPhotoTemplateGridImageClickListener(onPhotoTemplateGridImageClickListener);

        // Each handler captures the position of this bind. Binding the row again replaces the
        // handlers.
        holder.tv_to_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onToTopClickListener != null) onToTopClickListener.onToTopClick(position);
            }
        });
        holder.tv_to_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onToBottomClickListener != null) onToBottomClickListener.onToBottomClick(position);
            }
        });
        holder.tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onEditClickListener != null) onEditClickListener.onEditClick(position);
            }
        });
        holder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDeleteClickListener != null) onDeleteClickListener.onDeleteClick(position);
            }
        });
        return convertView;
    }

    /**
     * Caches one row's grid area and its four action views.
     */
    class ViewHolder {
        AbsoluteLayout layout_photo_template;
        /**
         * Kept as plain Views, since only click listeners are attached.
         */
        View tv_to_top, tv_to_bottom, tv_edit, tv_delete;

        ViewHolder(View view) {
            layout_photo_template = (AbsoluteLayout) view.findViewById(R.id.layout_photo_template);
            tv_to_top = view.findViewById(R.id.tv_to_top);
            tv_to_bottom = view.findViewById(R.id.tv_to_bottom);
            tv_edit = view.findViewById(R.id.tv_edit);
            tv_delete = view.findViewById(R.id.tv_delete);
        }
    }

    /**
     * Receives the tapped row's position; the receiver may call toTop.
     */
    public interface OnToTopClickListener {
        void onToTopClick(int position);
    }

    /**
     * Receives the tapped row's position; the receiver may call toBottom.
     */
    public interface OnToBottomClickListener {
        void onToBottomClick(int position);
    }

    /**
     * Receives the position of the set whose edit button was tapped.
     */
    public interface OnEditClickListener {
        void onEditClick(int position);
    }

    /**
     * Receives the tapped row's position; the receiver may call delete.
     */
    public interface OnDeleteClickListener {
        void onDeleteClick(int position);
    }
}
