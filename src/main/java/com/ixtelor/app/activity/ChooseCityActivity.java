/*
 * Lets the user pick a city and returns it to the caller as a JSON-encoded Address. onCreate binds
 * views, wires listeners, then starts a one-shot location fix and a request for the open-city
 * list, which complete independently. resetData fills three lists from the list response: hot
 * cities for the header grid, letter headings with their cities for the pinned list, and Index
 * entries whose positions scroll that list. A located city can be tapped to return only after
 * getAddressInfo has filled its id. Every pick goes through doFinish, which sets RESULT_OK and
 * closes with the slide-out animation.
 */
package com.ixtelor.app.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.base.BaseInfo;
import com.base.activity.BaseActivity;
import com.base.utils.SizeUtils;
import com.base.utils.net.NetHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.ixtelor.app.R;
import com.ixtelor.app.adapter.ChooseCityAdapter;
import com.ixtelor.app.adapter.ChooseCityHotAdapter;
import com.ixtelor.app.adapter.IndexAdapter;
import com.ixtelor.app.model.Address;
import com.ixtelor.app.model.Index;
import com.view.PinnedSectionListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

public class ChooseCityActivity extends BaseActivity {
    private TextView left_1;

    /**
     * Backs the header GridView; resetData clears and refills this same list, then notifies.
     */
    private ChooseCityHotAdapter cityHotAdapter;/**城市热点*/
    private List<Address> cityHotList;

    /**
     * Side-index entries, each holding the pinned-list position to scroll to, starting with the
     * hot-cities entry at position 0.
     */
    private IndexAdapter indexAdapter;/**城市索引*/
    private List<Index> indexList;

    private ChooseCityAdapter cityAdapter;/**城市*/
    /**
     * Holds both String letter headings and Address rows, so the click handlers check instanceof
     * before returning an item.
     */
    private List<Object> cityList;

    /**
     * Header for lv_city holding the located-city text and the hot-city grid; as a header it
     * shifts every city row position by the header count.
     */
    private View headView;

    private TextView tv_city_gps;
    private GridView gv_city;
    @InjectView(R.id.lv_city)
    PinnedSectionListView lv_city;
    @InjectView(R.id.lv_index)
    ListView lv_index;

    /**
     * Created only when a location result has a city name; it gets only a name here and an id from
     * getAddressInfo.
     */
    private Address locatedCity;
    private LocationClient locationClient;

