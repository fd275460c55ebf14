/*
 * Shows a swipeable welcome pager of full-screen images, with a radio-group page indicator and a
 * login button. onCreate inflates the layout, binds views with ButterKnife, records itself in the
 * static instance, then wires listeners and fills data. initData builds one ImageView per entry in
 * photos, loads each through the image loader, and adds one indicator per image. It then attaches
 * VpAdapter, which only hands out those prebuilt views. Swiping keeps the indicator in step with
 * the page, and the login button passes control to BaseInfo.checkLogin.
 */
package com.ixtelor.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.base.BaseInfo;
import com.base.activity.BaseActivity;
import com.base.utils.BaseUtils;
import com.ixtelor.app.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 欢迎引导页
 */
public class WelcomeActivity extends BaseActivity {

    /**
     * Assigned in onCreate to this activity and cleared in onDestroy; other code can reach the
     * current welcome page through it.
     */
    public static WelcomeActivity instance;

    @InjectView(R.id.vp_welcome)
    ViewPager vp_welcome;//viewpager
    @InjectView(R.id.rg_index)
    RadioGroup rg_index;
    @InjectView(R.id.btn_login)
    Button btn_login;

    /**
     * Order of this array is the page order; its length sets both the page count and the indicator
     * count.
     */
    private int[] photos =
            new int[]{R.mipmap.bg_welcome_1, R.mipmap.bg_welcome_2, R.mipmap.bg_welcome_3, R.mipmap
                    .bg_welcome_4};
    private List<ImageView> photoViews;

    private int screenWidth;
    private int screenHeight;
    private ImageLoader imageLoader = ImageLoader.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        //隐藏标题栏
        setTitleBarVisibility(false);
        //注入控件
        ButterKnife.inject(this);

        // setListener and initData dereference the injected views, so they must run after
        // ButterKnife.inject above.
        instance = this;
        initView();
        setListener();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Cleared only if it still points here, so a newer WelcomeActivity that already replaced
        // the reference is not wiped out.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to request code 5 closes this page; cancelled results and other
        // codes are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 5:
                    finishResultOK();
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * 以成功结果关闭页面
     */
    public void finishResultOK() {
        // Reports RESULT_OK to the activity that started this one before closing.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * 初始化view
     */
    private void initView() {
    }

    /**
     * 注册控件监听
     */
    private void setListener() {
        vp_welcome.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int
                    positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Checks the indicator with the same index as the page; this relies on initData
                // having added exactly one indicator per photo.
                BaseUtils.setRadioGroupChecked(rg_index, position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        //登录
        btn_login.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Login handling is left entirely to BaseInfo.checkLogin, with this activity as
                // the context.
                BaseInfo.checkLogin(WelcomeActivity.this);
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initData() {
        screenWidth = getScreenWidth();
        screenHeight = getScreenHeight();

        photoViews = new ArrayList<>();

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ImageView imageView;
        // Each id yields one ImageView and one indicator, so with four ids the pager has four
        // pages and the group four indicators.
        for (int id : photos) {
            imageView = new ImageView(getApplicationContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // One LayoutParams instance is shared by every page view.
            imageView.setLayoutParams(params);

            imageLoader.displayImage("drawable://" + id, imageView, options);

            photoViews.add(imageView);

            addRoundIndex(this, rg_index);
        }

        // The adapter reads photoViews.size(), so it is attached only after the list is filled.
        vp_welcome.setAdapter(new VpAdapter());

        // Checks the first indicator to match the pager's starting page 0.
        BaseUtils.setRadioGroupChecked(rg_index, 0);
    }

    /**
     * Serves views built ahead of time instead of creating pages, and uses each view itself as the
     * page key.
     */
    private class VpAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return photoViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity comparison works because instantiateItem returns the view as its key.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(photoViews.get(position));
            return photoViews.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; it stays in photoViews and is added again by instantiateItem
            // when the page returns.
            container.removeView(photoViews.get(position));
        }

    }


}
