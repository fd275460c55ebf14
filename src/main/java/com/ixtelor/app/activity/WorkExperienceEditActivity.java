/*
 * Edits one work-experience record: a start and end year/month picked on two pairs of wheels, plus
 * organization and position text. onCreate reads the record as JSON from the "WorkExperience"
 * string inside the "Bundle" extra, or starts an empty one. initView finds the wheels, initData
 * builds their lists and loads the record into the form, and setListener wires change tracking and
 * the title-bar complete button. Complete runs checkData, which validates and copies the form into
 * the record, then doSubmit sends it through NetHelper. On success, doSubmit returns the record as
 * JSON under the same keys with RESULT_OK.
 */
package com.ixtelor.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.base.BaseInfo;
import com.base.activity.BaseActivity;
import com.base.utils.BaseUtils;
import com.base.utils.net.NetHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.ixtelor.app.R;
import com.ixtelor.app.adapter.WheelViewStringAdapter;
import com.ixtelor.app.model.WorkExperience;
import com.view.wheelview.OnWheelChangedListener;
import com.view.wheelview.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.xutils.common.util.LogUtil;

/**
 * 工作经历编辑
 */
public class WorkExperienceEditActivity extends BaseActivity {

    @InjectView(R.id.layout_date_from)
    View layout_date_from;
    @InjectView(R.id.layout_date_to)
    View layout_date_to;
    @InjectView(R.id.edt_organization)
    EditText edt_organization;
    @InjectView(R.id.edt_position)
    EditText edt_position;

    /**
     * Title bar's right button, fetched in initView and relabelled as the complete action.
     */
    TextView right_1;

    private WheelView wv_date_from_year;
    private WheelView wv_date_from_month;
    private WheelView wv_date_to_year;
    private WheelView wv_date_to_month;

    private Calendar cal;
    /**
     * monthNow is 1-based (1 to 12), matching the values in the month lists.
     */
    private int yearNow;
    private int monthNow;
    /**
     * Start and end wheels fall back to this year and month when the record has no date.
     */
    private static final int yearDefault = 2010;
    private static final int monthDefault = 1;

    private WheelViewStringAdapter dateFromYearAdapter;
    private WheelViewStringAdapter dateFromMonthAdapter;
    private WheelViewStringAdapter dateToYearAdapter;
    private WheelViewStringAdapter dateToMonthAdapter;

