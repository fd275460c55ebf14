/*
 * Shows each ServiceParamValueOption as a tile with a name, an icon and a number field for a head
 * count; the last row is a custom entry that has no field and only reports taps. getView reuses
 * rows through ViewHolder, stamps the holder with its current position, and then setView rebinds
 * the row. setView replaces the row's click listener and TextWatcher, then writes the option's
 * stored value into the field, which runs that watcher. The listeners act only when the holder's
 * tag equals the position they captured, and they report to OnShowCustomClickListener or
 * OnTextChangeCountListener. Counts above MAX_MARK are pushed back down to it.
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
import com.ixtelor.app.model.ServiceParamValueOption;
import com.squareup.picasso.Picasso;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class ShootTeamAdapter extends BaseAdapter {
    private Context context;
    private List<ServiceParamValueOption> data;
    private int screenWidth;
    private int width;
    private int height;
    private OnShowCustomClickListener onShowCustomClickListener;
    private boolean isContent;
    private OnTextChangeCountListener onTextChangeCountListener;

    String unitDesc;
    String unit;

    /**
     * Bounds for the entered count. The watcher compares both with -1 before clamping, so setting
     * either one to -1 turns the clamp off.
     */
    private int MIN_MARK = 0;
    private int MAX_MARK = 20;

    public ShootTeamAdapter(Context context, List<ServiceParamValueOption> data) {
        this.context = context;
        this.data = data;
        // The context must be a BaseActivity; the screen width, showKeyboard and showToastShort
        // all come from it through casts.
        screenWidth = ((BaseActivity) context).getScreenWidth();
        // Tile size is half the screen width minus fixed margins, at 16:9. For example, with a
        // width of 1080: 540 - 21 - 28 = 491, and height = 491 * 9 / 16 = 276 after integer
        // division.
        width = screenWidth / 2 - 21 - 28;
        height = width * 9 / 16;
    }

    public void setOnShowCustomClickListener(OnShowCustomClickListener onShowCustomClickListener) {
        this.onShowCustomClickListener = onShowCustomClickListener;

    }

    public void setOnTextChangeCountListener(OnTextChangeCountListener onTextChangeCountListener) {
        this.onTextChangeCountListener = onTextChangeCountListener;

    }

    @Override
    public int getCount() {
        // A null list gives zero rows instead of failing.
        return data == null ? 0 : data.size();
    }

    @Override
    public ServiceParamValueOption getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        if (view == null) {
            // Inflating, making the holder and scaling with AutoUtils happen once per row view; a
            // recycled view only gets its holder back from the view tag.
            view = View.inflate(context, R.layout.item_suit_detail, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
            AutoUtils.autoSize(view);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Records which position this holder now shows; the click and text listeners compare
        // against it.
        holder.setTag(position);
        setView(position, holder);
        return view;
    }

    /**
     * 设置Item
     *
     * @param position 位置
     * @param holder   缓存
     */
    private void setView(final int position, final ViewHolder holder) {
        final ServiceParamValueOption option = getItem(position);
        final String value = option.getValue();
        final String url = option.getIcon();
        // The icon variant loaded while the row has a count, chosen by BaseUtils from the plain
        // icon URL.
        final String selectedUrl = BaseUtils.getSelectedIconUrl(url);
        // The last row is the custom entry: its count field and unit are hidden and the tile is
        // deselected. All other rows show them again, because a recycled view may have been the
        // last row before.
        if (position != getCount() - 1) {// 其他位置
            holder.et_extra_price.setVisibility(View.VISIBLE);
            holder.tv_unit.setVisibility(View.VISIBLE);
        } else {// 最后一个位置
            holder.et_extra_price.setVisibility(View.GONE);
            holder.tv_unit.setVisibility(View.GONE);
            holder.ll_extra_service.setSelected(false);
        }

        holder.tv_extra_description.setText(option.getName());
        holder.tv_unit.setText("人");
        // On a recycled row this reads the text left by the previous binding. The state is set
        // again after the new value is written below.
        isContent = !TextUtils.isEmpty(holder.et_extra_price.getText());
        setState(isContent, holder);
        holder.ll_extra_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on a count row focuses its field, puts the caret after the existing text
                // and opens the keyboard. A tap on the last row goes to OnShowCustomClickListener
                // instead.
                int tag = (int) holder.getTag();
                if (tag == position) {// 判断输入框与点击事件中的位置是否一致
                    if (position == getCount() - 1) {// 最后一个位置
                        if (onShowCustomClickListener != null)
                            onShowCustomClickListener.OnShowCustom(position);
                    } else {
                        holder.et_extra_price.requestFocus();
                        holder.et_extra_price.setSelection(holder.et_extra_price.getText().length());
                        // 弹出软键盘
                        ((BaseActivity) context).showKeyboard(holder.et_extra_price);
                    }
                }
            }
        });

        // The watcher of the row's previous bind is removed, so the field keeps one.
        holder.et_extra_price.removeTextChangedListener(holder.watcher);
        holder.watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String countText = s.toString();
                int tag = (int) holder.getTag();
                // A typed "0" clears the field. setText(null) runs this watcher again with empty
                // text, which deselects the tile and reports "".
                if (countText.equals("0")) {
                    holder.et_extra_price.setText(null);
                }
                if (s.length() > 0) {// 有内容时
                    holder.tv_extra_description.setEnabled(true);
                    holder.ll_extra_service.setSelected(true);
                    holder.tv_unit.setEnabled(true);
                } else {// 没有内容时
                    holder.tv_extra_description.setEnabled(false);
                    holder.ll_extra_service.setSelected(false);
                    holder.tv_unit.setEnabled(false);
                }
                // start > 1 means the edit began at the third character or later. For example,
                // "12" plus a typed "5" gives "125"; 125 > 20, so the field becomes "20". That
                // setText runs again with start 0 and goes to the reporting branch.
                if (start > 1 && MIN_MARK != -1 && MAX_MARK != -1) {
                    int num = Integer.parseInt(s.toString());
                    if (num > MAX_MARK) {
                        holder.et_extra_price.setText(String.valueOf(MAX_MARK));
                    } else if (num < MIN_MARK) {
                        String s1 = String.valueOf(MIN_MARK);
                    }
                } else if (tag == position) {// 判断输入框与编辑事件中的位置是否一致
                    if (onTextChangeCountListener != null)
                        onTextChangeCountListener.OnTextChangeCount(position, countText);
                    if (!TextUtils.isEmpty(countText)) {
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
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Catches two-digit counts that onTextChanged lets through. For example, typing
                // "5" after "2" reports "25", then this shows a toast, sets "20" (which reports
                // "20") and moves the caret to the end. Text that does not parse leaves markVal at
                // 0, so nothing is clamped.
                int tag = (int) holder.getTag();
                if (tag == position && s != null && !s.equals("")) {
                    if ((MIN_MARK != -1) && (MAX_MARK != -1)) {
                        int markVal = 0;
                        try {
                            markVal = Integer.parseInt(s.toString());
                        } catch (NumberFormatException e) {
                        }
                        if (markVal > MAX_MARK) {
                            ((BaseActivity) context).showToastShort("人数不能超过20");
                            holder.et_extra_price.setText(String.valueOf(MAX_MARK));
                            holder.et_extra_price.setSelection(holder.et_extra_price.getText().length());
                        }
                    }
                }
            }
        };
        // The watcher is added before the stored value is written, so each bind reports that value
        // to OnTextChangeCountListener and loads the matching icon.
        holder.et_extra_price.addTextChangedListener(holder.watcher);

        // Setting the stored value runs the watcher added above. A stored "0" is shown as an
        // empty field.
        holder.et_extra_price.setText("0".equals(value) ? null : value);
        // The final state follows the field's text after the watcher has run, which may have
        // cleared it.
        if (!TextUtils.isEmpty(holder.et_extra_price.getText())) {// 有内容时
            holder.tv_extra_description.setEnabled(true);
            holder.ll_extra_service.setSelected(true);
            holder.tv_unit.setEnabled(true);
        } else {// 没有内容时
            holder.tv_extra_description.setEnabled(false);
            holder.ll_extra_service.setSelected(false);
            holder.tv_unit.setEnabled(false);
        }
    }

    /**
     * ViewHolder
     */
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
         * The watcher from the latest setView. It is kept so the next bind of this row can detach
         * it before adding its own.
         */
        TextWatcher watcher;

        /**
         * The position of the latest bind, held as an Integer and cast back to int by the
         * listeners.
         */
        private Object tag;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
            // Fixes the tile to the adapter's computed width and height. This reads the outer
            // instance's fields, so those are set in the constructor before any row is made.
            ll_extra_service.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        }

        public Object getTag() {
            return tag;
        }

        public void setTag(Object tag) {
            this.tag = tag;
        }
    }

    /**
     * 通知状态更改 更改状态后需要刷新UI
     *
     * @param isContent 是否有内容
     */
    public void setState(boolean isContent, ViewHolder holder) {
        // Applies the same three state changes as the inline has-text and no-text branches: the
        // name and unit are enabled, and the tile is selected.
        holder.tv_extra_description.setEnabled(isContent);
        holder.ll_extra_service.setSelected(isContent);
        holder.tv_unit.setEnabled(isContent);
    }

    /**
     * 点击监听
     */
    public interface OnShowCustomClickListener {
        /**
         * Called with the last position when the custom tile is tapped.
         */
        void OnShowCustom(int position);
    }

    /**
     * 输入监听
     */
    public interface OnTextChangeCountListener {
        /**
         * Receives the field's raw text, which is "" when the field is cleared and "20" after a
         * clamp.
         */
        void OnTextChangeCount(int position, String count);
    }
}
