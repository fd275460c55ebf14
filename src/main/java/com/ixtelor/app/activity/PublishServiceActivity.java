/*
 * Lets a provider fill in the first page of a service listing, either a new one or an existing one
 * loaded by id, and then hands the collected ServiceInfo to PublishServiceNextActivity. onCreate
 * binds the views, sizes the cards and starts initData, which fetches the service type list and,
 * when editing, the saved form. A successful form load creates serviceInfo, builds the extra-price
 * grid and only then attaches the row click listeners. Row taps either toggle state held in
 * serviceInfo and a few flags, or open other screens by request code, and onActivityResult writes
 * their results back into serviceInfo. The save button runs doCheck, copies the text fields into
 * serviceInfo and starts the next screen; when that screen returns RESULT_OK, this one finishes
 * with the same result.
 */
package com.ixtelor.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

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
import com.ixtelor.app.adapter.ExtraServiceAdapter;
import com.ixtelor.app.adapter.WheelViewServiceTypeAdapter;
import com.ixtelor.app.model.Address;
import com.ixtelor.app.model.OrderMonth;
import com.ixtelor.app.model.PhotoSet;
import com.ixtelor.app.model.ServiceInfo;
import com.ixtelor.app.model.ServicePrice;
import com.ixtelor.app.model.ServiceType;
import com.view.wheelview.WheelView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

/**
 * Handles clicks for every row itself through onClick, switching on the view id.
 */
public class PublishServiceActivity extends BaseActivity implements View.OnClickListener {

    private TextView right_1;
    private LayoutInflater inflater;

    @InjectView(R.id.ll_suit_name)
    LinearLayout ll_suit_name;
    @InjectView(R.id.ll_suit_price)
    LinearLayout ll_suit_price;

    @InjectView(R.id.tv_suit_name)
    TextView tv_suit_name;
    @InjectView(R.id.tv_suit_price)
    TextView tv_suit_price;
    @InjectView(R.id.iv_choose_type)
    ImageView iv_choose_type;
    @InjectView(R.id.tv_choose_type)
    TextView tv_choose_type;
    @InjectView(R.id.btn_save_next)
    Button btn_save_next;
    @InjectView(R.id.tv_pay_off)
    TextView tv_pay_off;
    @InjectView(R.id.tv_down_payment)
    TextView tv_down_payment;

    /**
     * Views inside the dialog layouts built in initView. They are found by findViewById on those
     * inflated layouts rather than injected, and the same instances are reused each time a dialog
     * opens.
     */
    private TextView tv_dialog_price;
    private WheelView wl_service_type;
    private WheelViewServiceTypeAdapter wlAdapter;
    private EditText et_money_radio;

    private EditText edt_content_custom;

    private TextView tv_tips_custom;
    private EditText edt_price_content;
    private View layout_edit_custom;

    @InjectView(R.id.gv_extra_service)
    GridView gv_extra;

    @InjectView(R.id.tv_come)
    TextView tv_come;
    @InjectView(R.id.tv_come_here)
    TextView tv_come_here;
    @InjectView(R.id.et_suit_name)
    EditText et_suit_name;
    @InjectView(R.id.tv_tips)
    TextView tv_tips;
    @InjectView(R.id.tv_go_home)
    TextView tv_go_home;
    @InjectView(R.id.tv_go_content)
    TextView tv_go_content;

    @InjectView(R.id.ll_pay_off)
    LinearLayout ll_pay_off;
    @InjectView(R.id.ll_pay_money)
    LinearLayout ll_pay_money;
    @InjectView(R.id.ll_go_home)
    LinearLayout ll_go_home;
    @InjectView(R.id.ll_come_here)
    LinearLayout ll_come_here;
    @InjectView(R.id.ll_choose_type)
    LinearLayout ll_choose_type;

    @InjectView(R.id.ll_service_time)
    LinearLayout ll_service_time;
    @InjectView(R.id.ll_service_location)
    LinearLayout ll_service_location;
    @InjectView(R.id.ll_service_address)
    LinearLayout ll_service_address;

    @InjectView(R.id.tv_service_desc_content_address)
    TextView tv_service_desc_content_address;
    @InjectView(R.id.tv_service_descrption)
    TextView tv_service_descrption;
    @InjectView(R.id.tv_service_descrption_content)
    TextView tv_service_descrption_content;
    @InjectView(R.id.tv_service_desc_address)
    TextView tv_service_desc_address;

    @InjectView(R.id.layout_add)
    FrameLayout layout_add;
    @InjectView(R.id.tv_shoot_tips)
    TextView tv_shoot_tips;
    @InjectView(R.id.tv_default_time)
    TextView tv_default_time;
    @InjectView(R.id.iv_charge_pay)
    ImageView iv_charge_pay;
    @InjectView(R.id.iv_charge_money)
    ImageView iv_charge_money;
    @InjectView(R.id.tv_money_ratio)
    TextView tv_money_ratio;

    ScrollView scrollview;
    private String product_id;

