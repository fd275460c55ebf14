/*
 * Shows a list of Guarantee items as single-choice cards. Each item's state field carries the
 * selection: selectItem sets every state to 0, marks the tapped item 1 and refreshes the list.
 * getView then reuses or creates a ViewHolder and calls setView, which picks the background, text
 * colour and icon from that state. The holder fills its fields by injecting layout_content first
 * and then searching inside it, so the item layout must contain that view.
 */
package com.ixtelor.app.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.base.utils.BaseUtils;
import com.ixtelor.app.R;
import com.ixtelor.app.model.Guarantee;
import com.squareup.picasso.Picasso;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * 服务保障列表
 */
public class ServiceSafeGuardAdapter extends BaseAdapter {

  private Context context;
  private List<Guarantee> data;
  View item_service_gurantee_content;
  FrameLayout ly_guard_content;

  /**
   * Keeps the given list by reference, so the state that selectItem writes shows up in the
   * caller's Guarantee objects.
   */
  public ServiceSafeGuardAdapter(Context context, List<Guarantee> data) {
    this.context = context;
    this.data = data;
  }

  /**
   * 单选：只保留所点击的一项为选中状态
   */
  public void selectItem(int position) {

    item_service_gurantee_content = View.inflate(context, R.layout.item_service_gurantee_content, null);
    ly_guard_content = (FrameLayout) item_service_gurantee_content.findViewById(R.id.gurantee_root);

    // The item is fetched before the loop resets every state to 0, so the check below always
    // passes and the tapped item becomes the only selected one; for example, states [1,0,0] with a
    // tap at 2 become [0,0,1].
    Guarantee guarantee = getItem(position);
    for (Guarantee item : data) {
      item.setState(0);
    }
    if (guarantee.getState() == 0) {
      guarantee.setState(1);
    }
    notifyDataSetChanged();
  }

  @Override
  public int getCount() {
    // A null list counts as empty, so no rows are shown.
    return data == null ? 0 : data.size();
  }

  @Override
  public Guarantee getItem(int position) {
    return data.get(position);
  }

  @Override
  public long getItemId(int position) {
    // The position itself serves as the id, so ids follow list order rather than items.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder = null;
    // A recycled row already carries its holder as its tag, while a new row gets a holder built
    // from it.
    if (convertView == null) {
      convertView = View.inflate(context, R.layout.item_service_gurantee, null);
      holder = new ViewHolder(convertView);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }
    convertView.setTag(holder);
    AutoUtils.autoSize(convertView);
    // Records the position this holder is now bound to.
    holder.setTag(position);
    setView(position, holder);
    return convertView;
  }

  /**
   * 设置控件
   * Guarantees with state 1 are drawn as selected and any other state as unselected.
   *
   * @param position
   * @param holder
   */
  private void setView(final int position, ViewHolder holder) {
    Guarantee guarantee = getItem(position);
    holder.tv_gurantee_name.setText(guarantee.getName());//保证名称
    holder.tv_gurantee_desc.setText(guarantee.getDescription());
    // The normal icon is loaded for every row first; for selected rows the branch below loads the
    // selected-icon URL into the same ImageView, and Picasso keeps only the latest request for a
    // target.
    Picasso.with(context).load("" + guarantee.getIcon()).placeholder(R.color.transparent).error(R.color.transparent).into(holder.iv_gurantee_img);
    if (guarantee.getState() == 1) {
      holder.gurantee_root.setBackgroundResource(R.drawable.shape_view_bg_checked);
      holder.tv_gurantee_name.setTextColor(context.getResources().getColor(R.color.main_font));
      holder.tv_gurantee_desc.setTextColor(context.getResources().getColor(R.color.main_font));
      Picasso.with(context).load("" + BaseUtils.getSelectedIconUrl(guarantee.getIcon())).placeholder(R.color.transparent).error(R.color.transparent).into(holder.iv_gurantee_img);
    } else {
      holder.gurantee_root.setBackgroundResource(R.drawable.shape_view_bg_unchecked);
      holder.tv_gurantee_name.setTextColor(context.getResources().getColor(R.color.main_font_gray_2));
      holder.tv_gurantee_desc.setTextColor(context.getResources().getColor(R.color.main_font_gray_2));
      Picasso.with(context).load("" + guarantee.getIcon()).placeholder(R.color.transparent).error(R.color.transparent).into(holder.iv_gurantee_img);
    }
  }

  /**
   * 选中监听
   */
  public interface OnSelectClickListener {
    /**
     * Called with the tapped position.
     */
    void onSelect(int position);
  }

  class ViewHolder {
    @InjectView(R.id.layout_content)
    View layout_content;

    LinearLayout gurantee_content;
    FrameLayout gurantee_root;
    TextView tv_gurantee_desc;
    TextView tv_gurantee_name;
    ImageView iv_gurantee_img;

    /**
     * Holds the position of the row last bound to this holder, set in getView.
     */
    private Object tag;

    ViewHolder(View view) {
      // inject must run first, because every lookup below searches inside layout_content, and
      // inject throws if that view is missing.
      ButterKnife.inject(this, view);
      tv_gurantee_name = (TextView) layout_content.findViewById(R.id.tv_gurantee_name);
      tv_gurantee_desc = (TextView) layout_content.findViewById(R.id.tv_gurantee_desc);
      iv_gurantee_img = (ImageView) layout_content.findViewById(R.id.iv_gurantee_img);
      gurantee_root = (FrameLayout) layout_content.findViewById(R.id.gurantee_root);
      gurantee_content = (LinearLayout) layout_content.findViewById(R.id.gurantee_content);
    }

    public Object getTag() {
      return tag;
    }

    public void setTag(Object tag) {
      this.tag = tag;
    }
  }
}
