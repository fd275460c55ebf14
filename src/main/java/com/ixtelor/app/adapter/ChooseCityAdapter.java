package com.ixtelor.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtelor.app.R;
import com.ixtelor.app.model.Address;
import com.view.PinnedSectionListView;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * The lettered city list: String items are letter headings (view type 1), Address items are
 * cities (view type 0). Headings are the pinned rows of
 * PinnedSectionListView; the screen's click handler ignores them.
 */
public class ChooseCityAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {
    private static final int TYPE_CITY = 0;
    private static final int TYPE_LETTER = 1;

    private Context context;
    private List<Object> data;

    public ChooseCityAdapter(Context context, List<Object> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position) instanceof Address ? TYPE_CITY : TYPE_LETTER;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        return viewType == TYPE_LETTER;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv_title;
        int type = getItemViewType(position);
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_city, null);
            tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            // Headings get a grey band and grey text; the type of a recycled row never changes.
            if (type == TYPE_LETTER) {
                convertView.setBackgroundColor(0xFFF0F0F0);
                tv_title.setTextColor(0xFF999999);
            }
            convertView.setTag(tv_title);
            AutoUtils.autoSize(convertView);
        }
        tv_title = (TextView) convertView.getTag();
        Object item = getItem(position);
        tv_title.setText(type == TYPE_CITY ? ((Address) item).getName() : (String) item);
        return convertView;
    }
}
