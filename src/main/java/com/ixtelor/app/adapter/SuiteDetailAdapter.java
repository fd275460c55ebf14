/*
 * Shows ServiceParamValue items as cells with an editable value, where a non-empty value marks the
 * cell selected and swaps its icon. getView inflates or reuses a cell and records its position in
 * the ViewHolder. setView then fills the texts, attaches a click handler that focuses the field
 * and opens the keyboard, and replaces the field's TextWatcher. Both typing and the initial
 * setText pass through that watcher, which reports each change to OnTextChangeContentListener with
 * its position and updates the icon and the enabled and selected states. The adapter keeps no
 * edited values itself; keeping them is left to the listener.
 */
package com.ixtelor.app.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.base.activity.BaseActivity;
import com.base.utils.BaseUtils;
import com.ixtelor.app.R;
import com.ixtelor.app.model.ServiceParamValue;
import com.squareup.picasso.Picasso;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class SuiteDetailAdapter extends BaseAdapter {


    private Context context;
    private List<ServiceParamValue> data;
    private int screenWidth;
    private int width;
    private int height;
    /**
     * Holds the split layout string of the most recently bound item and is overwritten on every
     * setView call.
     */
    String[] layoutParts = null;
    private boolean isContent;

    /**
     * Called from the price field's watcher on every text change of a row still bound to its
     * position, including the one caused by setView filling in the stored value.
     */
    public interface OnTextChangeContentListener {
        public void onTextChangeContent(int pos, String content);
    }

    public OnTextChangeContentListener onTextChangeContentListener;

    public void setOnTextChangeContentListener(OnTextChangeContentListener onTextChangeContentListener) {
        this.onTextChangeContentListener = onTextChangeContentListener;
    }

    public interface OnSelectClickListener {
        public void OnSelectClick(int position);
    }

    private OnSelectClickListener onSelectClickListener;

    public void setOnSelectClickListener(OnSelectClickListener onSelectClickListener) {
        this.onSelectClickListener = onSelectClickListener;
    }

    /**
     * The context must be a BaseActivity, because it is cast here for the screen width and later
     * to show the keyboard; any other Context throws ClassCastException. The cell is half the
     * screen minus 21 and 28 wide, with a 16:9 height by integer division: a 1080-wide screen
     * gives 540 - 21 - 28 = 491 and 491 * 9 / 16 = 276.
     */
    public SuiteDetailAdapter(Context context, List<ServiceParamValue> data) {
        this.context = context;
        this.data = data;
        this.screenWidth = ((BaseActivity)context).getScreenWidth();
        this.width = ((screenWidth / 2 - 21) - 28);
        this.height = (width * 9 / 16);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are asked for.
        return this.data == null ? 0 : this.data.size();
    }

    @Override
    public ServiceParamValue getItem(int position) {
        return this.data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when items before it are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            // Only freshly inflated cells get a new holder and AutoUtils sizing; reused cells keep
            // the holder and the sizes set here.
            convertView = View.inflate(context, R.layout.item_suit_detail, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
            AutoUtils.autoSize(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Must be stored before setView, because setView's setText fires the watcher, which acts
        // only when this tag equals its own position.
        holder.setTag(position);
        setView(position, holder);

        return convertView;
    }

    private void setView(final int position, final ViewHolder holder) {
        final ServiceParamValue paramValue = getItem(position);
        final String url = paramValue.getIcon();
        final String selectedUrl = BaseUtils.getSelectedIconUrl(url);
        // The layout must hold "__" with text on both sides: "a__b" gives unitDesc "a" and unit
        // "b". A layout without the separator, or with nothing after it, splits to a one-element
        // array, and reading index 1 throws ArrayIndexOutOfBoundsException.
        layoutParts = paramValue.getLayout().split("__");
        unitDesc = layoutParts[0];
        unit = layoutParts[1];
        holder.tv_unit_desc.setText(unitDesc);
        holder.tv_unit.setText(unit);
        holder.tv_extra_description.setText(paramValue.getName());
        // Reads the field before the setText below replaces it, so on a reused cell these states
        // reflect the previous item's entry until the watcher runs.
        if (!TextUtils.isEmpty(holder.et_extra_price.getText())) {
            holder.tv_extra_description.setEnabled(true);
            holder.ll_extra_service.setSelected(true);
            holder.tv_unit.setEnabled(true);
            holder.tv_unit_desc.setEnabled(true);
        } else {
            holder.tv_extra_description.setEnabled(false);
            holder.ll_extra_service.setSelected(false);
            holder.tv_unit.setEnabled(false);
            holder.tv_unit_desc.setEnabled(false);
        }
        // Each bind replaces the click listener; tapping anywhere on the cell moves focus to the
        // price field and asks the activity to show the keyboard.
        holder.ll_extra_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.et_extra_price.requestFocus();
                ((BaseActivity)context).showKeyboard(holder.et_extra_price);
            }
        });
        // Registered before the setText at the end, so filling in the saved value runs the same
        // icon and state update as typing does.
        // The watcher of the row's previous bind is removed, so the field keeps one.
        holder.et_extra_price.removeTextChangedListener(holder.watcher);
        holder.watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // getView stores the position before calling setView, so the tag is an Integer
                // here and unboxing it succeeds.
                int tag = (int) (holder.getTag());
                String content = s.toString();
                // act only while the row is bound to this position
                if (tag != position) {
                    return;
                }

                if (onTextChangeContentListener != null) {
                    onTextChangeContentListener.onTextChangeContent(position, content);
                }
                // With text, the icon loads selectedUrl, or the bundled selected image when the
                // item has no icon url; with empty text it loads the plain url or the bundled
                // plain image. The transparent placeholder and error images leave the icon blank
                // while loading or if the load fails.
                if (!TextUtils.isEmpty(content)) {
                    if (!TextUtils.isEmpty(url)) {
                        Picasso.with(context).load(selectedUrl).placeholder(R.color.transparent).error(R.color.transparent).into(holder.iv_extra_icon);
                    } else {
                        Picasso.with(context).load(R.mipmap.icon_custom_selected_service).placeholder(R.color.transparent).error(R.color.transparent).into(holder.iv_extra_icon);
                    }
                    holder.tv_extra_description.setEnabled(true);
                    holder.ll_extra_service.setSelected(true);
                    holder.tv_unit.setEnabled(true);
                } else {
                    if (!TextUtils.isEmpty(url)) {
                        Picasso.with(context).load(url).placeholder(R.color.transparent).error(R.color.transparent).into(holder.iv_extra_icon);
                    } else {
                        Picasso.with(context).load(R.mipmap.icon_custom_service).placeholder(R.color.transparent).error(R.color.transparent).into(holder.iv_extra_icon);
                    }
                    holder.tv_extra_description.setEnabled(false);
                    holder.ll_extra_service.setSelected(false);
                    holder.tv_unit.setEnabled(false);
                }
                // This second block also sets tv_unit_desc, so after it all four views match the
                // field: enabled and selected when it has text, disabled otherwise.
                if (!TextUtils.isEmpty(content)) {
                    holder.tv_extra_description.setEnabled(true);
                    holder.ll_extra_service.setSelected(true);
                    holder.tv_unit.setEnabled(true);
                    holder.tv_unit_desc.setEnabled(true);
                } else {
                    holder.tv_extra_description.setEnabled(false);
                    holder.ll_extra_service.setSelected(false);
                    holder.tv_unit.setEnabled(false);
                    holder.tv_unit_desc.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        holder.et_extra_price.addTextChangedListener(holder.watcher);
        // Fires the watcher with the stored value. A null value shows as an empty field, which
        // leaves the row unselected.
        holder.et_extra_price.setText(paramValue.getValue());
    }

    /**
     * unitDesc and unit hold the values of the last bound item, written in setView just before
     * they are shown on that row.
     */
    String unitDesc;
    String unit;
    /**
     * Changes only the description's enabled state and the cell's selection; the unit views and
     * the icon keep their current state.
     */
    public void setState(boolean isContent, ViewHolder holder) {
        holder.tv_extra_description.setEnabled(isContent);
        holder.ll_extra_service.setSelected(isContent);
    }

    class ViewHolder {
        @InjectView(R.id.ll_extra_service)
        LinearLayout ll_extra_service;
        @InjectView(R.id.tv_extra_description)
        TextView tv_extra_description;
        @InjectView(R.id.et_extra_price)
        EditText et_extra_price;
        @InjectView(R.id.iv_extra_icon)
        ImageView iv_extra_icon;
        @InjectView(R.id.tv_unit_desc)
        TextView tv_unit_desc;
        @InjectView(R.id.tv_unit)
        TextView tv_unit;
        /**
         * The watcher now attached to et_extra_price, kept so the next bind of this holder can
         * remove it before adding its own.
         */
        TextWatcher watcher;
        /**
         * Position this holder was last bound to; the watcher compares it with the position it
         * captured to tell whether the cell still shows its item.
         */
        private Object tag;

        public Object getTag() {
            return tag;
        }

        public void setTag(Object tag) {
            this.tag = tag;
        }

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
            // Sizes the cell to the width and height computed in the constructor, replacing the
            // inflated layout's size.
            ll_extra_service.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        }
    }


}
