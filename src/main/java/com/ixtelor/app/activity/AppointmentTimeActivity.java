/*
 * Lets the user edit an appointment schedule kept as months of days of hours, where each hour
 * carries a selected flag, and returns the edited schedule to the caller. onCreate reads the
 * schedule JSON, an advance-booking hour count and a repeat flag from the Intent's Bundle.
 * parseOrderTime then loads the first month's days and the first day's hours, and initView fills
 * the month list, the day list and a one-page ViewPager whose grid shows orderHours. Month, day
 * and hour clicks refill or toggle the shared orderDays and orderHours lists. The week and day
 * check buttons copy the current hour pattern onto other days, after saving a snapshot in
 * preferences that later clears can restore. doOk serializes orderMonth and the entered fields
 * back as the activity result.
 */
package com.ixtelor.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.base.activity.BaseActivity;
import com.base.utils.PreferencesHelper;
import com.base.utils.TimeUtils;
import com.ixtelor.app.R;
import com.ixtelor.app.adapter.GridViewTimeAdapter;
import com.ixtelor.app.adapter.HorizontalDayAdapter;
import com.ixtelor.app.adapter.HorizontalMonthAdapter;
import com.ixtelor.app.model.OrderDay;
import com.ixtelor.app.model.OrderHour;
import com.ixtelor.app.model.OrderMonth;
import com.view.togglebutton.ToggleButton;

import it.sephiroth.android.library.widget.AdapterView;
import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;

/**
 * 描述：预约时间
 */