    /**
     * Price of the last custom extra added through showAddDialogCustomService.
     */
    private int priceValue;
    /**
     * Deposit percentage as text, written by the ratio field's watcher and read again when the
     * dialog's OK is pressed.
     */
    private String priceRatio;
    /**
     * Extra priced items backing gv_extra. Once setListAdapter has run, the last element is the
     * '+自定义' entry, and three places depend on that: the tap check position == size - 1, the
     * insert at size - 1, and the subList up to size - 1.
     */
    private List<ServicePrice> extraList;
    private int screenWidth;
    /**
     * width and height are the card size in pixels set in onCreate. hours_ahead is the booking
     * lead time sent to and returned by the schedule screen under the key aheadOrder.
     */
    private int width, height, hours_ahead;
    private int isCome;
    /**
     * Mirrors serviceInfo's can_pay_full so the ll_pay_off row knows which way to toggle.
     */
    private boolean isPayOff;
    /**
     * true when no ProductID arrived, meaning a new service; false when an existing one is edited.
     * It decides whether picking a type loads a fresh form, and whether request code 35 or 36
     * starts the next screen.
     */
    private boolean isPublish;
    /**
     * Set by the text watchers and most row handlers, then passed to finishEdit on back. Text
     * written by doGetServiceForm also trips the watchers, so a freshly loaded edit form already
     * counts as edited.
     */
    private boolean isEdit;
    /**
     * Repeat flag exchanged with the schedule screen under the key isRepeat.
     */
    private boolean is_multiple;
    /**
     * address and city start as empty Address objects from initView; doGetServiceForm overwrites
     * both with the loaded service's values, which can be null.
     */
    private Address address;
    private Address city;
    private String cityName;
    private String prices;
    /**
     * Null until a form request succeeds. onClick, doCheck and setServiceInfo all dereference it,
     * which is why setListener is only called from the form callbacks.
     */
    private ServiceInfo serviceInfo;
    private List<ServiceType> serviceTypeList;
    private List<OrderMonth> orderMonthList;
    private ExtraServiceAdapter extraServiceAdapter;
    /**
     * true while the city row is shown and false while the address row is; setServiceInfo uses it
     * to decide whether city or address is written.
     */
    private boolean isGoHome;
    private View layout_wv_service_type;
    @InjectView(R.id.et_suit_price)
    EditText et_input_price;
    @InjectView(R.id.tv_unit)
    TextView tv_unit;
    private View layout_money_radio;

    /**
     * setContentView must come before ButterKnife.inject, and inject before initView, because
     * initView sets layout params on injected rows. Loaded text reaches the fields later, in a
     * network callback, so the watchers added by setTextChanged after initData still see it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_service);

        setTitleText(getString(R.string.label_activity_publish_service));
        setLeft1Visibility(true);
        setRight1Visibility(true);
        ButterKnife.inject(this);
        screenWidth = getScreenWidth();
        // Each card is half the screen minus the 21 and 28 pixel margins, at 16:9. For screenWidth
        // 1080: width = 540 - 49 = 491 and height = 491 * 9 / 16 = 276 with integer division. Two
        // cards with margins 28+491+21 and 21+491+28 add up to exactly 1080.
        width = screenWidth / 2 - 21 - 28;
        height = width * 9 / 16;
        initView();
        initData();
        setTextChanged();
        enableContent();
    }

    /**
     * Back is routed to finishEdit with the current isEdit flag instead of the default back
     * handling.
     */
    @Override
    public void onBackPressed() {
        finishEdit(isEdit);
    }

    /**
     * On ACTION_DOWN, the keyboard is hidden when the tap lands outside the focused EditText, and
     * the event then takes the normal Activity path. Every other action bypasses super: the window
     * gets it first, and onTouchEvent runs only if no view consumed it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {

                // v cannot be null here, since isShouldHideInput returns false for a null or
                // non-EditText view; its window token tells the input manager which window's
                // keyboard to close.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Returns true only when v is an EditText and the event lies outside its rectangle in window
     * coordinates. For an EditText at left 100, top 200, 300 wide and 80 high, the box is 100..400
     * by 200..280. A touch at (250, 240) keeps the keyboard; one at (250, 300) hides it.
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // The comparisons are strict, so a touch exactly on an edge, such as x == 100, counts
            // as outside and hides the keyboard.
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Sizes the six option cards, creates the lists and dialog layouts that later network
     * callbacks and click handlers fill, and sets the title bar's right text.
     */
    private void initView() {
        /**
         * 右边的的内容
         */
        right_1 = getRight1();
        right_1.setText(R.string.title_numer_one);

        // One LayoutParams object is shared by the three left cards (name, full pay, at-home) and
        // another by the three right cards, so editing either object later resizes all three of
        // its cards. Left cards get 28 on the outside and 21 toward the middle; right cards get
        // the mirror.
        LinearLayout.LayoutParams layoutParamsLeft = new LinearLayout.LayoutParams(width, height);
        layoutParamsLeft.setMargins(28, 28, 21, 28);
        ll_suit_name.setLayoutParams(layoutParamsLeft);

        LinearLayout.LayoutParams layoutParamsRight = new LinearLayout.LayoutParams(width, height);
        layoutParamsRight.setMargins(21, 28, 28, 28);
        ll_suit_price.setLayoutParams(layoutParamsRight);

        ll_pay_off.setLayoutParams(layoutParamsLeft);
        ll_pay_money.setLayoutParams(layoutParamsRight);

        ll_go_home.setLayoutParams(layoutParamsLeft);
        ll_come_here.setLayoutParams(layoutParamsRight);
        // These objects must exist before initData starts its requests, since the callbacks add
        // into orderMonthList and serviceTypeList rather than replacing them.
        extraList = new ArrayList<>();
        inflater = LayoutInflater.from(this);
        orderMonthList = new ArrayList<>();
        city = new Address();
        address = new Address();
        // Each dialog layout is inflated once here and reused for every later show.
        buildEditCustomDouble();
        buildServiceTypeDialog();
        buildMoneyRatio();

    }

