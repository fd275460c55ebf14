/*
 * Binds ServicePrice items into item_extra_service cells, each with a ViewHolder whose one
 * TextWatcher outlives any single binding. getView sets the holder's position to -1, writes the
 * name, price and selected state, then sets the real position, so the watcher ignores text written
 * during binding and reports only user typing. Taps on a normal cell focus its price field and
 * open the keyboard. Every tap, including one on the placeholder, is also passed on by position.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.activity.BaseActivity;
import com.ixtelor.app.R;
import com.ixtelor.app.model.ServicePrice;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * Priced extra services: each cell shows the service and an editable whole-number price; a cell
 * with a price is selected. The last item is the "+自定义" placeholder, which shows no price.
 * Typed prices go to OnTextChangeContentListener (empty counts as 0); cell taps go to
 * OnShowCustomClickListener, which acts on the last position.
 */
public class ExtraServiceAdapter extends BaseAdapter {
    private Context context;
    /**
     * The caller's list; its last element is always treated as the placeholder, and getCount
     * includes it.
     */
    private List<ServicePrice> data;
    private OnShowCustomClickListener onShowCustomClickListener;
    private OnTextChangeContentListener onTextChangeContentListener;

    public ExtraServiceAdapter(Context context, List<ServicePrice> data) {
        this.context = context;
        this.data = data;
    }

    public void setOnShowCustomClickListener(OnShowCustomClickListener onShowCustomClickListener) {
        this.onShowCustomClickListener = onShowCustomClickListener;
    }

    public void setOnTextChangeContentListener(OnTextChangeContentListener onTextChangeContentListener) {
        this.onTextChangeContentListener = onTextChangeContentListener;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public ServicePrice getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_extra_service, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
            AutoUtils.autoSize(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // -1 while binding, so the text set below is not reported back as an edit.
        holder.position = -1;
        ServicePrice servicePrice = getItem(position);
        // Falls back to the description when the name is null or empty.
        holder.tv_extra_description.setText(TextUtils.isEmpty(servicePrice.getName()) ? servicePrice.getDescription() : servicePrice.getName());
        // For example, with 4 items position 3 is the placeholder and positions 0 to 2 are priced.
        boolean isCustom = position == getCount() - 1;
        holder.layout_price.setVisibility(isCustom ? View.GONE : View.VISIBLE);
        // A price of 0 or less shows an empty field rather than a number, and the cell is not
        // selected.
        holder.et_extra_price.setText(isCustom || servicePrice.getValue() <= 0 ? "" : "" + servicePrice.getValue());
        holder.ll_extra_service.setSelected(!isCustom && servicePrice.getValue() > 0);
        // The placeholder keeps -1, so its hidden field never reports edits.
        holder.position = isCustom ? -1 : position;
        holder.ll_extra_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a cell bound to this position takes focus; for the placeholder
                // holder.position stays -1, so only the listener below runs.
                if (holder.position == position) {
                    holder.et_extra_price.requestFocus();
                    ((BaseActivity) context).showKeyboard(holder.et_extra_price);
                }
                if (onShowCustomClickListener != null) {
                    // Called for every cell, not just the placeholder; the receiver decides by
                    // position.
                    onShowCustomClickListener.OnShowCustom(position);
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        LinearLayout ll_extra_service;
        TextView tv_extra_description;
        View layout_price;
        EditText et_extra_price;
        /**
         * The position whose price the field edits now; -1 for the placeholder and while binding.
         */
        int position = -1;

        ViewHolder(View view) {
            ll_extra_service = (LinearLayout) view.findViewById(R.id.ll_extra_service);
            tv_extra_description = (TextView) view.findViewById(R.id.tv_extra_description);
            layout_price = view.findViewById(R.id.layout_price);
            et_extra_price = (EditText) view.findViewById(R.id.et_extra_price);
            // One watcher per field; it reports to whichever position the cell is bound to.
            et_extra_price.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Skips text written during binding and any text in the placeholder cell.
                    if (position < 0) {
                        return;
                    }
                    // Empty text counts as 0; for example, deleting the last digit reports price 0
                    // and clears the selection.
                    int price = TextUtils.isEmpty(s) ? 0 : Integer.parseInt(s.toString());
                    // The selection follows the typed price as it changes, by the same price > 0
                    // rule that getView applies on bind.
                    ll_extra_service.setSelected(price > 0);
                    if (onTextChangeContentListener != null) {
                        onTextChangeContentListener.onTextChangeContent(position, price);
                    }
                }
            });
        }
    }

    public interface OnShowCustomClickListener {
        void OnShowCustom(int position);
    }

    public interface OnTextChangeContentListener {
        /**
         * pos is the adapter position, and price is the typed whole number, or 0 when the field is
         * empty.
         */
        void onTextChangeContent(int pos, int price);
    }
}