    /**
     * 工作经历信息
     */
    private WorkExperience workExperience;
    /**
     * Each list backs its wheel's adapter, and a wheel's current item is an index into the
     * matching list.
     */
    private List<String> dateFromYearList;
    private List<String> dateFromMonthList;
    private List<String> dateToYearList;
    private List<String> dateToMonthList;
    /**
     * 数据是否已经修改，如果修改需要保存
     */
    private boolean isEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_experience_edit);
        //标题
        setTitleText(getString(R.string.title_activity_work_experience_edit));
        //显示左1
        setLeft1Visibility(true);
        //显示右1
        setRight1Visibility(true);
        //注入控件
        ButterKnife.inject(this);

        // Uses the same "Bundle"/"WorkExperience" keys that doSubmit writes its result under.
        Bundle bundle = getIntent().getBundleExtra("Bundle");
        if (bundle != null) {
            workExperience = JSON.parseObject(bundle.getString("WorkExperience"), WorkExperience
                    .class);
        }
        // Covers both a missing bundle and a null parse result, so the rest of the class can
        // assume a record exists.
        if (workExperience == null) {
            workExperience = new WorkExperience();
        }

        // initData runs before setListener, so setting wheel positions and text while loading does
        // not mark the form as edited.
        initView();
        initData();
        setListener();
    }

    @Override
    public void onBackPressed() {
        // Back does not simply finish; finishEdit decides what to do from whether anything
        // changed.
        finishEdit(isEdit);
    }

    /**
     * 初始化view
     */
    private void initView() {
        right_1 = getRight1();
        right_1.setText(R.string.complete);

        // Both date containers use the same child ids, so each wheel must be looked up inside its
        // own container, not in the activity.
        wv_date_from_year = (WheelView) layout_date_from.findViewById(R.id.wv_content_1);
        wv_date_from_month = (WheelView) layout_date_from.findViewById(R.id.wv_content_2);
        wv_date_to_year = (WheelView) layout_date_to.findViewById(R.id.wv_content_1);
        wv_date_to_month = (WheelView) layout_date_to.findViewById(R.id.wv_content_2);
    }

    /**
     * 注册控件监听
     */
    private void setListener() {
        right_1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // checkData also copies the form values into workExperience, so doSubmit sends
                // what was just validated.
                if (checkData()) {
                    doSubmit();
                }
            }
        });

        OnWheelChangedListener onWheelChangedListener = new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Any move of any of the four wheels marks the form edited, even a move back to
                // the original value.
                isEdit = true;
            }
        };
        wv_date_from_year.addChangingListener(onWheelChangedListener);
        wv_date_from_month.addChangingListener(onWheelChangedListener);
        wv_date_to_year.addChangingListener(onWheelChangedListener);
        wv_date_to_month.addChangingListener(onWheelChangedListener);

        TextWatcher textWatcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing in either text field marks the form edited, including edits that restore
                // the old text.
                isEdit = true;
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        edt_organization.addTextChangedListener(textWatcher);
        edt_position.addTextChangedListener(textWatcher);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        //当前日期
        cal = Calendar.getInstance();
        yearNow = cal.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so March gives 2 + 1 = 3.
        monthNow = cal.get(Calendar.MONTH) + 1;
        LogUtil.i("yearNow:" + yearNow);
        LogUtil.i("monthNow:" + monthNow);

        buildDateFromWheelView();
        buildDateToWheelView();

        String dateFrom = workExperience.getDate_from();
        if (!TextUtils.isEmpty(dateFrom)) {
            // Expects "year-month"; the month is saved unpadded ("2015-3") and looked up padded.
            // With no '-', element [1] does not exist and the access throws.
            String[] dateFromArr = dateFrom.split("-");
            wv_date_from_year.setCurrentItem(dateFromYearList.indexOf(dateFromArr[0]));
            // The month list was built with getTwoBit, so the parsed month goes through getTwoBit
            // too before indexOf can match it.
            wv_date_from_month.setCurrentItem(dateFromMonthList.indexOf(BaseUtils.getTwoBit(Integer.parseInt(dateFromArr[1]))));
        } else {
            // yearDefault (2010) is in the year list only while yearNow is between 2010 and 2110.
            wv_date_from_year.setCurrentItem(dateFromYearList.indexOf("" + yearDefault));
            wv_date_from_month.setCurrentItem(dateFromMonthList.indexOf(BaseUtils
                    .getTwoBit(monthDefault)));
        }

        String dateTo = workExperience.getDate_to();
        if (!TextUtils.isEmpty(dateTo)) {
            String[] dateToArr = dateTo.split("-");
            wv_date_to_year.setCurrentItem(dateToYearList.indexOf(dateToArr[0]));
            wv_date_to_month.setCurrentItem(dateToMonthList.indexOf(BaseUtils.getTwoBit(Integer.parseInt(dateToArr[1]))));
        } else {
            // The end date gets the same default as the start date when the record has none.
            wv_date_to_year.setCurrentItem(dateToYearList.indexOf("" + yearDefault));
            wv_date_to_month.setCurrentItem(dateToMonthList.indexOf(BaseUtils.getTwoBit
                    (monthDefault)));
        }

        // Filled before listeners are attached, so loading the record does not set isEdit.
        edt_organization.setText(workExperience.getOrganization());
        edt_position.setText(workExperience.getPosition());
    }

    /**
     * 构建开始时间
     */
    private void buildDateFromWheelView() {
        //年
        dateFromYearList = new ArrayList<>();
        //月
        dateFromMonthList = new ArrayList<>();

        // Gives 101 entries: for yearNow = Y the list runs from Y-100 to Y, so index 100 is the
        // current year.
        for (int i = yearNow - 100; i <= yearNow; i++) {
            dateFromYearList.add("" + i);
        }
        // Holds the 12 month strings from getTwoBit; checkDate parses them back to numbers with
        // Integer.parseInt.
        for (int i = 1; i <= 12; i++) {
            dateFromMonthList.add(BaseUtils.getTwoBit(i));
        }

        dateFromYearAdapter = new WheelViewStringAdapter(this, dateFromYearList);
        dateFromYearAdapter.setUnit(getString(R.string.year));
        dateFromMonthAdapter = new WheelViewStringAdapter(this, dateFromMonthList);
        dateFromMonthAdapter.setUnit(getString(R.string.month));

        wv_date_from_year.setViewAdapter(dateFromYearAdapter);
        wv_date_from_month.setViewAdapter(dateFromMonthAdapter);
    }

    /**
     * 构建结束时间
     */
    private void buildDateToWheelView() {
        // Same ranges as the start lists, but built as separate lists so each wheel has its own
        // list and adapter.
        dateToYearList = new ArrayList<>();
        dateToMonthList = new ArrayList<>();

        for (int i = yearNow - 100; i <= yearNow; i++) {
            dateToYearList.add("" + i);
        }
        for (int i = 1; i <= 12; i++) {
            dateToMonthList.add(BaseUtils.getTwoBit(i));
        }

        dateToYearAdapter = new WheelViewStringAdapter(this, dateToYearList);
        dateToYearAdapter.setUnit(getString(R.string.year));
        dateToMonthAdapter = new WheelViewStringAdapter(this, dateToMonthList);
        dateToMonthAdapter.setUnit(getString(R.string.month));

        wv_date_to_year.setViewAdapter(dateToYearAdapter);
        wv_date_to_month.setViewAdapter(dateToMonthAdapter);
    }

    /**
     * 校验数据
     */
    private boolean checkData() {
        // Dates are checked first, and the text fields are read only once the dates pass. Each
        // text value is stored on the record before its emptiness check, so a failed check still
        // leaves the typed text in workExperience.
        if (checkDate()) {
            String organization = edt_organization.getText().toString();
            workExperience.setOrganization(organization);
            if (TextUtils.isEmpty(organization)) {
                showToastShort(R.string.tips_edit_work_experience_organization_error);
                return false;
            } else {
                String position = edt_position.getText().toString();
                workExperience.setPosition(position);
                if (TextUtils.isEmpty(position)) {
                    showToastShort(R.string.tips_edit_work_experience_position_error);
                    return false;
                } else {
                    return true;
                }
            }
        } else {
            return false;
        }
    }

    /**
     * 校验时间
     */
    private boolean checkDate() {
        // Wheel positions are turned back into numbers through their lists, e.g. month item 2
        // gives "03" and then 3.
        int dateFromYear = Integer.parseInt(dateFromYearList.get(wv_date_from_year
                .getCurrentItem()));
        int dateFromMonth = Integer.parseInt(dateFromMonthList.get(wv_date_from_month
                .getCurrentItem()));
        int dateToYear = Integer.parseInt(dateToYearList.get(wv_date_to_year.getCurrentItem()));
        int dateToMonth = Integer.parseInt(dateToMonthList.get(wv_date_to_month.getCurrentItem()));
        // The first rule that fails shows its toast and drops through to return false. date_error
        // covers a start or end later than the current month. date_error_1 covers an end before
        // the start, e.g. start month 5 and end month 3 in the same year.
        if (dateFromYear > yearNow) {
            showToastShort(R.string.tips_edit_work_experience_date_error);
        } else if (dateFromYear == yearNow && dateFromMonth > monthNow) {
            showToastShort(R.string.tips_edit_work_experience_date_error);
        } else if (dateToYear > yearNow) {
            showToastShort(R.string.tips_edit_work_experience_date_error);
        } else if (dateToYear == yearNow && dateToMonth > monthNow) {
            showToastShort(R.string.tips_edit_work_experience_date_error);
        } else if (dateToYear < dateFromYear ) {
            showToastShort(R.string.tips_edit_work_experience_date_error_1);
        } else if (dateToYear == dateFromYear && dateFromMonth > dateToMonth) {
            showToastShort(R.string.tips_edit_work_experience_date_error_1);
        } else {
            // Saved unpadded as "year-month", e.g. year Y with month 3 becomes "Y-3", which is the
            // form initData splits and parses.
            workExperience.setDate_from(dateFromYear + "-" + dateFromMonth);
            workExperience.setDate_to(dateToYear + "-" + dateToMonth);
            return true;
        }
        return false;
    }

    /**
     * 提交信息
     */
    private void doSubmit() {
        // Each of the three callbacks below dismisses this dialog before doing anything else.
        showProgressDialog(false, false);
        NetHelper.getInstance().doAddOrModifyWorkExperience(workExperience, new NetRequestCallBack
                () {

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                // The result carries the updated record under the same keys onCreate reads, with
                // RESULT_OK.
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("WorkExperience", JSON.toJSONString(workExperience));
                intent.putExtra("Bundle", bundle);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                // onError shows the server's message while onFailure shows a fixed network-error
                // text; neither closes the page, so the form can be submitted again.
                showDialogOneButtonDefault(WorkExperienceEditActivity.this, responseInfo
                        .getMessage(), false);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                showDialogOneButtonDefault(WorkExperienceEditActivity.this, BaseInfo.net_error_tips, false);
            }
        });
    }
}