    /**
     * Builds the deposit ratio dialog body; showPriceRatio clears its field each time before
     * showing it.
     */
    private void buildMoneyRatio() {
        layout_money_radio = inflater.inflate(R.layout.dialog_money_radio, null);
        et_money_radio = (EditText) layout_money_radio.findViewById(R.id.et_money_radio);
        et_money_radio.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A lone "0" is wiped, so a ratio typed into an empty field cannot start with
                // zero. setText(null) re-enters this watcher with "", which leaves priceRatio
                // empty.
                priceRatio = s.toString();
                if (priceRatio.equals("0")) {
                    et_money_radio.setText(null);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Builds the custom extra dialog body with a name field, a price field and a length counter.
     * The counter reads length/10, so the four-character prefill shows '4/10'; the watcher only
     * displays the count and does not limit the text.
     */
    private void buildEditCustomDouble() {
        layout_edit_custom = View.inflate(this, R.layout.layout_edittext_custom_double, null);
        edt_content_custom = (EditText) layout_edit_custom.findViewById(R.id.edt_content);
        tv_tips_custom = (TextView) layout_edit_custom.findViewById(R.id.tv_tips);
        tv_dialog_price = (TextView) layout_edit_custom.findViewById(R.id.tv_dialog_price);
        edt_price_content = (EditText) layout_edit_custom.findViewById(R.id.edt_price_content);

        edt_content_custom.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tv_tips_custom.setText(s.length() + "/" + 10);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * The adapter is given serviceTypeList itself, and getServiceType later adds the fetched types
     * into that same list object instead of assigning a new one.
     */
    private void buildServiceTypeDialog() {
        layout_wv_service_type = View.inflate(this, R.layout.dialog_wheel_view_1, null);
        wl_service_type = (WheelView) layout_wv_service_type.findViewById(R.id.wv_content);
        serviceTypeList = new ArrayList<>();
        wlAdapter = new WheelViewServiceTypeAdapter(this, serviceTypeList);
        wl_service_type.setViewAdapter(wlAdapter);
    }

    private void checkEnable() {
        if (doCheckShow()) {
            btn_save_next.setEnabled(true);
        } else {
            btn_save_next.setEnabled(false);
        }
    }

    /**
     * Keeps each card's look in step with its field: non-empty text selects the card and enables
     * its labels, and empty text reverses that. Any change, typed or set by code, sets isEdit.
     */
    private void setTextChanged() {
        et_suit_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    ll_suit_name.setSelected(true);
                    tv_suit_name.setEnabled(true);
                    tv_tips.setEnabled(true);
                } else {
                    ll_suit_name.setSelected(false);
                    tv_suit_name.setEnabled(false);
                    tv_tips.setEnabled(false);
                }
                isEdit = true;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });

        et_input_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A price of exactly '0' is wiped, so the price cannot start with zero when typed
                // into an empty field; '10' or '105' pass. setText(null) re-enters this watcher
                // with empty text, and when control returns here the field is already empty, so
                // both runs end with the card deselected.
                if (s.toString().equals("0")) {
                    et_input_price.setText(null);
                }
                if (!TextUtils.isEmpty(et_input_price.getText().toString())) {
                    ll_suit_price.setSelected(true);
                    tv_suit_price.setEnabled(true);
                    tv_unit.setEnabled(true);
                } else {
                    ll_suit_price.setSelected(false);
                    tv_suit_price.setEnabled(false);
                    tv_unit.setEnabled(false);
                }
                isEdit = true;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Applies the same card states as the watchers for whatever text the fields hold now, since
     * the watchers only react to later changes.
     */
    private void enableContent() {

        if (!TextUtils.isEmpty(et_input_price.getText())) {
            tv_suit_price.setEnabled(true);
            ll_suit_price.setSelected(true);
            tv_unit.setEnabled(true);
        } else {
            tv_suit_price.setEnabled(false);
            ll_suit_price.setSelected(false);
            tv_unit.setEnabled(false);
        }
        if (!TextUtils.isEmpty(et_suit_name.getText())) {
            tv_suit_name.setEnabled(true);
            ll_suit_name.setSelected(true);
            tv_tips.setEnabled(true);

        } else {
            tv_suit_name.setEnabled(false);
            ll_suit_name.setSelected(false);
            tv_tips.setEnabled(false);

        }
    }

    /**
     * Attaches this activity as the click listener of each interactive row and of the save button.
     * It is called from both form callbacks after a successful load, so none of these rows respond
     * before serviceInfo exists. Calling it again just replaces the same listener.
     */
    private void setListener() {
        ll_suit_name.setOnClickListener(this);
        ll_suit_price.setOnClickListener(this);
        ll_choose_type.setOnClickListener(this);
        ll_pay_money.setOnClickListener(this);
        ll_go_home.setOnClickListener(this);
        ll_come_here.setOnClickListener(this);
        ll_pay_off.setOnClickListener(this);
        ll_go_home.setOnClickListener(this);
        ll_come_here.setOnClickListener(this);
        btn_save_next.setOnClickListener(this);

        ll_service_time.setOnClickListener(this);
        ll_service_location.setOnClickListener(this);
        ll_service_address.setOnClickListener(this);
        layout_add.setOnClickListener(this);
        tv_shoot_tips.setOnClickListener(this);
    }

    /**
     * Reads ProductID from the 'Bundle' extra. A missing bundle, missing key or empty id means a
     * new service: only the type list is fetched, and its arrival opens the type chooser.
     * Otherwise the type list and the saved form are requested back to back, and nothing orders
     * their responses.
     */
    private void initData() {
        Bundle bundle = getIntent().getBundleExtra("Bundle");
        if (bundle != null) {
            product_id = bundle.getString("ProductID");
        }

        if (!TextUtils.isEmpty(product_id)) {
            isPublish = false;
            getServiceType();
            doGetServiceForm();
        } else {
            isPublish = true;
            getServiceType();
        }
    }

    /**
     * Fetches the type list into serviceTypeList. Errors show the server message and failures a
     * generic network text, both in a one-button dialog.
     */
    private void getServiceType() {
        showProgressDialog(false, false);
        // Saving stays disabled while the type list loads. In edit mode doGetServiceForm runs
        // right after and re-enables it.
        btn_save_next.setEnabled(false);
        NetHelper.getInstance().getServiceTypeList(new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                // addAll appends to the list the wheel adapter already holds; initData calls this
                // once per screen.
                serviceTypeList.addAll(responseInfo.getServiceTypeList());

                // Only a new service opens the chooser on its own; when editing, the type row
                // opens it on tap.
                if (isPublish) {
                    showChooseServiceTypeDialog();
                }
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                showDialogOneButtonDefault(PublishServiceActivity.this, responseInfo.getMessage(), false);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                showDialogOneButtonDefault(PublishServiceActivity.this, BaseInfo.net_error_tips, false);
            }
        });
    }

    /**
     * Requests the empty publish form for the chosen type. On success it replaces serviceInfo and
     * extraList with the response, copies the default schedule, turns full payment on and rebuilds
     * the extras grid. Choosing a type again in publish mode repeats all of this, so the new
     * response replaces what serviceInfo held.
     */
    private void doPublishServiceForm(ServiceType serviceType) {
        showProgressDialog(false, false);
        NetHelper.getInstance().getServiceDetailPublishForm(serviceType, new NetRequestCallBack() {

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                setListener();
                dismissProgressDialog();
                JSONObject jsonObject = responseInfo.getDataObj();
                if (jsonObject != null) {
                    try {
                        // getString throws JSONException when 'prices' is absent; the exception is
                        // caught, and extraList keeps whatever list it had before.
                        prices = jsonObject.getString("prices");
                        extraList = JSON.parseArray(prices, ServicePrice.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                serviceInfo = responseInfo.getServiceInfo();
                // orderMonthList is cleared first so a second type choice does not stack
                // schedules.
                orderMonthList.clear();
                orderMonthList.addAll(serviceInfo.getSchedule());
                // Full payment starts selected for a new service, and isPayOff is set with it so
                // the first tap on the row turns it off.
                ll_pay_off.setSelected(true);
                tv_pay_off.setEnabled(true);
                iv_charge_pay.setImageResource(R.mipmap.icon_pay_full_selected);
                serviceInfo.setCan_pay_full(true);
                isPayOff = true;
                setListAdapter();
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                showDialogOneButtonDefault(PublishServiceActivity.this, responseInfo.getMessage(), false);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                showDialogOneButtonDefault(PublishServiceActivity.this, BaseInfo.net_error_tips, false);
            }
        });
    }

    /**
     * Results come back by request code: 26 schedule, 23 photos, 29 city, 27 and 28 address, 35
     * and 36 the next screen. The schedule screen answers with result code 26 rather than
     * RESULT_OK, so it is handled in its own block. Since 26 differs from RESULT_OK (-1), at most
     * one block applies to a given result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 26) {
            switch (requestCode) {
                case 26:
                    Bundle bundle = data.getBundleExtra("Bundle");
                    if (bundle != null) {
                        orderMonthList.clear();
                        is_multiple = bundle.getBoolean("isRepeat");
                        // Reads the same three keys the ll_service_time click sent (isRepeat,
                        // orderTime, aheadOrder) and writes them into serviceInfo as well as into
                        // the local copies used for the next launch.
                        orderMonthList.addAll(JSON.parseArray(bundle.getString("orderTime"), OrderMonth.class));
                        hours_ahead = bundle.getInt("aheadOrder");
                        serviceInfo.setSchedule(orderMonthList);
                        serviceInfo.setIs_multiple(is_multiple);
                        serviceInfo.setHours_ahead(hours_ahead);
                        tv_default_time.setText("已选择");
                        isEdit = true;
                    }
                    break;
            }
        }

        if (resultCode == Activity.RESULT_OK) {
            Bundle bundle;
            switch (requestCode) {
                // The next screen finished with OK, so this page closes with OK too.
                case 35:
                case 36:
                    setResult(Activity.RESULT_OK);
                    finish();
                    break;
                case 23:
                    Bundle bundlePhoto = data.getBundleExtra("Bundle");
                    if (bundlePhoto != null) {
                        // The parsed list is stored even when empty; doCheck rejects an empty
                        // list.
                        serviceInfo.setPhoto_sets(JSON.parseArray(bundlePhoto.getString("PhotoSetList"), PhotoSet.class));
                        if (!BaseUtils.isEmptyList(serviceInfo.getPhoto_sets())) {
                            layout_add.setVisibility(View.GONE);
                            tv_shoot_tips.setVisibility(View.VISIBLE);
                            tv_shoot_tips.setText(R.string.tips_shoot_works_uload);
                            btn_save_next.setEnabled(true);
                            isEdit = true;
                        } else {
                            layout_add.setVisibility(View.VISIBLE);
                            tv_shoot_tips.setVisibility(View.GONE);
                        }
                    }
                    break;
                // The chosen city is kept in city for setServiceInfo and also written into
                // serviceInfo right away. Its name replaces the placeholder text that doCheck
                // compares against.
                case 29:
                    bundle = data.getBundleExtra("Bundle");
                    if (bundle != null) {
                        String cityJson = bundle.getString("Address");
                        city = JSON.parseObject(cityJson, Address.class);
                        cityName = city.getName();
                        city.setName(cityName);
                        tv_service_descrption_content.setText(cityName);
                        serviceInfo.setCity(city);
                        isEdit = true;
                    }
                    break;
                // 27 (editing an existing address) and 28 (a new one) are handled alike: the
                // returned address replaces both address and serviceInfo's address, and its detail
                // text replaces the placeholder doCheck compares against.
                case 27:
                case 28:
                    bundle = data.getBundleExtra("Bundle");
                    if (bundle != null) {
                        address = JSON.parseObject(bundle.getString("Address"), Address.class);
                        tv_service_desc_content_address.setText(address.getDetail());
                        serviceInfo.setAddress(address);
                        isEdit = true;
                    }
                    break;
            }
        }
    }

    /**
     * Only the payment and service-place branches set isEdit directly; the screens opened by the
     * other branches set it through onActivityResult when they return a result.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        Bundle bundle;
        switch (v.getId()) {
            case R.id.ll_suit_name:
                showFocus();
                break;
            case R.id.ll_suit_price:
                showPriceFocus();
                break;
            case R.id.ll_choose_type:
                showChooseServiceTypeDialog();
                break;
            case R.id.ll_pay_off:
                isEdit = true;
                // Each tap turns full payment on or off.
                if (!isPayOff) {
                    ll_pay_off.setSelected(true);
                    tv_pay_off.setEnabled(true);
                    iv_charge_pay.setImageResource(R.mipmap.icon_pay_full_selected);
                    // can_pay_full follows isPayOff on every tap; doCheck refuses saving when full
                    // pay is off and no deposit ratio is shown.
                    serviceInfo.setCan_pay_full(true);
                    isPayOff = true;
                } else {
                    ll_pay_off.setSelected(false);
                    tv_pay_off.setEnabled(false);
                    iv_charge_pay.setImageResource(R.mipmap.icon_pay_full);
                    serviceInfo.setCan_pay_full(false);
                    isPayOff = false;
                }
                isEdit = true;
                break;

            case R.id.ll_pay_money:
                isEdit = true;
                // The visibility of tv_money_ratio is the deposit on/off state. Turning it off
                // clears serviceInfo's price_bond.
                if (tv_money_ratio.getVisibility() == View.VISIBLE) {
                    tv_money_ratio.setVisibility(View.GONE);
                    serviceInfo.setPrice_bond(0);
                    ll_pay_money.setSelected(false);
                    tv_down_payment.setEnabled(false);
                    iv_charge_money.setImageResource(R.mipmap.icon_pay_deposit);
                } else if (tv_money_ratio.getVisibility() == View.GONE) {
                    // The deposit is only turned on from the dialog's OK; cancelling leaves
                    // tv_money_ratio GONE and the deposit off.
                    showPriceRatio();
                    break;
                }
                break;
            case R.id.btn_save_next:
                saveFormNext();
                break;
            // Sends the current schedule, lead time and repeat flag so the schedule screen opens
            // with them; its answer comes back under request 26.
            case R.id.ll_service_time:
                intent = new Intent(this, AppointmentTimeActivity.class);
                bundle = new Bundle();
                bundle.putString("orderTime", JSON.toJSONString(orderMonthList));
                bundle.putInt("aheadOrder", hours_ahead);
                LogUtil.e("hours_ahead===" + hours_ahead);
                bundle.putBoolean("isRepeat", is_multiple);
                intent.putExtra("Bundle", bundle);
                startActivityForResult(intent, 26);
                break;

            // Passes the current photo sets only when serviceInfo has a list. The tv_shoot_tips
            // branch below serializes them without that check, because that label is made visible
            // only once photos exist.
            case R.id.layout_add:
                intent = new Intent(this, PhotoListActivity.class);
                bundle = new Bundle();
                bundle.putInt("PhotoType", PhotoListActivity.PHOTO_TYPE_PRODUCT);
                if (serviceInfo.getPhoto_sets() != null) {
                    bundle.putString("PhotoSetList", JSON.toJSONString(serviceInfo.getPhoto_sets()));
                }
                intent.putExtra("Bundle", bundle);
                startActivityForResult(intent, 23);
                break;

            case R.id.ll_service_location:
                Intent intentCity = new Intent(this, ChooseCityActivity.class);
                startActivityForResult(intentCity, 29);
                break;
            // With an address on hand, the editor opens with it under request 27. address is null
            // only when the loaded service had none, and then the editor opens empty under 28.
            case R.id.ll_service_address:
                bundle = new Bundle();
                Intent intentAddress = new Intent(this, AddressEditActivity.class);
                if (address != null) {
                    bundle.putString("Address", JSON.toJSONString(address));
                    intentAddress.putExtra("Bundle", bundle);
                    startActivityForResult(intentAddress, 27);
                } else {
                    startActivityForResult(intentAddress, 28);
                }
                break;

            // Choosing at-home service sets type_id 1 and swaps in the city row; choosing
            // come-here sets type_id 2 and swaps in the address row. The hidden row's value in
            // serviceInfo is not cleared.
            case R.id.ll_go_home:
                isEdit = true;
                goHome();
                ll_service_location.setVisibility(View.VISIBLE);
                ll_service_address.setVisibility(View.GONE);
                isGoHome = true;
                break;
            case R.id.ll_come_here:
                isEdit = true;
                comeHere();
                ll_service_location.setVisibility(View.GONE);
                ll_service_address.setVisibility(View.VISIBLE);
                int type_id;
                // The address label depends on the account: BaseInfo.store when set, otherwise
                // BaseInfo.me. type_id 1 and 2 pick different label texts with a required mark;
                // any other value leaves the label as it was.
                if (BaseInfo.store == null) {
                    type_id = BaseInfo.me.getType_id();
                } else {
                    type_id = BaseInfo.store.getType_id();
                }
                if (type_id == 1) {
                    tv_service_desc_address.setText(getString(R.string.address_org) + "*");
                } else if (type_id == 2) {
                    tv_service_desc_address.setText(getString(R.string.address) + "*");
                }
                isGoHome = false;
                break;
            case R.id.tv_shoot_tips:
                intent = new Intent(this, PhotoListActivity.class);
                bundle = new Bundle();
                bundle.putInt("PhotoType", PhotoListActivity.PHOTO_TYPE_PRODUCT);
                bundle.putString("PhotoSetList", JSON.toJSONString(serviceInfo.getPhoto_sets()));
                intent.putExtra("Bundle", bundle);
                startActivityForResult(intent, 23);
                break;
        }
    }

    /**
     * Puts the cursor after the last character and opens the keyboard on the name field.
     */
    private void showFocus() {
        et_suit_name.requestFocus();
        et_suit_name.setSelection(et_suit_name.getText().length());
        showKeyboard(et_suit_name);
    }

    private void showPriceFocus() {
        tv_tips.setVisibility(View.GONE);
        et_input_price.requestFocus();
        et_input_price.setSelection(et_input_price.getText().length());
        showKeyboard(et_input_price);
    }

    /**
     * Shows the type wheel in a one-button dialog. After the list has loaded, OK takes the wheel's
     * current index into serviceTypeList. For a new service it then loads the publish form for
     * that type; when editing, it only sets the category on the existing serviceInfo.
     */
    private void showChooseServiceTypeDialog() {
        showDialogOneButton(this, "请选择发布服务的类别", null, layout_wv_service_type, getString(R.string.ok), false, new OnDialogButtonClickListener() {
            @Override
            public void OnLeftButtonClick(View v) {
                dismissDialog();
                // The wheel is empty until the type list arrives (or when it came back empty);
                // nothing is picked then.
                if (serviceTypeList.isEmpty()) {
                    return;
                }
                ServiceType serviceType = serviceTypeList.get(wl_service_type.getCurrentItem());
                if (isPublish) {
                    iv_choose_type.setVisibility(View.GONE);
                    tv_choose_type.setText(serviceType.getName());
                    doPublishServiceForm(serviceType);
                } else {
                    iv_choose_type.setVisibility(View.GONE);
                    tv_choose_type.setText(serviceType.getName());
                    serviceInfo.setCategory(serviceType);
                }
            }

            @Override
            public void OnCenterButtonClick(View v) {

            }

            @Override
            public void OnRightButtonClick(View v) {

            }
        });
    }

    /**
     * Nothing is copied or sent unless every check in doCheck passes.
     */
    private void saveFormNext() {
        if (doCheck()) {
            setServiceInfo();
        }
    }

    /**
     * Copies the text fields into serviceInfo, serializes it with fastjson and starts
     * PublishServiceNextActivity with it in the 'Bundle' extra.
     */
    private void setServiceInfo() {
        serviceInfo.setName(et_suit_name.getText().toString());
        // The price text goes through Integer.parseInt, which throws NumberFormatException for
        // anything that is not an int; for example, 3000000000 is above 2147483647.
        serviceInfo.setPrice(Integer.parseInt(et_input_price.getText().toString()));
        // Only the value for the current service place is written here; the other one keeps
        // whatever serviceInfo already held.
        if (isGoHome) {
            serviceInfo.setCity(city);
        } else {
            serviceInfo.setAddress(address);
        }

        // extraList ends with the "+自定义" entry appended by setListAdapter, which is no price.
        serviceInfo.setPrices(new ArrayList<>(extraList.subList(0, extraList.size() - 1)));
        Intent intentNext = new Intent(this, PublishServiceNextActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("ServiceInfo", JSON.toJSONString(serviceInfo));
        intentNext.putExtra("Bundle", bundle);
        // Request code 35 is used for a new service and 36 for an edit; onActivityResult treats
        // both alike.
        if (isPublish) {
            startActivityForResult(intentNext, 35);
        } else {
            startActivityForResult(intentNext, 36);
        }
    }

    /**
     * Checks run in a fixed order, and only the first failure shows a toast. A payment mode is
     * required: either the deposit ratio is showing or full pay is on. type_id must be at least 1,
     * which goHome or comeHere sets.
     */
    private boolean doCheck() {
        boolean canCommit;
        if (et_suit_name.getText().toString().length() == 0) {
            showToastShort(R.string.tips_input_suit_name);
            canCommit = false;
        } else if (et_input_price.getText().toString().length() == 0) {
            showToastShort(R.string.tips_input_suit_price);
            canCommit = false;
        } else if (tv_money_ratio.getVisibility() == View.GONE && !serviceInfo.isCan_pay_full()) {
            showToastShort(R.string.tips_plese_choose_charge_type);
            canCommit = false;
        } else if (serviceInfo.getType_id() < 1) {
            showToastShort(R.string.tips_plese_choose_service_type);
            canCommit = false;
        } else if (ll_service_location.getVisibility() == View.VISIBLE && tv_service_descrption_content.getText().toString().equals("未选择")) {
            showToastShort(R.string.tips_plese_choose_service_city);
            canCommit = false;
        } else if (ll_service_address.getVisibility() == View.VISIBLE && tv_service_desc_content_address.getText().toString().equals("请输入服务的地址")) {
            showToastShort(R.string.tips_plese_add_service_address);
            canCommit = false;
        } else if (BaseUtils.isEmptyList(serviceInfo.getPhoto_sets())) {
            showToastShort(R.string.tips_plese_upload_shoot_production);
            canCommit = false;
        } else {
            canCommit = true;
        }
        return canCommit;
    }


    /**
     * Returns true under exactly the conditions that let doCheck pass, with each test negated, but
     * shows no toast.
     */
    private boolean doCheckShow() {
        boolean canShow;
        if (et_suit_name.getText().toString().length() != 0 &&
                et_input_price.getText().toString().length() != 0 &&
                ((tv_money_ratio.getVisibility() != View.GONE) || (serviceInfo.isCan_pay_full())) &&
                serviceInfo.getType_id() >= 1 &&
                !(ll_service_location.getVisibility() == View.VISIBLE && tv_service_descrption_content.getText().toString().equals("未选择")) &&
                ((ll_service_address.getVisibility() != View.VISIBLE) || !tv_service_desc_content_address.getText().toString().equals("请输入服务的地址")) &&
                        !BaseUtils.isEmptyList(serviceInfo.getPhoto_sets())) {
            canShow = true;
        } else {
            canShow = false;
        }
        return canShow;
    }

    /**
     * Loads an existing service by product_id, passing the screen width, and fills every row from
     * it. The fields' setText calls trip the text watchers, and the final chooseServiceAction
     * highlights the at-home or come-here card from type_id.
     */
    private void doGetServiceForm() {
        showProgressDialog(false, false);
        btn_save_next.setEnabled(true);
        NetHelper.getInstance().getServiceDetailUpdateForm(product_id, getScreenWidth(), new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                setListener();
                JSONObject jsonObject = responseInfo.getDataObj();
                if (jsonObject != null) {
                    try {
                        prices = jsonObject.getString("prices");
                        extraList = JSON.parseArray(prices, ServicePrice.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                serviceInfo = responseInfo.getServiceInfo();
                // city and address are replaced by the loaded values. Either can be null, which
                // the place checks below and the address click handle.
                city = serviceInfo.getCity();
                address = serviceInfo.getAddress();

                if (serviceInfo.getCategory() != null) {
                    iv_choose_type.setVisibility(View.GONE);
                    tv_choose_type.setText(serviceInfo.getCategory().getName());
                }

                // The schedule is appended without clearing; initView left the list empty, so
                // afterwards it holds only the saved schedule.
                if (!BaseUtils.isEmptyList(serviceInfo.getSchedule())) {
                    orderMonthList.addAll(serviceInfo.getSchedule());
                    tv_default_time.setText("已选择");

                }
                if (BaseUtils.isEmptyList(serviceInfo.getPhoto_sets())) {
                    layout_add.setVisibility(View.VISIBLE);
                    tv_shoot_tips.setVisibility(View.GONE);
                } else {
                    layout_add.setVisibility(View.GONE);
                    tv_shoot_tips.setVisibility(View.VISIBLE);
                    tv_shoot_tips.setText(R.string.tips_shoot_works_uload);
                }

                if (serviceInfo != null) {
                    et_suit_name.setText(serviceInfo.getName());
                    et_input_price.setText(String.valueOf(serviceInfo.getPrice()));
                    hours_ahead = serviceInfo.getHours_ahead();
                    is_multiple = serviceInfo.is_multiple();

                    // A positive price_bond means a deposit exists: for example, 30 turns the
                    // deposit card on and shows '30%'. Zero or below leaves it off, and doCheck
                    // then needs full pay to be on.
                    if (serviceInfo.getPrice_bond() > 0) {
                        ll_pay_money.setSelected(true);
                        tv_down_payment.setEnabled(true);
                        iv_charge_money.setImageResource(R.mipmap.icon_pay_deposit_selected);
                        tv_money_ratio.setVisibility(View.VISIBLE);
                        tv_money_ratio.setText(serviceInfo.getPrice_bond() + "%");
                    } else {
                        tv_money_ratio.setVisibility(View.GONE);
                        ll_pay_money.setSelected(false);
                        tv_down_payment.setEnabled(false);
                        iv_charge_money.setImageResource(R.mipmap.icon_pay_deposit);
                    }

                    // isPayOff mirrors can_pay_full so later taps toggle from the loaded state;
                    // setEnablePayOff only updates the visuals.
                    if (serviceInfo.isCan_pay_full()) {
                        isPayOff = true;
                    } else {
                        isPayOff = false;
                    }
                    setEnablePayOff(isPayOff);
                }

                // City is applied first and address second, so when both are present the address
                // row wins and isGoHome ends false.
                if (city != null && !TextUtils.isEmpty(city.getName())) {
                    ll_service_location.setVisibility(View.VISIBLE);
                    tv_service_descrption_content.setText(city.getName());
                    ll_service_address.setVisibility(View.GONE);
                    isGoHome = true;
                }

                if (address != null && !TextUtils.isEmpty(address.getDetail())) {
                    ll_service_address.setVisibility(View.VISIBLE);
                    ll_service_location.setVisibility(View.GONE);
                    tv_service_desc_content_address.setText(address.getDetail());
                    int type_id;
                    if (BaseInfo.store == null) {
                        type_id = BaseInfo.me.getType_id();
                    } else {
                        type_id = BaseInfo.store.getType_id();
                    }
                    if (type_id == 1) {
                        tv_service_desc_address.setText(getString(R.string.address_org) + "*");
                    } else if (type_id == 2) {
                        tv_service_desc_address.setText(getString(R.string.address) + "*");
                    }
                    isGoHome = false;
                }
                // setListAdapter appends the '+自定义' entry to the list just parsed from 'prices'.
                setListAdapter();
                // chooseServiceAction only sets the card highlight and type_id; the row visibility
                // was already decided above.
                chooseServiceAction();
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                showDialogOneButtonDefault(PublishServiceActivity.this, responseInfo.getMessage(), false);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                showDialogOneButtonDefault(PublishServiceActivity.this, BaseInfo.net_error_tips, false);
            }
        });
    }

    /**
     * Appends an entry that has only a description as the last grid item, then builds a new
     * adapter on extraList and attaches its callbacks. Each call appends one more such entry.
     */
    private void setListAdapter() {
        ServicePrice customEntry = new ServicePrice();
        customEntry.setDescription("+自定义");
        extraList.add(customEntry);
        extraServiceAdapter = new ExtraServiceAdapter(this, extraList);
        gv_extra.setAdapter(extraServiceAdapter);
        setAdapterListener();
    }

    /**
     * Wires two adapter callbacks. A tap on the last position opens the custom extra dialog. A
     * price edited in a cell is written back into extraList, with the reported position taken as
     * an index into extraList.
     */
    private void setAdapterListener() {
        extraServiceAdapter.setOnShowCustomClickListener(new ExtraServiceAdapter.OnShowCustomClickListener() {

            @Override
            public void OnShowCustom(int position) {
                // Only the trailing '+自定义' entry opens the dialog; taps on real items do nothing
                // here.
                if (position == extraList.size() - 1) {
                    showAddDialogCustomService();
                    showKeyboard(layout_edit_custom);
                }
            }
        });

        extraServiceAdapter.setOnTextChangeContentListener(new ExtraServiceAdapter.OnTextChangeContentListener() {
            @Override
            public void onTextChangeContent(int position, int price) {
                ServicePrice servicePrice = extraList.get(position);
                servicePrice.setValue(price);
            }
        });
    }

    /**
     * Opens the deposit ratio dialog with an empty field. OK accepts any non-empty text: '30'
     * shows '30%', selects the deposit card and sets price_bond to 30. Empty text shows a toast
     * and does not call dismissDialog.
     */
    private void showPriceRatio() {
        et_money_radio.setText(null);
        showKeyboard(et_money_radio);
        showDialogTwoButton(this, null, null, layout_money_radio, getString(R.string.cancel), getString(R.string.ok), false, true, new OnDialogButtonClickListener() {
            @Override
            public void OnLeftButtonClick(View v) {
                dismissDialog();
            }

            @Override
            public void OnCenterButtonClick(View v) {

            }

            @Override
            public void OnRightButtonClick(View v) {
                priceRatio = et_money_radio.getText().toString();
                if (!TextUtils.isEmpty(et_money_radio.getText())) {
                    tv_money_ratio.setVisibility(View.VISIBLE);
                    tv_money_ratio.setText(priceRatio + "%");
                    ll_pay_money.setSelected(true);
                    tv_down_payment.setEnabled(true);
                    iv_charge_money.setImageResource(R.mipmap.icon_pay_deposit_selected);
                    serviceInfo.setPrice_bond(Integer.parseInt(priceRatio));
                    dismissDialog();
                } else {
                    showToastShort("请输入订金比例");
                }
            }
        });
    }

    /**
     * Pre-fills the name with a four-character prefix and puts the cursor at index 4, its end, so
     * the user types after it; the price field starts empty.
     */
    private void showAddDialogCustomService() {
        edt_content_custom.setText("增加一个");
        edt_content_custom.setSelection(4);
        edt_price_content.setText(null);

        showDialogTwoButton(this, null, null, layout_edit_custom, getString(R.string.cancel), getString(R.string.ok), false, true, new OnDialogButtonClickListener() {
            @Override
            public void OnLeftButtonClick(View v) {
                dismissDialog();
            }

            @Override
            public void OnCenterButtonClick(View v) {

            }

            @Override
            public void OnRightButtonClick(View v) {
                String content = edt_content_custom.getText().toString();
                String value = edt_price_content.getText().toString();

                if (TextUtils.isEmpty(content)) {
                    showToastShort(R.string.tips_input_name);
                } else if (TextUtils.isEmpty(value)) {
                    showToastShort(R.string.tips_input_price);
                } else {
                    // The price goes through Integer.parseInt, which throws for text that is not
                    // an int.
                    priceValue = Integer.parseInt(value);
                    ServicePrice servicePrice = new ServicePrice();
                    // Entries added here carry id '0' and use the same text as both name and
                    // description.
                    servicePrice.setId("0");
                    servicePrice.setName(content);
                    servicePrice.setDescription(content);
                    servicePrice.setValue(priceValue);
                    // Inserting at size - 1 keeps the '+自定义' entry last: [A, +自定义] becomes [A,
                    // new, +自定义].
                    extraList.add(extraList.size() - 1, servicePrice);
                    extraServiceAdapter.notifyDataSetChanged();
                    dismissDialog();
                }
            }
        });

        showKeyboard(edt_content_custom);
    }

    /**
     * Maps a loaded type_id to the card highlight: 1 selects at-home, any other positive value
     * selects come-here, and 0 or below leaves both cards as they were.
     */
    private void chooseServiceAction() {
        if (serviceInfo.getType_id() > 0) {
            if (serviceInfo.getType_id() == 1) {
                isCome = 1;
                goHome();
            } else {
                isCome = 2;
                comeHere();
            }
        }
    }

    /**
     * goHome and comeHere are mutually exclusive. Each writes its type_id into serviceInfo, where
     * doCheck requires it to be at least 1, and flips both cards' selected and enabled states.
     */
    private void goHome() {
        serviceInfo.setType_id(1);
        ll_go_home.setSelected(true);
        tv_go_content.setEnabled(true);
        tv_go_home.setEnabled(true);

        ll_come_here.setSelected(false);
        tv_come.setEnabled(false);
        tv_come_here.setEnabled(false);
    }

    private void comeHere() {
        serviceInfo.setType_id(2);
        ll_go_home.setSelected(false);
        tv_go_content.setEnabled(false);
        tv_go_home.setEnabled(false);

        ll_come_here.setSelected(true);
        tv_come.setEnabled(true);
        tv_come_here.setEnabled(true);
    }

    /**
     * Updates only the full-pay card's look; serviceInfo and isPayOff are not touched here.
     */
    private void setEnablePayOff(boolean isPayOff) {
        if (isPayOff) {
            ll_pay_off.setSelected(true);
            tv_pay_off.setEnabled(true);
            iv_charge_pay.setImageResource(R.mipmap.icon_pay_full_selected);
        } else {
            ll_pay_off.setSelected(false);
            tv_pay_off.setEnabled(false);
            iv_charge_pay.setImageResource(R.mipmap.icon_pay_full);
        }
    }
}
