/*
 * Lays out photo template cells by hand on an AbsoluteLayout: every PhotoTemplateGrid in the list
 * gets an inflated cell placed at its own x, y, width and height. notifyDataSetChanged rebuilds
 * all cells from the list, so changes to the list or to the delete flag appear only after it is
 * called. A cell with a photo shows the image, loaded from a URL by Picasso or from a local file
 * by ImageLoader, plus a delete control when the flag is set, while an empty cell hides both.
 * Clicks on the add area, image or delete control are passed to optional listeners with the list
 * and the cell's index.
 */
package com.ixtelor.app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import com.base.BaseInfo;
import com.base.model.MFile;
import com.base.utils.BaseUtils;
import com.ixtelor.app.R;
import com.ixtelor.app.activity.PhotoListActivity;
import com.ixtelor.app.model.PhotoTemplateGrid;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

public class PhotoTemplateAdapter {

	private AbsoluteLayout layout_root;
	private List<PhotoTemplateGrid> data;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private Context context;

	/**
	 * Read only while cells are built; setNeedShowDelete does not redraw, and the constructor's
	 * first build always uses false.
	 */
	private boolean isNeedShowDelete;

	public interface OnPhotoTemplateGridImageClickListener {
		void onPhotoTemplateGridImageClick(List<PhotoTemplateGrid> data, int index);
	}

	private OnPhotoTemplateGridImageClickListener onPhotoTemplateGridImageClickListener;

	public interface OnPhotoTemplateGridAddClickListener {
		void onPhotoTemplateGridAddClick(List<PhotoTemplateGrid> data, int index);
	}

	private OnPhotoTemplateGridAddClickListener onPhotoTemplateGridAddClickListener;

	public interface OnPhotoTemplateGridDeleteClickListener {
		void onPhotoTemplateGridDeleteClick(List<PhotoTemplateGrid> data, int index);
	}

	private OnPhotoTemplateGridDeleteClickListener onPhotoTemplateGridDeleteClickListener;

	/**
	 * Cells are built at once, so layout_root and data must be non-null before construction.
	 */
	public PhotoTemplateAdapter(Context context, AbsoluteLayout layout_root, List<PhotoTemplateGrid> data) {
		this.context = context;
		this.layout_root = layout_root;
		this.data = data;
		notifyDataSetChanged();
	}

	public boolean isNeedShowDelete() {
		return isNeedShowDelete;
	}

	public void setNeedShowDelete(boolean needShowDelete) {
		isNeedShowDelete = needShowDelete;
	}

	public void setOnPhotoTemplateGridImageClickListener(OnPhotoTemplateGridImageClickListener onPhotoTemplateGridImageClickListener) {
		this.onPhotoTemplateGridImageClickListener = onPhotoTemplateGridImageClickListener;
	}

	public void setOnPhotoTemplateGridAddClickListener(OnPhotoTemplateGridAddClickListener onPhotoTemplateGridAddClickListener) {
		this.onPhotoTemplateGridAddClickListener = onPhotoTemplateGridAddClickListener;
	}

	public void setOnPhotoTemplateGridDeleteClickListener(OnPhotoTemplateGridDeleteClickListener onPhotoTemplateGridDeleteClickListener) {
		this.onPhotoTemplateGridDeleteClickListener = onPhotoTemplateGridDeleteClickListener;
	}

	public void notifyDataSetChanged() {
		addPhotoTemplateGrid();
	}

	private void addPhotoTemplateGrid() {
		// Every previous cell is removed first, so repeated calls rebuild instead of stacking
		// duplicates.
		layout_root.removeAllViews();
		for (int i = 0; i < data.size(); i++) {
			// Listener fields are read at click time, so a listener set after the cells were built
			// still gets the clicks.
			final int index = i;
			final PhotoTemplateGrid photoTemplateGrid = data.get(i);
			MFile mFile = photoTemplateGrid.getPhoto();

			View view = View.inflate(context, R.layout.item_photo_template_grid, null);

			View layout_add = view.findViewById(R.id.layout_add);

			final ImageView img_content = (ImageView) view.findViewById(R.id.img_content);

			final View layout_delete = view.findViewById(R.id.layout_delete);

			// AbsoluteLayout takes size first, then position, all in pixels taken from the grid
			// item.
			AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(photoTemplateGrid.getWidth(), photoTemplateGrid.getHeight(),
					photoTemplateGrid.getX(), photoTemplateGrid.getY());
			view.setLayoutParams(params);

			layout_root.addView(view);

			if (mFile == null) {
				img_content.setVisibility(View.GONE);
				layout_delete.setVisibility(View.GONE);
			} else {
				img_content.setVisibility(View.VISIBLE);

				if (isNeedShowDelete) {
					layout_delete.setVisibility(View.VISIBLE);
				} else {
					layout_delete.setVisibility(View.GONE);
				}

				File file = mFile.getFile();
				int width = photoTemplateGrid.getWidth();
				int height = photoTemplateGrid.getHeight();
				// With no local file the photo is fetched by URL sized to the cell, then resized
				// and center-cropped to fill it exactly, and the request is tagged with
				// PhotoListActivity's class name.
				if (file == null) {
					Picasso.with(context).load(BaseUtils.getPhotoZoomUrl(width, height, mFile.getUrl())).placeholder(R.color.transparent)
							.error(R.color.transparent).resize(width, height).centerCrop().tag(PhotoListActivity.class.getName()).into(img_content);
				} else {
					// A local file is shown through a file URI built from its absolute path.
					imageLoader.displayImage("file://" + file.getAbsolutePath(), img_content, BaseInfo.options);
				}
			}

			// Registered on every cell, including ones with a photo; this method does not change
			// the add area's visibility.
			layout_add.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (PhotoTemplateAdapter.this.onPhotoTemplateGridAddClickListener != null) {
						PhotoTemplateAdapter.this.onPhotoTemplateGridAddClickListener.onPhotoTemplateGridAddClick(data, index);
					}
				}
			});
			img_content.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (PhotoTemplateAdapter.this.onPhotoTemplateGridImageClickListener != null) {
						PhotoTemplateAdapter.this.onPhotoTemplateGridImageClickListener.onPhotoTemplateGridImageClick(data, index);
					}
				}
			});
			// The cell is updated in place instead of rebuilt: the photo is cleared on the model
			// before the listener runs, so the listener and any later rebuild see the cell as
			// empty.
			layout_delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					img_content.setVisibility(View.GONE);
					layout_delete.setVisibility(View.GONE);
					photoTemplateGrid.setPhoto(null);
					if (PhotoTemplateAdapter.this.onPhotoTemplateGridDeleteClickListener != null) {
						PhotoTemplateAdapter.this.onPhotoTemplateGridDeleteClickListener.onPhotoTemplateGridDeleteClick(data, index);
					}
				}
			});
		}
	}
}