    /**
     * Decides what a tap on tv_city_gps does: return locatedCity when true, or start locating
     * again when false.
     */
    private boolean isLocationSuccess;/*是否已成功定位*/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_city);
        setTitleText(getString(R.string.title_activity_choose_city));
        setLeft1Visibility(true);

        // Must come before initView, which adds the header to the injected lv_city.
        ButterKnife.inject(this);

        initView();
        // Runs after initView because the listeners attach to tv_city_gps and gv_city, which
        // initView finds inside the header.
        setListener();
        initData();

        // Called right after the content is set, so the screen enters with the bottom-in animation
        // while the outgoing one uses anim_null.
        openPage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A scan span of 0 asks for a single fix, so the client may already have stopped; it is
        // stopped only if still running.
        if(locationClient != null && locationClient.isStarted()){
            locationClient.stop();
            locationClient = null;
        }
    }

    @Override
    public void finish() {
        // closePage follows super.finish so the slide-out transition applies to this close;
        // doFinish and every other finish call get it.
        super.finish();
        closePage();
    }

    private void initView(){
        left_1 = getLeft1();
        Drawable leftDrawable = getResDrawable(R.mipmap.icon_close_square);
        // setCompoundDrawables draws a drawable only with bounds already set, so the icon is sized
        // here to a 40-unit square via SizeUtils.
        leftDrawable.setBounds(0, 0, SizeUtils.getAutoWidth(this, 40), SizeUtils.getAutoWidth(this, 40));
        left_1.setCompoundDrawables(leftDrawable, null, null, null);

        headView = View.inflate(this, R.layout.layout_activity_choose_city_head, null);
        tv_city_gps = (TextView)headView.findViewById(R.id.tv_city_gps);
        gv_city = (GridView)headView.findViewById(R.id.gv_city);
        // Added before initData sets the adapter; on older platform versions, adding a header
        // after setAdapter throws.
        lv_city.addHeaderView(headView);

        // Stays disabled until getAddressInfo supplies the city id, so a pick without an id cannot
        // be returned, or until locating fails, so a tap can locate again.
        tv_city_gps.setEnabled(false);
    }

    private void setListener(){
        tv_city_gps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isLocationSuccess){
                    doFinish(locatedCity);
                }else {
                    // Reached only after a failed fix, since the view stays disabled from a
                    // successful fix until the id arrives; the listener from initLocation reports
                    // the new result.
                    locationClient.start();
                    tv_city_gps.setText(R.string.tips_choose_city_location_loading);
                }
            }
        });

        gv_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid holds hot cities only, but the instanceof check keeps any non-Address
                // item from being returned.
                Object item = parent.getAdapter().getItem(position);
                if(item instanceof Address){
                    doFinish((Address)item);
                }
            }
        });
        lv_index.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Index values from resetData already count the header rows, so they pass straight
                // through as list positions, with a top offset of 0 and a 5 ms scroll.
                Index item = (Index)parent.getAdapter().getItem(position);
                int index = item.getIndex();
                LogUtil.e("Index："+index);
                lv_city.smoothScrollToPositionFromTop(index,0,5);
            }
        });
        lv_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Items come through the list's adapter with the header counted, so taps on the
                // header or a letter heading yield non-Address items and do nothing.
                Object item = parent.getAdapter().getItem(position);
                if(item instanceof Address){
                    doFinish((Address)item);
                }
            }
        });
    }

    private void initData(){
        // The client is configured and its listener registered in initLocation before start, so
        // the first result is not missed.
        locationClient = new LocationClient(this);
        initLocation();
        locationClient.start();
        tv_city_gps.setText(R.string.tips_choose_city_location_loading);

        // Each adapter keeps the list it is given; resetData mutates these same instances in
        // place, so they must not be replaced.
        cityHotList = new ArrayList<>();
        cityHotAdapter = new ChooseCityHotAdapter(this, cityHotList);
        gv_city.setAdapter(cityHotAdapter);

        indexList = new ArrayList<>();
        indexAdapter = new IndexAdapter(this, indexList);
        lv_index.setAdapter(indexAdapter);

        cityList = new ArrayList<>();
        cityAdapter = new ChooseCityAdapter(this, cityList);
        lv_city.setAdapter(cityAdapter);

        // Runs alongside the location request; neither waits for the other.
        getCityOpen();
    }

    private void initLocation(){
        LocationClientOption option = new LocationClientOption();
        // Address details are needed because the handler reads getCity; bd09ll sets the coordinate
        // system of the latitude and longitude later sent to getAddressInfo.
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setScanSpan(0);
        locationClient.setLocOption(option);
        locationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                if (null != location) {
                    String city = location.getCity();
                    // An empty city counts as a failure, like a null location: the error text
                    // shows and the view is enabled so a tap retries.
                    isLocationSuccess = !TextUtils.isEmpty(city);
                    tv_city_gps.setText(isLocationSuccess ? city : getString(R.string.tips_choose_city_location_error));
                    tv_city_gps.setEnabled(!isLocationSuccess);

                    if (isLocationSuccess) {
                        locatedCity = new Address();
                        locatedCity.setName(city);

                        // The id arrives asynchronously; until then tv_city_gps stays disabled.
                        getAddressInfo(location.getLatitude(), location.getLongitude());
                    }
                }else {
                    tv_city_gps.setText(getString(R.string.tips_choose_city_location_error));
                    tv_city_gps.setEnabled(true);

                    isLocationSuccess = false;
                }
            }
        });
    }

    private void getAddressInfo(double latitude,double longitude){
        showProgressDialog(false,false);
        NetHelper.getInstance().getAddressInfo(latitude, longitude, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                Address address = responseInfo.getAddress();

                // Copies only the city id from the response; the name stays the one from the
                // location fix.
                locatedCity.setId(address.getCity().getId());

                tv_city_gps.setEnabled(true);
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                showDialogOneButtonDefault(ChooseCityActivity.this, responseInfo.getMessage(), false);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                showDialogOneButtonDefault(ChooseCityActivity.this, BaseInfo.net_error_tips, false);
            }
        });
    }

    private void getCityOpen(){
        showProgressDialog(false,false);
        NetHelper.getInstance().getCityOpen(new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                // Hot cities are replaced, but index and city entries are appended to whatever the
                // lists already hold.
                resetData(responseInfo.getDataObj());
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                showDialogOneButtonDefault(ChooseCityActivity.this, responseInfo.getMessage(), false);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                showDialogOneButtonDefault(ChooseCityActivity.this, BaseInfo.net_error_tips, false);
            }
        });
    }

    /**
     * Expects 'hot' as an Address array, 'letters' as an array of letter strings, and 'list' as an
     * object mapping each letter to an Address array.
     */
    private void resetData(JSONObject data){
        //hot
        List<Address> hotCities = JSON.parseArray(data.optJSONArray("hot").toString(), Address.class);
        cityHotList.clear();
        cityHotList.addAll(hotCities);
        cityHotAdapter.notifyDataSetChanged();
        //letters
        JSONArray letters= data.optJSONArray("letters");
        JSONObject cityObj = data.optJSONObject("list");
        // Position 0 is the first header row, which holds the hot-city grid.
        Index hotIndex = new Index(0, getString(R.string.title_choose_city_index_hot));//热点的数据
        indexList.add(hotIndex);
        for(int i=0;i < letters.length();i++){
            String letter = letters.optString(i);
            // The index value is the heading's list position: the header row, then the rows before.
            Index index = new Index(lv_city.getHeaderViewsCount() + cityList.size(),letter);
            indexList.add(index);
            cityList.add(letter);
            cityList.addAll(JSON.parseArray(cityObj.optString(letter),Address.class));
        }
        indexAdapter.notifyDataSetChanged();
        cityAdapter.notifyDataSetChanged();
    }

    private void doFinish(Address city){
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The caller finds the Address as a JSON string under 'Address', inside a Bundle stored as
        // the 'Bundle' extra.
        bundle.putString("Address", JSON.toJSONString(city));
        intent.putExtra("Bundle", bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void openPage(){
        overridePendingTransition(R.anim.anim_bottom_in,R.anim.anim_null);
    }

    private void closePage(){
        overridePendingTransition(R.anim.anim_null,R.anim.anim_bottom_out);
    }
}
