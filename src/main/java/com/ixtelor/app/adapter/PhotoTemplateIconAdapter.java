package com.ixtelor.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.BaseAdapter;

import com.ixtelor.app.R;
import com.ixtelor.app.model.PhotoTemplate;
import com.ixtelor.app.model.PhotoTemplateGrid;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * Template choices for the horizontal list: each icon is a thumbnail of the template's grids,
 * scaled to fit the icon square, on a checked or unchecked background.
 */
public class PhotoTemplateIconAdapter extends BaseAdapter {
	private Context context;
	private List<PhotoTemplate> data;

	public PhotoTemplateIconAdapter(Context context, List<PhotoTemplate> data) {
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public PhotoTemplate getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AbsoluteLayout layout_icon;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_photo_template_icon, null);
			convertView.setTag(convertView.findViewById(R.id.layout_icon));
			AutoUtils.autoSize(convertView);
		}
		layout_icon = (AbsoluteLayout) convertView.getTag();
		PhotoTemplate template = getItem(position);
		layout_icon.setBackgroundResource(template.isChecked() ? R.drawable.shape_view_bg_checked : R.drawable.shape_view_bg_unchecked);
		layout_icon.removeAllViews();
		List<PhotoTemplateGrid> grids = template.getGrids();
		if (grids != null && !grids.isEmpty()) {
			// The grids' bounding box is scaled into the icon, leaving a 4 px margin.
			int size = layout_icon.getLayoutParams().width - 8;
			int right = 1, bottom = 1;
			for (PhotoTemplateGrid g : grids) {
				right = Math.max(right, g.getX() + g.getWidth());
				bottom = Math.max(bottom, g.getY() + g.getHeight());
			}
			float scale = (float) size / Math.max(right, bottom);
			for (PhotoTemplateGrid g : grids) {
				View cell = new View(context);
				cell.setBackgroundColor(0xFFCCCCCC);
				// 1 px less on each side keeps neighbouring grids apart.
				cell.setLayoutParams(new AbsoluteLayout.LayoutParams(Math.max(1, (int) (g.getWidth() * scale) - 2),
						Math.max(1, (int) (g.getHeight() * scale) - 2), 4 + (int) (g.getX() * scale) + 1, 4 + (int) (g.getY() * scale) + 1));
				layout_icon.addView(cell);
			}
		}
		return convertView;
	}
}
