/*
 * Binds each Account to an item_account row through a ViewHolder cached in the row's tag.
 * Depending on isWithdraw, the row shows either the radio button or the delete text. Delete taps
 * are forwarded by position to the listener set with setOnDeleteClickListener.
 */
package com.ixtelor.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ixtelor.app.R;
import com.ixtelor.app.model.Account;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * Wallet accounts (type 1 alipay, 2 bank). A withdraw-mode account shows whether it is the chosen
 * target (isOn); any other shows a delete action. The row itself stays clickable for the list.
 */
public class AccountAdapter extends BaseAdapter {
    private Context context;
    /**
     * The caller's list, read by position; a null list shows zero rows.
     */
    private List<Account> data;
    /**
     * Optional; delete taps are dropped while it is null.
     */
    private OnDeleteClickListener onDeleteClickListener;

    public AccountAdapter(Context context, List<Account> data) {
        this.context = context;
        this.data = data;
    }

    public void setOnDeleteClickListener(OnDeleteClickListener onDeleteClickListener) {
        this.onDeleteClickListener = onDeleteClickListener;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Account getItem(int position) {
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
            // Inflated without a parent and scaled by AutoUtils once per new row; recycled rows
            // are already scaled.
            convertView = View.inflate(context, R.layout.item_account, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
            AutoUtils.autoSize(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Account account = getItem(position);
        // Any type other than 1 is shown as bank, so both 2 and an unset 0 read as bank.
        holder.tv_type.setText(account.getType_id() == 1 ? R.string.alipay : R.string.bank);
        holder.tv_account.setText(account.getAccount());
        if (account.isWithdraw()) {
            holder.rb_on.setVisibility(View.VISIBLE);
            // The checked state is rewritten on every bind, because a recycled row still holds the
            // previous account's state.
            holder.rb_on.setChecked(account.isOn());
            holder.tv_delete.setVisibility(View.GONE);
        } else {
            holder.rb_on.setVisibility(View.GONE);
            holder.tv_delete.setVisibility(View.VISIBLE);
            // A new listener is set on each bind and captures this position, replacing the one a
            // recycled row still holds.
            holder.tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onDeleteClickListener != null) {
                        onDeleteClickListener.onDeleteClick(position);
                    }
                }
            });
        }
        return convertView;
    }

    class ViewHolder {
        TextView tv_type, tv_account, tv_delete;
        RadioButton rb_on;

        ViewHolder(View view) {
            tv_type = (TextView) view.findViewById(R.id.tv_type);
            tv_account = (TextView) view.findViewById(R.id.tv_account);
            tv_delete = (TextView) view.findViewById(R.id.tv_delete);
            rb_on = (RadioButton) view.findViewById(R.id.rb_on);
        }
    }

    public interface OnDeleteClickListener {
        void onDeleteClick(int position);
    }
}
