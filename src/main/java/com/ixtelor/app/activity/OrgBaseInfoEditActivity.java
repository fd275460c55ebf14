/*
 * Lets the user edit an organisation's basic profile: brand name, registration date chosen on
 * three wheels, one staff option, and up to three characteristics, with custom characteristics
 * added through a dialog. onCreate reads the profile and its option lists from the launching
 * intent, builds the views, fills them, then attaches listeners; all edits are written straight
 * into the shared orgBaseInfo object. Saving runs checkData, which also writes the date string,
 * then doSubmit, which returns the updated profile as the activity result. isEdit records whether
 * anything changed, and isInitData stops programmatic wheel moves during setup from counting as
 * edits.
 */
package com.ixtelor.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.base.BaseInfo;
import com.base.activity.BaseActivity;
import com.base.interfaces.OnDialogButtonClickListener;
import com.base.utils.BaseUtils;
import com.base.utils.net.NetHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.ixtelor.app.R;
import com.ixtelor.app.adapter.CharacteristicsAdapter;
import com.ixtelor.app.adapter.StaffAdapter;
import com.ixtelor.app.adapter.WheelViewStringAdapter;
import com.ixtelor.app.model.Characteristics;
import com.ixtelor.app.model.OrgBaseInfo;
import com.ixtelor.app.model.Staff;
import com.view.wheelview.OnWheelChangedListener;
import com.view.wheelview.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrgBaseInfoEditActivity extends BaseActivity {

    private TextView right_1;
    private ScrollView sv_base_info;
    private EditText edt_content_brand_name;
    private TextView tv_tips_brand_name;
    private WheelView wv_year, wv_month, wv_day;
    private GridView gv_staff, gv_characteristics;


    /**
     * Set by every user edit and passed to finishEdit on back press; stays false while only setup
     * code has touched the views.
     */
    private boolean isEdit;
    /**
     * True only while initData runs, so the wheel change listeners can tell setup moves from user
     * moves.
     */
    private boolean isInitData;
    private OrgBaseInfo orgBaseInfo;
    /**
     * Option source read in initData: its "staffs" and "characteristics" strings are parsed as
     * JSON arrays to fill the two grids.
     */
    private JSONObject optionsObject;

    /**
     * Captured once in initData; yearNow, monthNow and dayNow both bound the year list and reject
     * future dates in checkData.
     */
    private Calendar cal;
    private int yearNow;
    private int monthNow;
    private int dayNow;

    /**
     * Preselected on the wheels when the profile has no registered date.
     */
    private int yearDefault = 2000;
    private int monthDefault = 1;
    private int dayDefault = 1;

    private List<String> yearList;
    private List<String> monthList;
    private List<String> dayList;

    private WheelViewStringAdapter yearAdapter;
    private WheelViewStringAdapter monthAdapter;
    private WheelViewStringAdapter dayAdapter;

    private List<Staff> staffList;
    private List<Characteristics> characteristicsList;
    private StaffAdapter staffAdapter;
    private CharacteristicsAdapter characteristicsAdapter;

    private View layout_edit_custom;
    private EditText edt_content_custom;
    private TextView tv_tips_custom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_org_base_info_edit);
        setTitleText(getString(R.string.title_activity_org_base_info_edit));
        setLeft1Visibility(true);
        setRight1Visibility(true);
        ButterKnife.inject(this);
        // The caller packs both the profile and its options into a bundle stored under the extra
        // "Bundle"; doSubmit returns its result under the same keys.
        Bundle bundle = getIntent().getBundleExtra("Bundle");
        if (bundle != null) {
            orgBaseInfo = JSON.parseObject(bundle.getString("OrgBaseInfo"), OrgBaseInfo.class);
            try {
                optionsObject = new JSONObject(bundle.getString("OrgBaseInfoOptions"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // initView must run first because initData fills the views it looks up, and setListener
        // runs last so that setting the brand name text in initData does not trigger the watcher
        // and mark the screen as edited.
        initView();
        initData();
        setListener();
    }

    @Override
    public void onBackPressed() {
        // Hands the edited flag to the base class, which decides how to leave the screen.
        finishEdit(isEdit);
    }

    private void initView() {
        right_1 = getRight1();
        right_1.setText(R.string.save);
        sv_base_info = (ScrollView) findViewById(R.id.sv_base_info);
        edt_content_brand_name = (EditText) findViewById(R.id.edt_content_brand_name);
        tv_tips_brand_name = (TextView) findViewById(R.id.tv_tips_brand_name);
        wv_year = (WheelView) findViewById(R.id.wv_content_1);
        wv_month = (WheelView) findViewById(R.id.wv_content_2);
        wv_day = (WheelView) findViewById(R.id.wv_content_3);
        // Each wheel is given the enclosing ScrollView, used by the wheel view class while it is
        // being scrolled inside it.
        wv_year.setScrollView(sv_base_info);
        wv_month.setScrollView(sv_base_info);
        wv_day.setScrollView(sv_base_info);
        gv_staff = (GridView) findViewById(R.id.gv_staff);
        gv_characteristics = (GridView) findViewById(R.id.gv_characteristics);
    }

    private void setListener() {
        right_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkData()) {
                    doSubmit();
                }
            }
        });
        edt_content_brand_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The tip shows the current length against a limit of 10; the length itself is not
                // enforced here.
                tv_tips_brand_name.setText(getString(R.string.tips_edit_limit_info_custom, s.length() + "", "10"));
                // The profile is updated on every keystroke, so checkData reads the brand name
                // from orgBaseInfo rather than from the view.
                orgBaseInfo.setBrand_name(s.toString());
                isEdit = true;
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        gv_staff.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Staff staff = (Staff) parent.getAdapter().getItem(position);
                doSelectStaff(staff);
                isEdit = true;
            }
        });
        gv_characteristics.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Characteristics characteristics = (Characteristics) parent.getAdapter().getItem(position);
                // Only the placeholder appended at the end of initData is meant to have an empty
                // id, so clicking it opens the add dialog instead of toggling a selection.
                if (!TextUtils.isEmpty(characteristics.getId())) {
                    doSelectCharacteristics(characteristics);
                    isEdit = true;
                } else {
                    showAddDialogCharacteristics();
                }
            }
        });
    }

    private void initData() {
        isInitData = true;
        cal = Calendar.getInstance();
        yearNow = cal.get(Calendar.YEAR);
        monthNow = cal.get(Calendar.MONTH) + 1;
        dayNow = cal.get(Calendar.DAY_OF_MONTH);

        buildEditCustomView();
        // Builds the year and month lists and attaches the wheel listeners before the current
        // items are set below; isInitData keeps those setCurrentItem calls from setting isEdit.
        buildRegisteredDateWheelView();

        edt_content_brand_name.setText(orgBaseInfo.getBrand_name());
        tv_tips_brand_name.setText(getString(R.string.tips_edit_limit_info_custom, orgBaseInfo.getBrand_name().length(), "10"));
        String registered_date = orgBaseInfo.getRegistered_date();
        if (!TextUtils.isEmpty(registered_date)) {
            // Expects "year-month-day"; each part is looked up by string in the wheel lists, so
            // month and day must match the getTwoBit format used to build them.
            String[] dateArr = registered_date.split("-");
            wv_year.setCurrentItem(yearList.indexOf(dateArr[0]));
            wv_month.setCurrentItem(monthList.indexOf(dateArr[1]));
            wv_day.setCurrentItem(dayList.indexOf(dateArr[2]));
        } else {
            wv_year.setCurrentItem(yearList.indexOf(yearDefault + ""));
            wv_month.setCurrentItem(monthList.indexOf(BaseUtils.getTwoBit(monthDefault)));
            wv_day.setCurrentItem(dayList.indexOf(BaseUtils.getTwoBit(dayDefault)));
        }
        staffList = new ArrayList<>();
        staffList.addAll(JSON.parseArray(optionsObject.optString("staffs"), Staff.class));
        Staff staff = orgBaseInfo.getStaff();
        if (staff != null) {
            // indexOf uses Staff.equals, so the saved staff is matched to an option by however
            // that class defines equality, not by reference.
            int index = staffList.indexOf(staff);
            if (index >= 0) {
                staffList.get(index).setChecked(true);
            }
        }
        staffAdapter = new StaffAdapter(this, staffList);
        gv_staff.setAdapter(staffAdapter);
        characteristicsList = new ArrayList<>();
        characteristicsList.addAll(JSON.parseArray(optionsObject.optString("characteristics"), Characteristics.class));
        List<Characteristics> characteristics = orgBaseInfo.getCharacteristics();
        if (!BaseUtils.isEmptyList(characteristics)) {
            // Saved characteristics that match an option mark that option; ones that do not are
            // appended already checked, so every saved choice appears in the grid.
            for (Characteristics characteristic : characteristics) {
                int index = characteristicsList.indexOf(characteristic);
                if (index >= 0) {
                    characteristicsList.get(index).setChecked(true);
                } else {
                    characteristic.setChecked(true);
                    characteristicsList.add(characteristic);
                }
            }
        } else {
            // An empty list is installed so the add, remove and size calls in
            // doSelectCharacteristics always have a list to work on.
            orgBaseInfo.setCharacteristics(new ArrayList<Characteristics>());
        }
        // The placeholder has a name but no id, which is how the click listener recognises it; it
        // is kept as the last item.
        Characteristics customPlaceholder = new Characteristics();
        customPlaceholder.setName("+" + getString(R.string.custom));
        characteristicsList.add(customPlaceholder);
        characteristicsAdapter = new CharacteristicsAdapter(this, characteristicsList);
        gv_characteristics.setAdapter(characteristicsAdapter);
        isInitData = false;
    }

    private void buildEditCustomView() {
        // Inflated once and reused by every add dialog; showAddDialogCharacteristics clears its
        // text before each showing.
        layout_edit_custom = View.inflate(this, R.layout.layout_edittext_custom_single, null);
        edt_content_custom = (EditText) layout_edit_custom.findViewById(R.id.edt_content);
        tv_tips_custom = (TextView) layout_edit_custom.findViewById(R.id.tv_tips);
        edt_content_custom.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The tip counts characters against a limit of 5, shown but not enforced here.
                tv_tips_custom.setText(getString(R.string.tips_edit_limit_info_custom, s.length() + "", "5"));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void buildRegisteredDateWheelView() {
        yearList = new ArrayList<>();
        monthList = new ArrayList<>();
        dayList = new ArrayList<>();
        // Years run from 100 years back up to the current year inclusive, 101 entries, so no
        // future year can be chosen.
        int i = yearNow - 100;
        for (; i <= yearNow; i++) {
            yearList.add(i + "");
        }
        for (i = 1; i <= 12; i++) {
            monthList.add(BaseUtils.getTwoBit(i));
        }
        yearAdapter = new WheelViewStringAdapter(this, yearList);
        yearAdapter.setUnit(getString(R.string.year));
        monthAdapter = new WheelViewStringAdapter(this, monthList);
        monthAdapter.setUnit(getString(R.string.month));
        wv_year.setViewAdapter(yearAdapter);
        wv_month.setViewAdapter(monthAdapter);
        // Fills the day wheel for the initial year and month items before any listener exists.
        showDay();
        wv_year.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // A new year or month can change the day count, for example February in a leap
                // year, so the day list is rebuilt on each change.
                showDay();
                if (!isInitData) {
                    isEdit = true;
                }
            }
        });
        wv_month.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                showDay();
                if (!isInitData) {
                    isEdit = true;
                }
            }
        });
        wv_day.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                if (!isInitData) {
                    isEdit = true;
                }
            }
        });
    }

    private void showDay() {
        // Reads the selected year and month back from the lists by wheel index, since the wheels
        // hold only positions.
        int year = Integer.parseInt(yearList.get(wv_year.getCurrentItem()));
        int month = Integer.parseInt(monthList.get(wv_month.getCurrentItem()));
        // The existing dayList object is refilled rather than replaced because initData and
        // checkData read the same field.
        dayList.clear();
        dayList.addAll(getDayData(year, month));
        // A fresh adapter is built each time so the wheel picks up the new day count.
        dayAdapter = new WheelViewStringAdapter(this, dayList);
        dayAdapter.setUnit(getString(R.string.day));
        wv_day.setViewAdapter(dayAdapter);
        // A day past the end of a shorter month moves to its last day.
        if (wv_day.getCurrentItem() >= dayList.size()) {
            wv_day.setCurrentItem(dayList.size() - 1);
        }
    }

    private List<String> getDayData(int year, int month) {
        // Gregorian rule: divisible by 4 but not by 100, or divisible by 400; 1900 gives false and
        // 2000 gives true.
        boolean isLeapYear = ((year % 4 == 0 && year % 100 != 0)
                || (year % 400 == 0));
        // A month outside 1 to 12 leaves days at -1, so the loop adds nothing and the list is
        // empty.
        int days = -1;
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                days = 31;
                break;
            case 2:
                days = isLeapYear ? 29 : 28;
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                days = 30;
                break;
        }
        List<String> dayItems = new ArrayList<>();
        for (int i = 1; i <= days; i++) {
            dayItems.add(BaseUtils.getTwoBit(i));
        }
        return dayItems;
    }

    private void doSelectStaff(Staff staff) {
        // Single choice: every option is cleared before the clicked one is checked and stored on
        // the profile.
        for (Staff option : staffList) {
            option.setChecked(false);
        }
        staff.setChecked(true);
        orgBaseInfo.setStaff(staff);
        staffAdapter.notifyDataSetChanged();
    }

    private void doSelectCharacteristics(Characteristics characteristics) {
        // Toggles first, then decides: with three already selected, a fourth click checks the
        // item, finds size 3, and undoes the check before returning without refreshing the grid.
        characteristics.setChecked(!characteristics.isChecked());
        if (characteristics.isChecked()) {
            if (orgBaseInfo.getCharacteristics().size() >= 3) {
                characteristics.setChecked(false);
                showToastShort(R.string.tips_org_base_info_add_characteristics_limit);
                return;
            } else {
                orgBaseInfo.getCharacteristics().add(characteristics);
            }
        } else {
            // Removal relies on Characteristics.equals to find the matching entry in the profile's
            // list.
            orgBaseInfo.getCharacteristics().remove(characteristics);
        }
        characteristicsAdapter.notifyDataSetChanged();
    }

    private void showAddDialogCharacteristics() {
        // The custom view is shared between showings, so text left from a previous dialog is
        // cleared first.
        edt_content_custom.setText(null);
        showDialogTwoButton(this, getString(R.string.title_org_base_info_add_characteristics), null,
                layout_edit_custom, getString(R.string.cancel), getString(R.string.ok), false, false,
                new OnDialogButtonClickListener() {
                    @Override
                    public void OnLeftButtonClick(View v) {
                        dismissDialog();
                    }

                    @Override
                    public void OnCenterButtonClick(View v) {
                    }

                    @Override
                    public void OnRightButtonClick(View v) {
                        dismissDialog();
                        String content = edt_content_custom.getText().toString();
                        // Empty input closes the dialog without a request; only non-empty text is
                        // sent to the server as a new characteristic.
                        if (!TextUtils.isEmpty(content)) {
                            Characteristics characteristics = new Characteristics();
                            characteristics.setName(content);
                            doAddCharacteristics(characteristics);
                        }
                    }
                }
        );
        showKeyboard(edt_content_custom);
    }

    /**
     * Checks in order brand name, date, staff, characteristics, showing a dialog for the first
     * failure and returning false; as a side effect it writes the chosen date into orgBaseInfo
     * even if a later check fails.
     */
    private boolean checkData() {
        if (TextUtils.isEmpty(orgBaseInfo.getBrand_name())) {
            showDialogOneButtonDefault(this, getString(R.string.tips_brand_name_null_data), false);
            return false;
        }
        try {
            int year = Integer.parseInt(yearList.get(wv_year.getCurrentItem()));
            int month = Integer.parseInt(monthList.get(wv_month.getCurrentItem()));
            int day = Integer.parseInt(dayList.get(wv_day.getCurrentItem()));
            // Only the current year needs the future check, because the year list never goes past
            // it; for example, with today's month 6, month 7 of this year is rejected, and month 6
            // is rejected only if the day is after today.
            if (year == yearNow) {
                if (month > monthNow) {
                    showDialogOneButtonDefault(this, getString(R.string.tips_date_error), false);
                    return false;
                } else if (month == monthNow) {
                    if (day > dayNow) {
                        showDialogOneButtonDefault(this, getString(R.string.tips_date_error), false);
                        return false;
                    }
                }
            }
            // Same two-digit format as the wheel lists, so the date can be selected again later
            String registered_date = year + "-" + BaseUtils.getTwoBit(month) + "-" + BaseUtils.getTwoBit(day);
            orgBaseInfo.setRegistered_date(registered_date);
        } catch (Exception e) {
            showDialogOneButtonDefault(this, getString(R.string.tips_date_error), false);
            e.printStackTrace();
            return false;
        }
        if (orgBaseInfo.getStaff() == null) {
            showDialogOneButtonDefault(this, getString(R.string.tips_staff_null_data), false);
            return false;
        }
        if (BaseUtils.isEmptyList(orgBaseInfo.getCharacteristics())) {
            showDialogOneButtonDefault(this, getString(R.string.tips_characteristics_null_data), false);
            return false;
        }
        return true;
    }

    private void doSubmit() {
        // The progress dialog is dismissed in each of the three callbacks, whichever one the
        // request ends in.
        showProgressDialog(false, false);
        NetHelper.getInstance().doUpdateOrgBaseInfo(orgBaseInfo, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                // Asks the main screen, through its static instance, to refresh the store status
                // after a successful save.
                MainActivity.instance.getStoreStatus();
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // Returns the whole edited profile as JSON under the same "Bundle" and
                // "OrgBaseInfo" keys that onCreate reads.
                bundle.putString("OrgBaseInfo", JSON.toJSONString(orgBaseInfo));
                intent.putExtra("Bundle", bundle);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                // onError shows the server's message, while onFailure below shows the generic
                // network error text.
                showDialogOneButtonDefault(OrgBaseInfoEditActivity.this, responseInfo.getMessage(), false);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                showDialogOneButtonDefault(OrgBaseInfoEditActivity.this, BaseInfo.net_error_tips, false);
            }
        });
    }

    private void doAddCharacteristics(final Characteristics characteristics) {
        showProgressDialog(false, false);
        NetHelper.getInstance().doAddCharacteristics(characteristics, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                // Inserted at size - 1 so the new item sits just before the placeholder, which
                // stays last.
                characteristicsList.add(characteristicsList.size() - 1, characteristics);
                characteristicsAdapter.notifyDataSetChanged();
                // Tries to select the new item; if three are already selected,
                // doSelectCharacteristics refuses and the item stays in the grid unchecked.
                doSelectCharacteristics(characteristics);
                // Marks the screen edited even when that selection was refused, since the option
                // list itself changed.
                isEdit = true;
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                showDialogOneButtonDefault(OrgBaseInfoEditActivity.this, responseInfo.getMessage(), false);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                // A failed add leaves both the grid and the profile's characteristics unchanged.
                showDialogOneButtonDefault(OrgBaseInfoEditActivity.this, BaseInfo.net_error_tips, false);
            }
        });
    }
}