public class AppointmentTimeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Each field is assigned by the generated injector under the same name, so renaming a field
     * here means regenerating the injector.
     */
    @InjectView(R.id.mCheckSwithcButton)
    ToggleButton checkSwitchButton;
    @InjectView(R.id.month_list)
    HListView monthList;
    @InjectView(R.id.day_list)
    HListView dayList;
    @InjectView(R.id.week_is_check_layout)
    TextView weekIsCheckLayout;
    @InjectView(R.id.tv_choose_week_day)
    View tvTemp;
    @InjectView(R.id.tv_unchoose_week_day)
    View tvUnChoose;
    @InjectView(R.id.day_is_check_layout)
    TextView dayIsCheckLayout;
    @InjectView(R.id.viewpager)
    ViewPager viewPager;
    @InjectView(R.id.et_time_pre)
    EditText etTimePre;
    @InjectView(R.id.et_day_pre)
    EditText etDayPre;
    @InjectView(R.id.appoint_time_save_btn)
    Button saveBtn;
    /**
     * All handlers share these adapters. timeAdapter is created only in
     * GuidePageAdapter.instantiateItem, so it is unset until the pager builds its page.
     */
    private HorizontalDayAdapter dayAdapter;
    private HorizontalMonthAdapter monthAdapter;
    private GridViewTimeAdapter timeAdapter;
    //check types for setCheckImg
    public static final int DAY_CHECK = 0x1;
    public static final int WEEK_CHECK = 0x2;
    /**
     * setCheckImg has branches only for WEEK_CHECK and DAY_CHECK, so passing MONTH_CHECK changes
     * nothing.
     */
    public static final int MONTH_CHECK = 0x3;
    //viewpager data
    private ArrayList<View> pageViews;
    //define current position
    private int currentDayPos, currentHourPos, currentMonthPos;
    /**
     * orderDays holds the days of the month at currentMonthPos, and orderHours holds the hours of
     * the day at currentDayPos. Both are filled with addAll from orderMonth's lists, so flags
     * changed through them act on the elements those getters returned.
     */
    private List<OrderDay> orderDays;
    private List<OrderHour> orderHours;
    private List<OrderMonth> orderMonth;
    private List<OrderMonth> oldOrderMonth;
    private List<OrderHour> oldOrderHours;
    /**
     * Preference key. setCheckImg stores a JSON snapshot of orderMonth under it, and
     * setOldOrderMonth reads that snapshot back.
     */
    private final String APPOINTMENT_TIME = "appointment_time";
    private int day;
    private int hour;
    /**
     * Index of the last selected pager page, used as the start position of the bar animation in
     * setSelected.
     */
    private int weekCurrent = 0;
    /**
     * One seventh of the screen width in pixels, rounded. It is computed in initView.
     */
    private int barWidth;
    boolean weekIsCheck = false;
    boolean dayIsCheck = false;
    private boolean multiple = false;
    /**
     * Advance-booking time in hours. It is -1 when the Bundle lacks the key, and only values above
     * 0 are written into the two edit fields.
     */
    private int aheadOrder;
    //is edit or not
    private boolean isModification = false;
    /**
     * Gates the month, day, save and check handlers. It is true only when the JSON produced at
     * least one month.
     */
    private boolean hasData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment_time);
        setTitleText(getString(R.string.title_activity_appoint_time));
        setTitleBarVisibility(true);
        ButterKnife.inject(this);
        getLeft1().setVisibility(View.VISIBLE);

        orderDays = new ArrayList<>();
        orderHours = new ArrayList<>();
        orderMonth = new ArrayList<>();
        oldOrderMonth = new ArrayList<>();
        // The extra is named "Bundle", the same key doOk uses for the result, so a result can be
        // fed back in as input.
        Bundle bundle = getIntent().getBundleExtra("Bundle");
        if (bundle != null) {
            String time = bundle.getString("orderTime");
            aheadOrder = bundle.getInt("aheadOrder", -1);
            multiple = bundle.getBoolean("isRepeat", false);
            // initView runs only through parseOrderTime, and only when the JSON yields at least
            // one month. Without data the lists stay unset and every handler shows no_data.
            if (time != null) {
                parseOrderTime(time);
                // parseOrderTime has already run initView when this is true. When it is false, the
                // adapters, pageViews and barWidth are never set.
                hasData = orderMonth.size() > 0;
            } else {
                hasData = false;
                showToastShort(getString(R.string.no_data));
            }

        }
        // This runs even without data. It only wires listeners, and the month, day, save and check
        // handlers then test hasData.
        initListener();
    }

    private void initView() {
        setCheckImg(DAY_CHECK, false);
        setCheckImg(WEEK_CHECK, false);
        setCheckImg(MONTH_CHECK, false);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Adding 0.5 before the int cast rounds to nearest. For example, 1080 px gives 1080 / 7 =
        // 154.29, plus 0.5 is 154.79, cast to 154.
        barWidth = (int) (dm.widthPixels / 7. + 0.5);
        pageViews = new ArrayList<>();
        if (multiple) {
            checkSwitchButton.setToggleOn();
        } else {
            checkSwitchButton.setToggleOff();
        }
        // With 0 or the -1 default, both edit fields stay empty, and doOk then reads each of them
        // as 0.
        if (aheadOrder > 0) {
            day = TimeUtils.hoursToDay(aheadOrder);
            hour = TimeUtils.hoursToHour(aheadOrder);
            etDayPre.setText(String.valueOf(day));
            etTimePre.setText(String.valueOf(hour));
        }
        // The loop runs once, so the pager gets exactly one page, the hour grid.
        for (int i = 0; i < 1; i++) {
            pageViews.add(View.inflate(this, R.layout.appointment_time_view_pager, null));
        }
        if (orderMonth != null && orderMonth.size() > 0) {
            monthAdapter = new HorizontalMonthAdapter(orderMonth, getApplicationContext());
            monthList.setAdapter(monthAdapter);
            // Selecting index 0 matches currentMonthPos, which parseOrderTime reset to 0.
            monthAdapter.setSelectedPosition(0);
        }
        if (orderDays != null && orderDays.size() > 0) {
            dayAdapter = new HorizontalDayAdapter(orderDays, getApplicationContext());
            dayList.setAdapter(dayAdapter);
            dayAdapter.setSelectedPosition(0);
        }
        // The pager calls instantiateItem to build its page, which is where timeAdapter is created
        // over orderHours.
        viewPager.setAdapter(new GuidePageAdapter());
        viewPager.setCurrentItem(0);
    }

    private void initListener() {
        tvTemp.setOnClickListener(this);

        tvTemp.setOnClickListener(this);
        tvUnChoose.setOnClickListener(this);
        weekIsCheckLayout.setOnClickListener(this);
        dayIsCheckLayout.setOnClickListener(this);

        /**
         * 设置月份
         */
        monthList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The month index is read from the clicked row's ViewHolder tag, not from the
                // position argument.
                if (hasData) {
                    setCheckImg(WEEK_CHECK, false);
                    setCheckImg(DAY_CHECK, false);
                    HorizontalMonthAdapter.ViewHolder holder = (HorizontalMonthAdapter.ViewHolder) view.getTag();
                    currentMonthPos = (int) holder.getTag();
                    monthAdapter.setSelectedPosition(currentMonthPos);
                    // orderDays and orderHours are cleared and refilled in place rather than
                    // replaced, so the lists stay the same objects the adapters received.
                    orderDays.clear();
                    orderDays.addAll(orderMonth.get(currentMonthPos).getDays());
                    dayAdapter.setOrderDay(orderDays);
                    orderHours.clear();
                    // Switching month always returns to its first day. If the month has no days,
                    // orderHours stays empty and the indexes are only logged.
                    currentDayPos = 0;
                    // A month with no days has no hours to show.
                    if (currentDayPos < orderDays.size()) {
                        orderHours.addAll(orderMonth.get(currentMonthPos).getDays().get(currentDayPos).getHours());
                    } else {
                        LogUtil.e(currentMonthPos + ", " + orderMonth.size());
                    }
                    timeAdapter.setOrderHour(orderHours);
                } else {
                    showToastShort(getString(R.string.no_data));
                }
            }
        });
        dayList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (hasData) {
                    setCheckImg(WEEK_CHECK, false);
                    setCheckImg(DAY_CHECK, false);
                    HorizontalDayAdapter.ViewHolder viewHolder = (HorizontalDayAdapter.ViewHolder) view.getTag();
                    // As with months, the day index comes from the ViewHolder tag, and orderHours
                    // is refilled in place from that day.
                    currentDayPos = (int) viewHolder.getTag();
                    dayAdapter.setSelectedPosition(currentDayPos);
                    orderHours.clear();
                    orderHours.addAll(orderDays.get(currentDayPos).getHours());
                    timeAdapter.setOrderHour(orderHours);
                } else {
                    showToastShort(getString(R.string.no_data));
                }

            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int arg0) {
                // The previous index is passed before weekCurrent is updated, so the animation
                // runs from the old page to the new one.
                setSelected(weekCurrent, arg0);
                weekCurrent = arg0;
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hasData) {
                    doOk();
                } else {
                    showToastShort(getString(R.string.no_data));
                }
            }
        });
        getLeft1().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title bar's left button and the back key both call finishEdit with the
                // modification flag.
                finishEdit(isModification);
            }
        });

        checkSwitchButton.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                // Only the flag changes here. The new repeat value reaches the caller through
                // doOk.
                isModification = true;
                multiple = on;
            }
        });
        etDayPre.addTextChangedListener(textWatcher);
        etTimePre.addTextChangedListener(textWatcher);
    }

    /**
     * Shared by both edit fields, but only the hour field is range-checked. Every edit marks the
     * screen as modified.
     */
    TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            isModification = true;
            // Empty text is skipped. Non-empty text is parsed with Integer.valueOf.
            if (!etTimePre.getText().toString().equals("")) {
                int hours = Integer.valueOf(etTimePre.getText().toString());
                // Hours must lie in 0–24. Typing 30, for example, shows a toast and replaces the
                // text with 24; setText fires this watcher again, sees 24, and stops.
                if (hours > 24 || hours < 0) {
                    showToastLong(getString(R.string.more_hour));
                    etTimePre.setText(String.valueOf(24));
                    // This moves the cursor to the end of the replaced text.
                    etTimePre.setSelection(etTimePre.getText().toString().length());
                }
            }
        }
    };

    /**
     * The bar moves horizontally by whole bar widths. With barWidth 154, last 0 and pos 1, it goes
     * from x 0 to x 154 over 300 ms, and setFillAfter keeps the end position.
     */
    private void setSelected(int last, int pos) {
        TranslateAnimation anim = new TranslateAnimation(barWidth * last, barWidth * pos, 0, 0);
        anim.setFillAfter(true);
        anim.setDuration(300);
    }

    @Override
    public void onBackPressed() {
        finishEdit(isModification);
    }

    @Override
    public void onClick(View v) {
        // The four views sharing this listener are the two preset buttons and the two check
        // buttons.
        if (hasData) {
            switch (v.getId()) {
                case R.id.tv_choose_week_day:
                    isModification = true;
                    setStatusYuyue(true);
                    break;
                case R.id.tv_unchoose_week_day:
                    isModification = true;
                    setStatusYuyue(false);
                    break;
                // Order matters. The flag is flipped first, so setOldOrderMonth restores the
                // snapshot only when both checks are now off, and setCheckImg then writes a new
                // snapshot only when turning a check on.
                case R.id.week_is_check_layout:
                    isModification = true;
                    weekIsCheck = !weekIsCheck;
                    setOldOrderMonth();
                    setCheckImg(WEEK_CHECK, weekIsCheck);
                    break;
                case R.id.day_is_check_layout:
                    isModification = true;
                    dayIsCheck = !dayIsCheck;
                    setOldOrderMonth();
                    setCheckImg(DAY_CHECK, dayIsCheck);
                    break;

            }
        } else {
            showToastShort(getString(R.string.no_data));
        }
    }

    private void setOldOrderMonth() {
        // Restoring happens only once neither week nor day copy is active. It reloads the last
        // snapshot and rebuilds orderDays and orderHours at the current month and day indexes.
        if (!weekIsCheck && !dayIsCheck) {
            String preMonth = PreferencesHelper.getStringAttr(getApplicationContext(), APPOINTMENT_TIME, null);
            if (preMonth != null) {
                oldOrderMonth = JSON.parseArray(preMonth, OrderMonth.class);
                // orderMonth is refilled in place, so the month adapter keeps the list object it
                // was given.
                orderMonth.clear();
                orderMonth.addAll(oldOrderMonth);
                orderDays.clear();
                orderHours.clear();
                if (orderMonth != null && orderMonth.size() > 0 && orderMonth.get(currentMonthPos) != null && orderMonth.get(currentMonthPos).getDays() != null) {
                    orderDays.addAll(orderMonth.get(currentMonthPos).getDays());
                    if (orderDays.get(currentDayPos) != null && orderDays.get(currentDayPos).getHours() != null)
                        orderHours.addAll(orderDays.get(currentDayPos).getHours());
                }
            }
        }
    }

    /**
     * True selects orderHours indices 8 through 20, capped by the list size; with 24 entries that
     * is 13 entries. False clears every entry.
     */
    private void setStatusYuyue(boolean isZhengchang) {
        if (isZhengchang) {
            for (int j = 8; j < 21 && j < orderHours.size(); j++) {
                orderHours.get(j).setIs_selected(true);
            }
        } else {
            for (int i = 0; i < orderHours.size(); i++) {
                orderHours.get(i).setIs_selected(false);
            }
        }
        timeAdapter.setOrderHour(orderHours);
    }

    /**
     * Empty or blank fields count as 0. The two values are combined by TimeUtils.dayToHours into
     * one hour count.
     */
    protected void doOk() {
        String hourText = etTimePre.getText().toString();
        String dayText = etDayPre.getText().toString();
        int hour = 0;
        int day = 0;
        if (hourText.trim().length() > 0) {
            hour = Integer.valueOf(hourText);
        }
        if (dayText.trim().length() > 0) {
            day = Integer.valueOf(dayText);
        }
        int time = TimeUtils.dayToHours(day, hour);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("aheadOrder", time);
        bundle.putBoolean("isRepeat", multiple);
        // The whole schedule, including flags changed through orderDays and orderHours, is
        // returned as JSON under "orderTime".
        String order = JSON.toJSONString(orderMonth);
        bundle.putString("orderTime", order);
        intent.putExtra("Bundle", bundle);
        // The result is set with code 26 and the "Bundle" extra before finishing.
        setResult(26, intent);
        finish();
    }
    //1 ---day check, 2 ---week check

    public void setCheckImg(int checkType, boolean isCheck) {
        // Week check saves a snapshot, then copies the current hour pattern onto 8 consecutive
        // days starting at currentDayPos, spilling into the next month when fewer days remain.
        if (WEEK_CHECK == checkType) {
            weekIsCheck = isCheck;
            if (isCheck) {
                // The snapshot is taken before any copying, so setOldOrderMonth can restore the
                // state from before this copy.
                PreferencesHelper.setStringAttr(getApplicationContext(), APPOINTMENT_TIME, JSON.toJSON(orderMonth).toString());
                dayIsCheck = false;
                setDayBtnStatus(true, false, getResColor(R.color.main_font), getResColor(R.color.main_font_gray_2));
                // The comparison is strict. With 30 days and currentDayPos 5, 13 < 30, so days
                // 5–12 are copied. With currentDayPos 22, the else branch copies days 22–29 and
                // nextCount is 0.
                if (currentDayPos + 8 < orderDays.size()) {
                    for (int dayPos = currentDayPos; dayPos < currentDayPos + 8; dayPos++) {
                        for (int j = 0; j < orderHours.size(); j++) {
                            orderDays.get(dayPos).getHours().get(j).setIs_selected(orderHours.get(j).is_selected());
                        }
                    }
                } else {
                    // Example: with 30 days and currentDayPos 26, lastCount is 4, so days 26–29
                    // are copied and nextCount is 4. Days 0–3 of the next month then take
                    // oldOrderHours, the last day's hours, which now match orderHours.
                    int lastCount = orderDays.size() - currentDayPos;
                    int dayPos = currentDayPos;
                    for (; dayPos < orderDays.size(); dayPos++) {
                        for (int n = 0; n < orderHours.size(); n++) {
                            orderDays.get(dayPos).getHours().get(n).setIs_selected(orderHours.get(n).is_selected());
                        }
                        oldOrderHours = orderDays.get(dayPos).getHours();
                    }
                    int nextCount = 8 - lastCount;
                    // Spilling happens only when a next month exists; otherwise the copy stops at
                    // the month end.
                    if (orderMonth.size() > currentMonthPos + 1 && orderMonth.size() > 1) {
                        for (int nextDayPos = 0; nextDayPos < nextCount; nextDayPos++) {
                            if (orderMonth.get(currentMonthPos + 1) == null)
                                continue;
                            List<OrderHour> hours = orderMonth.get(currentMonthPos + 1).getDays().get(nextDayPos).getHours();
                            for (int j = 0; j < hours.size(); j++) {
                                orderMonth.get(currentMonthPos + 1).getDays().get(nextDayPos).getHours().get(j).setIs_selected(oldOrderHours.get(j).is_selected());
                            }
                        }
                    }
                }
            } else {
                // Turning the check off only restores the button look. Any restore of the schedule
                // happens in setOldOrderMonth.
                setDayBtnStatus(false, false, getResColor(R.color.main_font_gray_2), getResColor(R.color.main_font_gray_2));
            }

        } else if (DAY_CHECK == checkType) {
            // Day check saves a snapshot, then gives hour j of every day in every month the flag
            // of orderHours index j.
            dayIsCheck = isCheck;
            if (isCheck) {
                PreferencesHelper.setStringAttr(getApplicationContext(), APPOINTMENT_TIME, JSON.toJSON(orderMonth).toString());
                weekIsCheck = false;
                setDayBtnStatus(false, true, getResColor(R.color.main_font_gray_2), getResColor(R.color.main_font));
                if (orderMonth != null && orderMonth.size() > 0) {
                    for (int monthPos = 0; monthPos < orderMonth.size(); monthPos++) {
                        for (int dayPos = 0; dayPos < orderMonth.get(monthPos).getDays().size(); dayPos++) {
                            for (int j = 0; j < orderMonth.get(monthPos).getDays().get(dayPos).getHours().size(); j++) {
                                orderMonth.get(monthPos).getDays().get(dayPos).getHours().get(j).setIs_selected(orderHours.get(j).is_selected());
                            }
                        }
                    }
                }
            } else {
                setDayBtnStatus(false, false, getResColor(R.color.main_font_gray_2), getResColor(R.color.main_font_gray_2));
            }
        }
    }

    /**
     * The selected state and text color of the week and day buttons are set together, so the
     * caller chooses which button looks active.
     */
    private void setDayBtnStatus(boolean week, boolean day, int weekColor, int dayColor) {
        weekIsCheckLayout.setSelected(week);
        dayIsCheckLayout.setSelected(day);
        weekIsCheckLayout.setTextColor(weekColor);
        dayIsCheckLayout.setTextColor(dayColor);
    }


    private class GuidePageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Each page's key object is its own view, as returned by instantiateItem.
            return arg0 == arg1;
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public void destroyItem(View arg0, int arg1, Object arg2) {
            ((ViewPager) arg0).removeView(pageViews.get(arg1));
        }

        @Override
        public Object instantiateItem(View arg0, int arg1) {
            // Every call builds a new timeAdapter over orderHours with onClickListener and stores
            // it in the field that all handlers use.
            View mView = pageViews.get(arg1);
            GridView gv_time = ((GridView) mView.findViewById(R.id.gv_time));
            timeAdapter = new GridViewTimeAdapter(AppointmentTimeActivity.this, orderHours, onClickListener);
            gv_time.setAdapter(timeAdapter);
            ((ViewPager) arg0).addView(mView);
            return mView;
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {

        }

        @Override
        public Parcelable saveState() {
            // Returning null means the pager keeps no adapter state across recreation.
            return null;
        }

        @Override
        public void startUpdate(View arg0) {

        }

        @Override
        public void finishUpdate(View arg0) {

        }

    }

    /**
     * Hour cell clicks arrive here. The tag on the cell is its index in orderHours, and the flag
     * of that entry is inverted before the grid is refreshed.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (orderHours != null) {
                isModification = true;
                // Both checks are turned off first, so a later week or day check copies the edited
                // pattern and takes a fresh snapshot.
                setCheckImg(WEEK_CHECK, false);
                setCheckImg(DAY_CHECK, false);
                currentHourPos = (int) v.getTag();
                if (orderHours.get(currentHourPos) != null) {
                    orderHours.get(currentHourPos).setIs_selected(!orderHours.get(currentHourPos).is_selected());
                    timeAdapter.setOrderHour(orderHours);
                }
            }
        }
    };

    /**
     * Resets all three indexes to 0, parses the JSON into months and, only if at least one month
     * results, loads the first month's days and first day's hours before calling initView.
     */
    private void parseOrderTime(String time) {
        List<OrderMonth> months;
        if (time != null) {
            currentDayPos = 0;
            currentHourPos = 0;
            currentMonthPos = 0;
            months = JSON.parseArray(time, OrderMonth.class);
            if (months.size() > 0) {
                orderMonth.addAll(months);
                if (orderMonth != null && orderMonth.size() > 0 && orderMonth.get(currentMonthPos) != null && orderMonth.get(currentMonthPos).getDays() != null) {
                    orderDays.addAll(orderMonth.get(currentMonthPos).getDays());
                    if (orderDays.get(currentDayPos) != null && orderDays.get(currentDayPos).getHours() != null)
                        orderHours.addAll(orderDays.get(currentDayPos).getHours());
                }
                initView();
            }
        }
    }
}
