/*
 * Lets the user edit a person's basic profile: marriage status, a birthday picked on three wheels,
 * one choice each of star sign, Chinese zodiac, blood type, figure and degree, and up to three
 * languages. onCreate reads the profile and the option lists as JSON from the launching Intent.
 * initData builds each grid's list and marks the saved choices, and each tap writes the new choice
 * straight into personBaseInfo and sets isEdit. The figure and language grids end in an entry with
 * no id that opens a text dialog; a typed value is sent to the server first, then inserted and
 * selected. Save runs checkData, sends the profile, and on success returns it as JSON with
 * RESULT_OK, while back passes isEdit to finishEdit.
 */
package com.ixtelor.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.ixtelor.app.adapter.BloodAdapter;
import com.ixtelor.app.adapter.DegreeAdapter;
import com.ixtelor.app.adapter.FigureAdapter;
import com.ixtelor.app.adapter.HoroscopeAdapter;
import com.ixtelor.app.adapter.HoroscopeChineseAdapter;
import com.ixtelor.app.adapter.LanguageAdapter;
import com.ixtelor.app.adapter.WheelViewStringAdapter;
import com.ixtelor.app.model.Blood;
import com.ixtelor.app.model.Degree;
import com.ixtelor.app.model.Figure;
import com.ixtelor.app.model.Horoscope;
import com.ixtelor.app.model.HoroscopeChinese;
import com.ixtelor.app.model.Language;
import com.ixtelor.app.model.PersonBaseInfo;
import com.view.wheelview.OnWheelChangedListener;
import com.view.wheelview.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonBaseInfoEditActivity extends BaseActivity {

    private ScrollView sv_base_info;
    private RadioGroup rg_marriage; // 婚姻
    private RadioButton rb_married; // 已婚
    private RadioButton rb_unmarried; // 未婚
    private WheelView wv_year; // 年
    private WheelView wv_month; // 月
    private WheelView wv_day; // 日
	private GridView gv_horoscope; // 星座
    private GridView gv_horoscope_chinese; // 生肖
    private GridView gv_blood; // 血型
    private GridView gv_figure; // 身材
    private GridView gv_degree; // 学历
    private GridView gv_language; // 语言

    private TextView right_1;

    private WheelViewStringAdapter yearAdapter;
    private WheelViewStringAdapter monthAdapter;
    private WheelViewStringAdapter dayAdapter;

    private HoroscopeAdapter horoscopeAdapter;
    private HoroscopeChineseAdapter horoscopeChineseAdapter;
    private BloodAdapter bloodAdapter;
    private FigureAdapter figureAdapter;
    private DegreeAdapter degreeAdapter;
    private LanguageAdapter languageAdapter;

    /**
     * Set by user changes (radio taps, grid picks, wheel moves outside init, added custom values)
     * and handed to finishEdit when back is pressed.
     */
    private boolean isEdit;
    /**
     * True only while initData runs, so wheel change callbacks fired by its setCurrentItem calls
     * do not count as edits.
     */
    private boolean isInitData;
    /**
     * Profile being edited: parsed from the Intent, changed in place by each selection and by
     * checkData, and sent whole by doSubmit.
     */
    private PersonBaseInfo personBaseInfo;
    /**
     * Holds the option lists under the keys horoscopes, chinese_horoscopes, blood_types, figures,
     * degrees and languages, each read as a JSON array string in initData.
     */
    private JSONObject optionsObject;

    private List<String> yearList;
    private List<String> monthList;
    private List<String> dayList;
    private List<Horoscope> horoscopeList;
    private List<HoroscopeChinese> horoscopeChineseList;
    private List<Blood> bloodList;
    private List<Figure> figureList;
    private List<Degree> degreeList;
    private List<Language> languageList;

    /**
     * Birthday shown when the profile has none; month and day go through getTwoBit so they match
     * the entries of monthList and dayList.
     */
    private int yearDefault = 1990;
    private int monthDefault = 1;
    private int dayDefault = 1;

    /**
     * Today's year, month (1-based) and day, filled by initData; yearNow sets the upper end of the
     * year wheel.
     */
    private int yearNow;
    private int monthNow;
    private int dayNow;

    /**
     * One dialog body shared by the figure and language add dialogs; its text is cleared before
     * each show.
     */
    private View layout_edit_custom;
    private EditText edt_content_custom;
    private TextView tv_tips_custom;
    private Calendar cal; // 用来装日期

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_base_info_edit);
        setTitleText(getString(R.string.title_activity_person_base_info_edit));
        setLeft1Visibility(true);
        setRight1Visibility(true);
        ButterKnife.inject(this);

        // Profile and options both arrive in a nested Bundle under the extra key Bundle, and
        // doSubmit returns the profile in the same shape.
        Bundle bundle = getIntent().getBundleExtra("Bundle");
        if (bundle != null) {
            personBaseInfo = JSON.parseObject(bundle.getString("PersonBaseInfo"), PersonBaseInfo.class);
            // A parse error here is only logged, not rethrown.
            try {
                optionsObject = new JSONObject(bundle.getString("PersonBaseInfoOptions"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Order matters: initData checks the saved marriage button before setListener attaches the
        // RadioGroup listener, so loading the saved value does not set isEdit.
        initView();
        initData();
        setListener();
    }

    @Override
    public void onBackPressed() {
        // Instead of finishing directly, the base class's finishEdit is told whether anything was
        // changed.
        finishEdit(isEdit);
    }

    private void initView() {
        right_1 = getRight1();
        // The title bar's right button becomes the Save action wired in setListener.
        right_1.setText(R.string.save);

        sv_base_info = (ScrollView) findViewById(R.id.sv_base_info);
        rg_marriage = (RadioGroup) findViewById(R.id.rg_marriage);
        rb_married = (RadioButton) findViewById(R.id.rb_married);
        rb_unmarried = (RadioButton) findViewById(R.id.rb_unmarried);
        wv_year = (WheelView) findViewById(R.id.wv_content_1);
        wv_month = (WheelView) findViewById(R.id.wv_content_2);
        wv_day = (WheelView) findViewById(R.id.wv_content_3);
        wv_year.setScrollView(sv_base_info);
        wv_month.setScrollView(sv_base_info);
        wv_day.setScrollView(sv_base_info);

        gv_horoscope = (GridView) findViewById(R.id.gv_horoscope);
        gv_horoscope_chinese = (GridView) findViewById(R.id.gv_horoscope_chinese);
        gv_blood = (GridView) findViewById(R.id.gv_blood);
        gv_figure = (GridView) findViewById(R.id.gv_figure);
        gv_degree = (GridView) findViewById(R.id.gv_degree);
        gv_language = (GridView) findViewById(R.id.gv_language);
    }

    private void setListener() {
        right_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent unless every required field passes; checkData shows its own
                // dialog for the first missing one.
                if (checkData()) {
                    doSubmit();
                }
            }
        });

        rg_marriage.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Codes written to the profile are 1 for married and 2 for unmarried, the same
                // values initData reads back.
                switch (checkedId) {
                    case R.id.rb_married:
                        personBaseInfo.setMarriage(1);
                        break;
                    case R.id.rb_unmarried:
                        personBaseInfo.setMarriage(2);
                        break;
                }
                isEdit = true;
            }
        });

		// Star sign, zodiac, blood type and degree are single-choice grids: the tapped item
		// replaces the previous choice through the matching doSelect method.
		gv_horoscope.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Horoscope horoscope = (Horoscope) parent.getAdapter().getItem(position);
                doSelectHoroscope(horoscope);
                isEdit = true;
            }
        });

        gv_horoscope_chinese.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HoroscopeChinese horoscopeChinese = (HoroscopeChinese) parent.getAdapter().getItem(position);
                doSelectHoroscopeChinese(horoscopeChinese);
                isEdit = true;
            }
        });

        gv_blood.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Blood blood = (Blood) parent.getAdapter().getItem(position);
                doSelectBlood(blood);
                isEdit = true;
            }
        });

        gv_figure.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Figure figure = (Figure) parent.getAdapter().getItem(position);
                // The trailing custom entry built in initData has no id, so an empty id opens the
                // add dialog instead of selecting; isEdit is set only once a value is actually
                // added.
                if (!TextUtils.isEmpty(figure.getId())) { // 非自定义选项
                    doSelectFigure(figure);
                    isEdit = true;
                } else {
                    showAddDialogFigure();
                }
            }
        });

        gv_degree.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Degree degree = (Degree) parent.getAdapter().getItem(position);
                doSelectDegree(degree);
                isEdit = true;
            }
        });

        gv_language.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Language language = (Language) parent.getAdapter().getItem(position);
                // Same empty-id test as for figures, but real languages toggle instead of
                // replacing the previous choice; see doSelectLanguage.
                if (!TextUtils.isEmpty(language.getId())) { // 非自定义选项
                    doSelectLanguage(language);
                    isEdit = true;
                } else {
                    showAddDialogLanguage();
                }
            }
        });
    }

    private void initData() {
        // Raised for the whole method and cleared at its end, so wheel changes made while loading
        // are not treated as user edits.
        isInitData = true;
        cal = Calendar.getInstance();
        yearNow = cal.get(Calendar.YEAR);
        // Calendar months are 0-based, so 1 is added to match the 1 to 12 values in monthList.
        monthNow = cal.get(Calendar.MONTH) + 1;
        dayNow = cal.get(Calendar.DAY_OF_MONTH);

        // The wheels and their lists must exist before the saved birthday can be looked up in
        // them.
        buildEditCustomView();
        buildBirthdayWheelView();

        // Any value other than 1 or 2 leaves both buttons unchecked, which checkData later
        // rejects.
        int marriage = personBaseInfo.getMarriage();
        if (marriage == 1) {
            rb_married.setChecked(true);
        } else if (marriage == 2) {
            rb_unmarried.setChecked(true);
        }

        String birthday = personBaseInfo.getBirthday();
        if (!TextUtils.isEmpty(birthday)) {
            // Birthday is split on hyphens into year, month and day and each part is found by
            // exact string match, the same form checkData writes. Year and month are set before
            // day because the wheel listeners call showDay on those changes, so the day index is
            // looked up in the list for that month: in a leap year, 02-29 finds a 29-entry list
            // and index 28.
            String[] dateArr = birthday.split("-");
            wv_year.setCurrentItem(yearList.indexOf(dateArr[0]));
            wv_month.setCurrentItem(monthList.indexOf(dateArr[1]));
            wv_day.setCurrentItem(dayList.indexOf(dateArr[2]));
        } else {
            // Without a saved birthday the wheels start at the defaults, formatted by getTwoBit as
            // the list entries are.
            wv_year.setCurrentItem(yearList.indexOf("" + yearDefault));
            wv_month.setCurrentItem(monthList.indexOf(BaseUtils.getTwoBit(monthDefault)));
            wv_day.setCurrentItem(dayList.indexOf(BaseUtils.getTwoBit(dayDefault)));
        }

        // Each option group is parsed from its JSON array, and the saved choice is found with
        // indexOf, that is by the model's equals. The matching list item is marked checked so the
        // adapter draws it as selected.
        horoscopeList = new ArrayList<Horoscope>();
        horoscopeList.addAll(JSON.parseArray(optionsObject.optString("horoscopes"), Horoscope.class));
        Horoscope horoscope = personBaseInfo.getHoroscope();
        if (horoscope != null) {
            int index = horoscopeList.indexOf(horoscope);
            if (index >= 0) {
                horoscopeList.get(index).setChecked(true);
            }
        }
        horoscopeAdapter = new HoroscopeAdapter(this, horoscopeList);
        gv_horoscope.setAdapter(horoscopeAdapter);

        horoscopeChineseList = new ArrayList<HoroscopeChinese>();
        horoscopeChineseList.addAll(JSON.parseArray(optionsObject.optString("chinese_horoscopes"), HoroscopeChinese.class));
        HoroscopeChinese horoscopeChinese = personBaseInfo.getChinese_horoscope();
        if (horoscopeChinese != null) {
            int index = horoscopeChineseList.indexOf(horoscopeChinese);
            if (index >= 0) {
                horoscopeChineseList.get(index).setChecked(true);
            }
        }
        horoscopeChineseAdapter = new HoroscopeChineseAdapter(this, horoscopeChineseList);
        gv_horoscope_chinese.setAdapter(horoscopeChineseAdapter);

        bloodList = new ArrayList<Blood>();
        bloodList.addAll(JSON.parseArray(optionsObject.optString("blood_types"), Blood.class));
        Blood blood = personBaseInfo.getBlood_type();
        if (blood != null) {
            int index = bloodList.indexOf(blood);
            if (index >= 0) {
                bloodList.get(index).setChecked(true);
            }
        }
        bloodAdapter = new BloodAdapter(this, bloodList);
        gv_blood.setAdapter(bloodAdapter);

        figureList = new ArrayList<Figure>();
        figureList.addAll(JSON.parseArray(optionsObject.optString("figures"), Figure.class));
        Figure figure = personBaseInfo.getFigure();
        if (figure != null) {
            int index = figureList.indexOf(figure);
            if (index >= 0) {
                figureList.get(index).setChecked(true);
            } else {
                figure.setChecked(true);
                figureList.add(figure);
            }
        }
        // Placeholder with no id, always kept last; its label is a plus sign and the custom
        // string, and doAddFigure inserts new figures just before it.
        Figure figureTemp = new Figure();
        figureTemp.setName("+" + getString(R.string.custom));
        figureList.add(figureTemp);
        figureAdapter = new FigureAdapter(this, figureList);
        gv_figure.setAdapter(figureAdapter);

        degreeList = new ArrayList<Degree>();
        degreeList.addAll(JSON.parseArray(optionsObject.optString("degrees"), Degree.class));
        Degree degree = personBaseInfo.getDegree();
        if (degree != null) {
            int index = degreeList.indexOf(degree);
            if (index >= 0) {
                degreeList.get(index).setChecked(true);
            }
        }
        degreeAdapter = new DegreeAdapter(this, degreeList);
        gv_degree.setAdapter(degreeAdapter);

        languageList = new ArrayList<Language>();
        languageList.addAll(JSON.parseArray(optionsObject.optString("languages"), Language.class));
        // Several languages can be saved: each one is checked in the option list or, if not found
        // there, appended already checked.
        List<Language> languages = personBaseInfo.getLanguages();
        if (!BaseUtils.isEmptyList(languages)) {
            for (Language language : languages) {
                int index = languageList.indexOf(language);
                if (index >= 0) {
                    languageList.get(index).setChecked(true);
                } else {
                    language.setChecked(true);
                    languageList.add(language);
                }
            }
        } else {
            // Otherwise the profile gets an empty list, so doSelectLanguage and checkData can work
            // on it directly.
            personBaseInfo.setLanguages(new ArrayList<Language>());
        }
        // Same trailing no-id placeholder as for figures, kept after every real language.
        Language languageTemp = new Language();
        languageTemp.setName("+" + getString(R.string.custom));
        languageList.add(languageTemp);
        languageAdapter = new LanguageAdapter(this, languageList);
        gv_language.setAdapter(languageAdapter);
        isInitData = false;
    }

    private void buildEditCustomView() {
        // Inflated without a parent so showDialogTwoButton can use it as dialog content.
        layout_edit_custom = View.inflate(this, R.layout.layout_edittext_custom_single, null);
        edt_content_custom = (EditText) layout_edit_custom.findViewById(R.id.edt_content);
        tv_tips_custom = (TextView) layout_edit_custom.findViewById(R.id.tv_tips);
        edt_content_custom.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The tip shows the current length and the fixed figure 5 through the
                // tips_edit_limit_info_custom format.
                tv_tips_custom.setText(getString(R.string.tips_edit_limit_info_custom, s.length() + "", "5"));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void buildBirthdayWheelView() {
        yearList = new ArrayList<String>();
        monthList = new ArrayList<String>();
        dayList = new ArrayList<String>();

        // 101 years ending at the current one: if yearNow is Y the list runs from Y-100 to Y, so
        // index 100 is this year.
        for (int i = yearNow - 100; i <= yearNow; i++) {
            yearList.add(i + "");
        }
        // Months are formatted by getTwoBit like days and defaults, so birthday parts and indexOf
        // lookups match exactly.
        for (int i = 1; i <= 12; i++) {
            monthList.add(BaseUtils.getTwoBit(i));
        }

        yearAdapter = new WheelViewStringAdapter(PersonBaseInfoEditActivity.this, yearList);
        yearAdapter.setUnit(getString(R.string.year));
        monthAdapter = new WheelViewStringAdapter(PersonBaseInfoEditActivity.this, monthList);
        monthAdapter.setUnit(getString(R.string.month));

        wv_year.setViewAdapter(yearAdapter);
        wv_month.setViewAdapter(monthAdapter);
        // The first day list is built from whatever items the year and month wheels show now;
        // initData moves them afterwards.
        showDay();

        // Year and month changes rebuild the day list because both decide the month's length,
        // while a day change only marks an edit.
        wv_year.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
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

    /**
     * Rebuilds the day wheel for the selected year and month, so February 2000 gets 29 days and
     * February 1900 only 28. A day past the end of the new list moves to its last day.
     */
    private void showDay() {
        int year = Integer.parseInt(yearList.get(wv_year.getCurrentItem()));
        int month = Integer.parseInt(monthList.get(wv_month.getCurrentItem()));
        // Cleared and refilled in place rather than replaced, because initData and checkData index
        // this same dayList object.
        dayList.clear();
        dayList.addAll(getDayData(year, month));
        dayAdapter = new WheelViewStringAdapter(PersonBaseInfoEditActivity.this, dayList);
        dayAdapter.setUnit(getString(R.string.day));
        wv_day.setViewAdapter(dayAdapter);
        if (wv_day.getCurrentItem() >= dayList.size()) {
            wv_day.setCurrentItem(dayList.size() - 1);
        }
    }

    private List<String> getDayData(int year, int month) {
        // Gregorian rule: divisible by 4 and not by 100, or divisible by 400. For month 2 of 1996,
        // 1996 % 4 is 0 and 1996 % 100 is 96, so the month gets 29 days. A month outside 1 to 12
        // leaves days at -1 and gives an empty list, though monthList only offers 1 to 12.
        boolean isLeapYear = year % 4 == 0 && year % 100 != 0 || year % 400 == 0; // 闰年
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
                if (isLeapYear) {
                    days = 29;
                } else {
                    days = 28;
                }
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                days = 30;
                break;
        }
        List<String> temp = new ArrayList<String>();
        for (int i = 1; i <= days; i++) {
            temp.add(BaseUtils.getTwoBit(i));
        }
        return temp;
    }

    /**
     * Single choice: clear every flag, mark the tapped item, store it on the profile and redraw.
     * The zodiac, blood, figure and degree versions below follow the same steps.
     */
    private void doSelectHoroscope(Horoscope horoscope) {
        for (Horoscope temp : horoscopeList) {
            temp.setChecked(false);
        }
        horoscope.setChecked(true);
        personBaseInfo.setHoroscope(horoscope);
        horoscopeAdapter.notifyDataSetChanged();
    }

    private void doSelectHoroscopeChinese(HoroscopeChinese horoscopeChinese) {
        for (HoroscopeChinese temp : horoscopeChineseList) {
            temp.setChecked(false);
        }
        horoscopeChinese.setChecked(true);
        personBaseInfo.setChinese_horoscope(horoscopeChinese);
        horoscopeChineseAdapter.notifyDataSetChanged();
    }

	private void doSelectBlood(Blood blood) {
        for (Blood temp : bloodList) {
            temp.setChecked(false);
        }
        blood.setChecked(true);
        personBaseInfo.setBlood_type(blood);
        bloodAdapter.notifyDataSetChanged();
    }

    private void doSelectFigure(Figure figure) {
        for (Figure temp : figureList) {
            temp.setChecked(false);
        }
        figure.setChecked(true);
        personBaseInfo.setFigure(figure);
        figureAdapter.notifyDataSetChanged();
    }

    private void showAddDialogFigure() {
        // Clearing the shared EditText also refreshes the length tip through its TextWatcher.
        edt_content_custom.setText(null);
        showDialogTwoButton(this, getString(R.string.title_person_base_info_add_figure), null, layout_edit_custom, getString(R.string.cancel), getString(R.string.ok), false, false, new OnDialogButtonClickListener() {
            @Override
            public void OnLeftButtonClick(View v) {
                dismissDialog();
            }

            @Override
            public void OnCenterButtonClick(View v) {
            }

            @Override
            public void OnRightButtonClick(View v) {
                // Empty input just closes the dialog; otherwise a figure with only a name is built
                // and appears in the grid only after the server accepts it.
                dismissDialog();
                String content = edt_content_custom.getText().toString();
                if (!TextUtils.isEmpty(content)) {
                    Figure figure = new Figure();
                    figure.setName(content);
                    doAddFigure(figure);
                }
            }
        });
        showKeyboard(edt_content_custom);
    }

    private void doSelectDegree(Degree degree) {
        for (Degree temp : degreeList) {
            temp.setChecked(false);
        }
        degree.setChecked(true);
        personBaseInfo.setDegree(degree);
        degreeAdapter.notifyDataSetChanged();
    }

    private void doSelectLanguage(Language language) {
        // Toggle first, then apply the limit. With three languages already in the profile, tapping
        // a fourth flips it to checked, sees size 3 >= 3, flips it back and shows a toast without
        // redrawing.
        language.setChecked(!language.isChecked());
        if (language.isChecked()) {
            if (personBaseInfo.getLanguages().size() >= 3) {
                language.setChecked(false);
                showToastShort(R.string.tips_person_base_info_add_language_limit);
                return;
            }
            personBaseInfo.getLanguages().add(language);
        } else {
            // remove matches by equals, since the profile's list can hold different objects from
            // the grid's entries for the same language.
            personBaseInfo.getLanguages().remove(language);
        }
        languageAdapter.notifyDataSetChanged();
    }

    private void showAddDialogLanguage() {
        edt_content_custom.setText(null);
        showDialogTwoButton(this, getString(R.string.title_person_base_info_add_language), null, layout_edit_custom, getString(R.string.cancel), getString(R.string.ok), false, false, new OnDialogButtonClickListener() {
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
                if (!TextUtils.isEmpty(content)) {
                    Language language = new Language();
                    language.setName(content);
                    doAddLanguage(language);
                }
            }
        });
        showKeyboard(edt_content_custom);
    }

    private boolean checkData() {
        boolean checked = true;
        // Fields are checked in screen order, and only the first problem is reported.
        if (!rb_married.isChecked() && !rb_unmarried.isChecked()) {
            checked = false;
            showDialogOneButtonDefault(this, getString(R.string.tips_marriage_null_data), false);
        } else {
            try {
                // The birthday is written to the profile here, from the three wheels, not on each
                // wheel change. Any lookup failure, such as an index out of range, shows a date
                // error and stops the check.
                String birthday = yearList.get(wv_year.getCurrentItem()) + "-" + monthList.get(wv_month.getCurrentItem()) + "-" + dayList.get(wv_day.getCurrentItem());
                personBaseInfo.setBirthday(birthday);
            } catch (Exception e) {
                showDialogOneButtonDefault(this, getString(R.string.tips_date_error), false);
                e.printStackTrace();
                return false;
            }
            if (personBaseInfo.getHoroscope() == null) {
                checked = false;
                showDialogOneButtonDefault(this, getString(R.string.tips_horoscope_null_data), false);
            } else if (personBaseInfo.getChinese_horoscope() == null) {
                checked = false;
                showDialogOneButtonDefault(this, getString(R.string.tips_horoscope_chinese_null_data), false);
            } else {
                Blood blood = personBaseInfo.getBlood_type();
                if (blood == null) {
                    checked = false;
                    showDialogOneButtonDefault(this, getString(R.string.tips_blood_null_data), false);
                } else {
                    // A blood name with a hyphen is cut to its first part, so X-Y becomes X, and
                    // the change is made on the profile's blood object itself before sending.
                    String[] nameArr = blood.getName().split("-");
                    if (nameArr != null && nameArr.length > 1) {
                        blood.setName(nameArr[0]);
                    }
                    if (personBaseInfo.getFigure() == null) {
                        checked = false;
                        showDialogOneButtonDefault(this, getString(R.string.tips_figure_null_data), false);
                    } else if (personBaseInfo.getDegree() == null) {
                        checked = false;
                        showDialogOneButtonDefault(this, getString(R.string.tips_degree_null_data), false);
                    } else if (BaseUtils.isEmptyList(personBaseInfo.getLanguages())) {
                        checked = false;
                        showDialogOneButtonDefault(this, getString(R.string.tips_language_null_data), false);
                    }
                }
            }
        }
        return checked;
    }

    private void doSubmit() {
        showProgressDialog(false, false);
        // The whole personBaseInfo is sent; if the request fails, the screen stays open with its
        // edits.
        NetHelper.getInstance().doUpdatePersonBaseInfo(personBaseInfo, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // Uses the same Bundle extra and PersonBaseInfo key as the incoming data, so the
                // caller reads the result the same way it sent the input.
                bundle.putString("PersonBaseInfo", JSON.toJSONString(personBaseInfo));
                intent.putExtra("Bundle", bundle);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }

            // onError shows the server's message and onFailure a general network tip; both keep
            // the screen open so the user can try again.
            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                showDialogOneButtonDefault(PersonBaseInfoEditActivity.this, responseInfo.getMessage(), false);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                showDialogOneButtonDefault(PersonBaseInfoEditActivity.this, BaseInfo.net_error_tips, false);
            }
        });
    }

    private void doAddFigure(final Figure figure) {
        showProgressDialog(false, false);
        NetHelper.getInstance().doAddFigure(figure, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                // Inserted at size-1 so the no-id custom placeholder stays last, then made the
                // only checked figure.
                figureList.add(figureList.size()-1, figure);
                doSelectFigure(figure);
                isEdit = true;
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                showDialogOneButtonDefault(PersonBaseInfoEditActivity.this, responseInfo.getMessage(), false);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                showDialogOneButtonDefault(PersonBaseInfoEditActivity.this, BaseInfo.net_error_tips, false);
            }
        });
    }

    private void doAddLanguage(final Language language) {
        showProgressDialog(false, false);
        NetHelper.getInstance().doAddLanguage(language, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                // Also placed before the placeholder. doSelectLanguage then toggles it on, which
                // still applies the three-language limit: if three are already chosen it stays
                // unchecked and a toast is shown.
                languageList.add(languageList.size()-1, language);
                languageAdapter.notifyDataSetChanged();
                doSelectLanguage(language);
                isEdit = true;
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                showDialogOneButtonDefault(PersonBaseInfoEditActivity.this, responseInfo.getMessage(), false);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                showDialogOneButtonDefault(PersonBaseInfoEditActivity.this, BaseInfo.net_error_tips, false);
            }
        });
    }

}
