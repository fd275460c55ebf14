/*
 * Lets the user edit one address: a place name typed into edt_location drives a map POI search
 * whose hits fill lv_location, and a house number goes into edt_detail. Picking a hit copies its
 * name into the location field and asks the server for full address data at the hit's coordinates,
 * replacing the address object but keeping its id. Save checks the input in checkData, joins place
 * and number into one detail string, submits it with the picked hit and returns the saved address
 * as JSON to the caller. onCreate must run initData before setListener, because the search
 * listener is attached to the PoiSearch that initData creates.
 */
package com.ixtelor.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.base.BaseInfo;
import com.base.activity.BaseActivity;
import com.base.utils.NetUtils;
import com.base.utils.net.NetHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.ixtelor.app.R;
import com.ixtelor.app.adapter.LocationAdapter;
import com.ixtelor.app.model.Address;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;

/**
 * Reads an Address passed as JSON under key Address in the bundle extra Bundle, and hands the
 * saved one back in the same form with RESULT_OK; without one it starts from an empty Address.
 */
public class AddressEditActivity extends BaseActivity {
    /**
     * Joins the place name and the house number into one detail string. For example, "Plaza" + " "
     * + "3-201" gives "Plaza 3-201"; initData splits on its last occurrence again.
     */
    private static final String SPLIT = " ";
    /**
     * layout_location and layout_detail are containers; each holds its own R.id.layout_clean
     * button, looked up in initView.
     */
    @InjectView(R.id.layout_location)
    View                    layout_location;
    @InjectView(R.id.edt_location)
    EditText                edt_location;
    @InjectView(R.id.lv_location)
    ListView                lv_location;
    @InjectView(R.id.layout_detail)
    View                    layout_detail;
    @InjectView(R.id.edt_detail)
    EditText                edt_detail;
    @InjectView(R.id.tv_tips)
    TextView                tv_tips;
    /**
     * Save button taken from the base activity's title bar and relabelled in initView.
     */
    private TextView        right_1;
    private String          keyword;                                                                  // POI搜索关键字
    private PoiSearch       mPoiSearch;                                                               // POI检索对象
    private int             currentPagePoi     = 0;                                                   // POI检索当前页码
    /**
     * Clear buttons inside the two input containers, shown only while the matching field has text.
     */
    private View            layout_clean_location;
    private View            layout_clean_detail;
    /**
     * Backing list shared with locationAdapter; onGetPoiResult clears and refills it in place, and
     * the adapter shows the change after notifyDataSetChanged.
     */
    private List<PoiInfo>   poiInfoList;
    private LocationAdapter locationAdapter;
    /**
     * Set by either text watcher on any change and passed to finishEdit on back press; text filled
     * in by initData does not count, because the watchers are attached after it.
     */
    private boolean         isEdit;
    /**
     * Kept in step by edt_detail's watcher, which makes it null when the field is emptied;
     * initData sets it to the field's text, an empty string when no detail was split off.
     */
    private String          addressDetail;                                                            // 地址详细信息（注意：可能为空）
    /**
     * Never null after initData; replaced as a whole by a successful lookup and again by a
     * successful submit.
     */
    private Address         address;
    /**
     * True only after getAddressInfo succeeds for the current location text; any edit to that text
     * clears it.
     */
    private boolean         isGetPoiSearchInfo;
    /**
     * Last POI hit the user picked; null until a pick and never cleared afterwards, so checkData
     * and doSubmit treat the address as map-picked from then on.
     */
    private PoiInfo         info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_edit);
        setLeft1Visibility(true);
        setRight1Visibility(true);
        // Views must be injected before initView, which reads layout_location and layout_detail.
        ButterKnife.inject(this);
        initView();
        // initData creates mPoiSearch, which setListener needs. It also fills the fields before
        // the watchers exist, so the prefill neither marks the screen edited nor starts a search.
        initData();
        setListener();
    }

    @Override
    public void onBackPressed() {
        finishEdit(isEdit);
    }

    @Override
    protected void onDestroy() {
        // Releases the POI search object before the base teardown; it always exists because
        // initData ran in onCreate.
        mPoiSearch.destroy();
        super.onDestroy();
    }

    private void initView() {
        right_1 = getRight1();
        right_1.setText(R.string.save);
        // Both containers use the same child id, so each clear button is looked up inside its own
        // container rather than in the whole activity.
        layout_clean_location = layout_location.findViewById(R.id.layout_clean);
        layout_clean_detail = layout_detail.findViewById(R.id.layout_clean);
    }

    private void setListener() {
        edt_location.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                isEdit = true;
                // Any change to the location text makes an earlier lookup stale. checkData then
                // needs a fresh pick, or map data already on the address when none was picked.
                isGetPoiSearchInfo = false;
                // Emptying the field hides the hit list as well. Non-empty text searches only
                // while edt_location has focus, so text set from code while another view is
                // focused, as in doChooseAddress, starts no search.
                if (TextUtils.isEmpty(s)) {
                    layout_clean_location.setVisibility(View.GONE);
                    lv_location.setVisibility(View.GONE);
                } else {
                    layout_clean_location.setVisibility(View.VISIBLE);
                    keyword = s.toString();
                    if (getCurrentFocus() == edt_location) {
                        doPoiSearch();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        edt_location.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search action hides the keyboard, searches the current text and shows a
                // progress dialog that onGetPoiResult dismisses. Returning true for every action
                // consumes the other IME actions too.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) edt_location.getContext().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    keyword = edt_location.getText().toString();
                    doPoiSearch();
                    showProgressDialog(getString(R.string.tips_address_edit_search_loading), false, false);
                }
                return true;
            }
        });
        edt_detail.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                isEdit = true;
                // An emptied field makes addressDetail null, not an empty string.
                if (TextUtils.isEmpty(s)) {
                    layout_clean_detail.setVisibility(View.GONE);
                    addressDetail = null;
                } else {
                    layout_clean_detail.setVisibility(View.VISIBLE);
                    addressDetail = s.toString();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // setText(null) runs the field's watcher, which hides this button and, for the location
        // field, also the hit list.
        layout_clean_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edt_location.setText(null);
            }
        });
        layout_clean_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edt_detail.setText(null);
            }
        });
        right_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toast shows only when none of the three network checks reports a connection;
                // otherwise the input is checked and, if valid, submitted.
                if (!NetUtils.isNetworkMobile(getApplicationContext())
                        && !NetUtils.isNetworkWifi(getApplicationContext())
                        && !NetUtils.isNetworkAvailable(getApplicationContext())) {
                    showToastShort(BaseInfo.net_error_tips);
                } else {
                    if (checkData()) {
                        doSubmit();
                    }
                }
            }
        });
        /**
         * 点击POI检索地点条目
         */
        lv_location.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Focus moves to edt_detail before the picked name is written into edt_location,
                // so the location watcher sees another view focused and does not search again for
                // that name.
                edt_detail.setFocusable(true);
                edt_detail.setFocusableInTouchMode(true);
                edt_detail.requestFocus();
                edt_detail.requestFocusFromTouch();
                info = (PoiInfo) parent.getAdapter().getItem(position);
                doChooseAddress();
            }
        });
        // 初始化监听器
        OnGetPoiSearchResultListener poiListener = new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult result) {
                // 获取POI检索结果
                poiInfoList.clear();
                // The list was cleared first, so a failed search leaves it empty and hidden; the
                // adapter is notified in both branches. The progress dialog is dismissed even when
                // the search came from typing and no dialog was shown.
                if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                    List<PoiInfo> infoList = result.getAllPoi();
                    for (PoiInfo temp : infoList) {
                        LogUtil.i("PoiInfo：" + temp.name + "--" + temp.address);
                    }
                    poiInfoList.addAll(infoList);
                    lv_location.setVisibility(View.VISIBLE);
                } else {
                    lv_location.setVisibility(View.GONE);
                    showToastShort(R.string.tips_address_edit_search_error);
                }
                locationAdapter.notifyDataSetChanged();
                dismissProgressDialog();
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult result) {
                // 获取Place详情页检索结果
                LogUtil.i("PoiDetailResult：" + result.getAddress() + result.getName());
                // Detail results are only logged; nothing in this class starts a detail search.
                dismissProgressDialog();
            }
        };
        // Searches run asynchronously, and every result arrives through this listener.
        mPoiSearch.setOnGetPoiSearchResultListener(poiListener);
    }

    private void initData() {
        // The store's type is used when BaseInfo.store is set, otherwise the user's; any type
        // other than the two checked leaves the tips text and title unchanged.
        final int type_id = (BaseInfo.store == null ? BaseInfo.me.getType_id() : BaseInfo.store.getType_id());
        if (type_id == ChooseStoreTypeActivity.ORGANIZATION_TYPE) {
            tv_tips.setText(getString(R.string.tips_address_edit, getString(R.string.address_org)));
            setTitleText(getString(R.string.address_org));
        } else if (type_id == ChooseStoreTypeActivity.PERSONAL_TYPE) {
            tv_tips.setText(getString(R.string.tips_address_edit, getString(R.string.address)));
            setTitleText(getString(R.string.address));
        }

        // 1）显示上一页面的传递参数
        Bundle bundle = getIntent().getBundleExtra("Bundle");
        // Without a bundle, address stays null and the else branch below starts a new Address.
        if (bundle != null) {
            address = JSON.parseObject(bundle.getString("Address"), Address.class);
        }
        if (address != null) {
            String detail = address.getDetail();
            String[] detailParts = new String[]{};
            if (!TextUtils.isEmpty(detail)) {
                // Split at the last space. "Plaza Tower 3-201" gives location "Plaza Tower" and
                // detail "3-201"; a detail with no space leaves both fields empty.
                detailParts = detail.split(SPLIT + "(?!.*" + SPLIT + ")");
            }
            // Fewer than two parts leaves both fields empty and their clear buttons hidden.
            if (detailParts.length > 1) {
                edt_location.setText(detailParts[0]);
                edt_location.setSelection(detailParts[0].length());
                edt_detail.setText(detailParts[1]);
                layout_clean_location.setVisibility(View.VISIBLE);
                layout_clean_detail.setVisibility(View.VISIBLE);
            } else {
                layout_clean_location.setVisibility(View.GONE);
                layout_clean_detail.setVisibility(View.GONE);
            }
            // Read back from the field so addressDetail matches what is shown: an empty string
            // when nothing was split off.
            addressDetail = edt_detail.getText().toString();
        } else {
            address = new Address();
            layout_clean_location.setVisibility(View.GONE);
            layout_clean_detail.setVisibility(View.GONE);
        }

        // 2）百度poi检索
        poiInfoList = new ArrayList<>();
        // The adapter shares poiInfoList, so later clear and addAll calls on the list show up
        // after notifyDataSetChanged.
        locationAdapter = new LocationAdapter(this, poiInfoList);
        lv_location.setAdapter(locationAdapter);
        // 初始化POI检索对象实例
        mPoiSearch = PoiSearch.newInstance();
    }

    /**
     * POI检索，查询北京范围内的地址
     */
    private void doPoiSearch() {
        // Asks for page currentPagePoi, which stays 0, with at most
        // BaseInfo.pageAmount results.
        mPoiSearch.searchInCity(new PoiCitySearchOption().city("北京").keyword(keyword)
                .pageNum(currentPagePoi).pageCapacity(BaseInfo.pageAmount));
    }

    /**
     * Poi搜索选择地址后，根据经纬度获取到详细的地址数据
     */
    private void doChooseAddress() {
        // Only the hit's name is shown; getAddressInfo uses its coordinates. Writing the text
        // resets isGetPoiSearchInfo through the watcher, and only a successful lookup sets it true
        // again afterwards, so a pick counts only once the lookup answers.
        String location = info.name;
        lv_location.setVisibility(View.GONE);
        edt_location.setText(location);
        edt_location.setSelection(location.length());
        getAddressInfo();
    }

    // 检查数据源，成功返回true，失败返回false
    private boolean checkData() {
        boolean valid = false;
        // Passes when a lookup succeeded or, with no place picked, the address already carries map
        // data. Both location failures show the same message.
        if (!isGetPoiSearchInfo && (info != null || address.getMap() == null)) {
            showDialogOneButtonDefault(this, getString(R.string.tips_address_edit_village_name_null_data), false);
        } else if (TextUtils.isEmpty(edt_location.getText().toString())) {
            showDialogOneButtonDefault(this, getString(R.string.tips_address_edit_village_name_null_data), false);
        } else if (TextUtils.isEmpty(edt_detail.getText().toString())) {
            showDialogOneButtonDefault(this, getString(R.string.tips_address_edit_house_number_null_data), false);
        } else {
            valid = true;
        }
        return valid;
    }

    /**
     * 根据经纬度获取地址详情
     */
    private void getAddressInfo() {
        // Uses the coordinates of the last picked hit. The request runs asynchronously behind a
        // progress dialog, which each of the three callbacks dismisses.
        LatLng location = info.location;
        showProgressDialog(false, false);
        NetHelper.getInstance().getAddressInfo(location.latitude, location.longitude, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                // 1）获取POI地址信息后，成功后解析数据补充到本地地址对象中。
                String id = address.getId();
                // The response replaces the whole address; the previous id is copied onto it so
                // the edited address keeps its id.
                address = responseInfo.getAddress();
                address.setId(id);
                isGetPoiSearchInfo = true;
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // On error or failure isGetPoiSearchInfo stays false, so checkData refuses to save
                // until another pick succeeds.
                dismissProgressDialog();
                showDialogOneButtonDefault(AddressEditActivity.this, responseInfo.getMessage(),
                        false);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                showDialogOneButtonDefault(AddressEditActivity.this, BaseInfo.net_error_tips,
                        false);
            }
        });
    }

    /**
     * 提交地址信息
     */
    private void doSubmit() {
        String locationText = edt_location.getText().toString();
        String detail = addressDetail;
        // With a picked hit whose name is set, detail becomes that name plus the house number;
        // "Park Court" and "12B" give "Park Court 12B". Without a hit, both fields must be
        // non-blank for the join, and the house number is trimmed. Otherwise detail is the house
        // number alone.
        if (info != null) {
            if (info.name != null) {
                // 1）经纬度对应的地址名称拼接到地址前
                detail = info.name + SPLIT + addressDetail;
            }
        } else {
            if (locationText.trim().length() > 0 && addressDetail.trim().length() > 0) {
                detail = locationText + SPLIT + addressDetail.trim();
            }
        }
        // 2）设置地址详细信息
        address.setDetail(detail);

        showProgressDialog(false, false);
        // info goes along with the address and is null when nothing was picked.
        NetHelper.getInstance().doAddOrUpdateAddress(address, info, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                // 1）提交地址信息后，成功后解析数据重置本地地址对象。
                address = responseInfo.getAddress();

                // 2）回传数据到上个页面
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("Address", JSON.toJSONString(address));
                intent.putExtra("Bundle", bundle);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                showDialogOneButtonDefault(AddressEditActivity.this, responseInfo.getMessage(),
                        false);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                showDialogOneButtonDefault(AddressEditActivity.this, BaseInfo.net_error_tips,
                        false);
            }
        });
    }

    /**
     * 点击输入框以外区域时隐藏软键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a press can hide the keyboard, and only when the focused view is an EditText and
        // the press lands outside it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 其他事件直接交给窗口分发
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    private boolean isShouldHideInput(View v, MotionEvent event) {
        // Returns true only when v is an EditText and the event lies strictly outside its
        // rectangle; a null or non-text focus returns false. For an EditText at left 0, top 100,
        // 300 wide and 50 tall, a press at (150, 120) keeps the keyboard, while (150, 160) or one
        // exactly on the edge at y 150 hides it.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            // 获取输入框当前的 location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right && event.getY() > top
                    && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }
}
