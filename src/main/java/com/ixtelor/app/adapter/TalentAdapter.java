/*
 * Shows a list of talents as title tiles whose text color and background reflect each talent's
 * checked flag. getView inflates or reuses a row, keeps its holder in the view tag, and calls
 * setView to apply the name and the checked or unchecked styling.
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
import com.ixtelor.app.model.Talent;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class TalentAdapter extends BaseAdapter {
    private Context context;
    private List<Talent> data;

    /**
     * Drawable ids for the two tile states. setView swaps between them together with the matching
     * text colors.
     */
    private int bgChecked = R.drawable.shape_view_bg_checked;
    private int bgUnchecked = R.drawable.shape_view_bg_unchecked;
    private int textColorChecked;
    private int textColorUnchecked;

    /**
     * The context must be a BaseActivity, which resolves both text colors once here instead of on
     * every bind.
     */
    public TalentAdapter(Context context, List<Talent> data) {
        this.context = context;
        this.data = data;
        textColorChecked = ((BaseActivity) context).getResColor(R.color.main_checked);
        textColorUnchecked = ((BaseActivity) context).getResColor(R.color.main_unchecked);
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return data == null ? 0 : data.size();
    }

    @Override
    public Talent getItem(int position) {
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
            convertView = View.inflate(context, R.layout.item_talent, null);
            holder = new ViewHolder(convertView);

            convertView.setTag(holder);
            AutoUtils.autoSize(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.setTag(position);
        setView(position, holder);
        return convertView;
    }

    private void setView(final int position, final ViewHolder holder) {
        final Talent talent = getItem(position);
        holder.tv_title.setText(talent.getName());
        // Color and background are both set in each branch. A recycled row therefore takes the
        // current talent's state instead of keeping the one from its previous talent.
        if (talent.isChecked()) {
            holder.tv_title.setTextColor(textColorChecked);
            holder.tv_title.setBackgroundResource(bgChecked);
        } else {
            holder.tv_title.setTextColor(textColorUnchecked);
            holder.tv_title.setBackgroundResource(bgUnchecked);
        }
    }


    class ViewHolder {
        @InjectView(R.id.tv_title)
        TextView tv_title;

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
