/*
 * Runs the settings screen: app version, cache size with a clear action, feedback, store rating
 * and logout. onCreate sets the layout, binds fields through ButterKnife and wires one click
 * listener that dispatches on view id. It then fills in the version, stored phones and market
 * type, and asks the package manager for size stats. The stats callback formats the cache size
 * into app_total_cache and sends message 0 to the handler, which writes it into
 * tv_clear_cache_content. onResume re-reads login state to show or hide the logout row, and cache
 * clearing is gated by a confirm dialog and the static isCleaning flag.
 */
package com.ixtelor.app.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.text.format.Formatter;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.base.BaseInfo;
import com.base.activity.BaseActivity;
import com.base.interfaces.OnDialogButtonClickListener;
import com.base.utils.DataCleanManager;
import com.base.utils.MarketScoreHelper;
import com.base.utils.MarketScoreHelper.MARKET_TYPE;
import com.base.utils.PreferencesHelper;
import com.ixtelor.app.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SettingActivity extends BaseActivity {
    /**
     * Static, so it is shared by every SettingActivity instance. doClearCache sets it and a
     * delayed runnable clears it 2000 ms later, so clear taps in that window do nothing.
     */
    private static boolean isCleaning = false;
    @InjectView(R.id.layout_logout)
    public View layout_logout;
    @InjectView(R.id.tv_clear_cache_content)
    public TextView tv_clear_cache_content;
    @InjectView(R.id.tv_version)
    public TextView tv_version;
    @InjectView(R.id.layout_clear_cache)
    public LinearLayout layout_clear_cache;
    @InjectView(R.id.layout_feedback)
    public LinearLayout layout_feedback;
    @InjectView(R.id.layout_market_store)
    public LinearLayout layout_market_store;
    @InjectView(R.id.tv_market_score)
    public View tv_market_score;
    private String phone;
    private String service_tel;
    private String app_total_cache;
    private String app_code;
    private String app_cache;
    private String app_data;
    private String app_external_cache;
    private String app_total;
    private MARKET_TYPE market_type;
    /**
     * Built without a Looper during construction, so it runs messages on the thread that creates
     * the activity. Only what == 0, sent by the stats callback in getPkgSize after it sets
     * app_total_cache, is handled.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    tv_clear_cache_content.setText(app_total_cache);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setTitleText(getString(R.string.title_activity_setting));
        setLeft1Visibility(true);
        // Must follow setContentView so the ids exist, and precede initView, setListener and
        // initData, which all dereference the bound fields.
        ButterKnife.inject(this);
        initView();
        setListener();
        initData();
        getCacheData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only in onCreate, so the logout row follows the login state
        // each time this screen comes back.
        resetView();
    }

    private void initView() {
    }

    private void setListener() {
        // One listener serves all four rows and picks the action by view id; an id not listed in
        // the switch is ignored.
        View.OnClickListener onClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.layout_clear_cache:
                        // Only the right (ok) button goes on to doClearCache; the left button just
                        // dismisses, and the center button does nothing.
                        showDialogTwoButton(SettingActivity.this, getString(R.string.tips_setting_clear_cache), getString(R.string.cancel),
                                getString(R.string.ok), false,true, new OnDialogButtonClickListener() {
                                    @Override
                                    public void OnLeftButtonClick(View v) {
                                        dismissDialog();
                                    }

                                    @Override
                                    public void OnRightButtonClick(View v) {
                                        dismissDialog();
                                        doClearCache();
                                    }

                                    @Override
                                    public void OnCenterButtonClick(View v) {
                                    }
                                });
                        break;
                    case R.id.layout_feedback:
                        doFeedBack();
                        break;
                    case R.id.layout_market_store:
                        doMarketScore();
                        break;
                    case R.id.layout_logout:
                        doLogout();
                        break;
                }
            }
        };
        layout_clear_cache.setOnClickListener(onClickListener);
        layout_market_store.setOnClickListener(onClickListener);
        layout_feedback.setOnClickListener(onClickListener);
        layout_logout.setOnClickListener(onClickListener);
    }

    private void initData() {
        tv_version.setText(getString(R.string.content_setting_version, BaseInfo.version_name));
        phone = PreferencesHelper.getStringAttr(this, "phone_default", null);
        service_tel = PreferencesHelper.getStringAttr(this, "phone_service", null);
        String channel_name = BaseInfo.channel_name;
        // The channel name maps to an int, and the int maps to a MARKET_TYPE. For example,
        // "XiaoMi" gives 2 and then XIAOMI. Any other name keeps -1, which falls to the default
        // branch.
        int channel_id = -1;
        switch (channel_name) {
            case "BaiDu":
                channel_id = 1;
                break;
            case "QH360":
                channel_id = 0;
                break;
            case "XiaoMi":
                channel_id = 2;
                break;
            case "YingYongBao":
                channel_id = 3;
                break;
        }
        switch (channel_id) {
            case 0:
                market_type = MARKET_TYPE.QH360;
                break;
            case 1:
                market_type = MARKET_TYPE.BAIDU;
                break;
            case 2:
                market_type = MARKET_TYPE.XIAOMI;
                break;
            case 3:
                market_type = MARKET_TYPE.YINGYONGBAO;
                break;
            // Hiding both rating views with GONE means the market row cannot be clicked, so
            // doMarketScore is not reached with MARKET_TYPE.NULL from this screen.
            default:
                market_type = MARKET_TYPE.NULL;
                tv_market_score.setVisibility(View.GONE);
                layout_market_store.setVisibility(View.GONE);
                break;
        }
    }

    private void resetView() {
        if (BaseInfo.isLogin(this)) {
            layout_logout.setVisibility(View.VISIBLE);
        } else {
            layout_logout.setVisibility(View.GONE);
        }
    }

    /**
     * Reflection errors such as a missing method or a failed invoke are printed and swallowed. The
     * cache text then keeps whatever the layout shows.
     */
    private void getCacheData() {
        try {
            getPkgSize(SettingActivity.this, BaseInfo.package_name);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void doMarketScore() {
        MarketScoreHelper.getInstance().openMarket(this, market_type, getPackageName());
    }

    /**
     * Both clean calls run synchronously on the calling thread. The 2000 ms delay only controls
     * when the complete text and toast appear and when isCleaning resets.
     */
    private void doClearCache() {
        if(!isCleaning) {
            isCleaning = true;
            showToastShort(R.string.tips_setting_clear_cache_loading);
            tv_clear_cache_content.setText(R.string.content_setting_clear_cache_loading);
            DataCleanManager.cleanInternalCache(getApplicationContext());
            DataCleanManager.cleanExternalCache(getApplicationContext());
            // Created on the thread handling the click, so the runnable runs there and may touch
            // the views directly.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isCleaning = false;
                    tv_clear_cache_content.setText(R.string.content_setting_clear_cache_complete);
                    showToastShort(R.string.tips_setting_clear_cache_complete);
                }
            }, 2000);
        }

    }

    private void doFeedBack() {
        Intent intent = new Intent(this, FeedbackActivity.class);
        startActivity(intent);
    }

    private void doHelp() {
        showToastShort(R.string.title_setting_help);
    }

    private void doWelcome() {
        showToastShort(R.string.title_setting_welcome);
    }

    private void doAboutApp() {
        showToastShort(R.string.title_setting_about_app);
    }

    /**
     * Cancel dismisses the dialog and reruns resetView. Ok calls BaseInfo.doExitLogin and then
     * closes this screen.
     */
    private void doLogout() {
        showDialogTwoButton(this, getString(R.string.tips_setting_logout), getString(R.string.cancel),
                getString(R.string.ok), false, true,new OnDialogButtonClickListener() {
                    @Override
                    public void OnLeftButtonClick(View v) {
                        dismissDialog();
                        resetView();
                    }

                    @Override
                    public void OnRightButtonClick(View v) {
                        dismissDialog();
                        BaseInfo.doExitLogin(SettingActivity.this);
                        finish();
                    }

                    @Override
                    public void OnCenterButtonClick(View v) {
                    }
                });
    }

    // getPackageSizeInfo is a hidden API, so it is called through reflection
    private void getPkgSize(final Context context, String pkgName) throws NoSuchMethodException, InvocationTargetException,
            IllegalAccessException {
        // getMethod finds only a public method with exactly these parameter types; a
        // NoSuchMethodException reaches getCacheData.
        Method method = PackageManager.class.getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);
        method.invoke(context.getPackageManager(), pkgName, new IPackageStatsObserver.Stub() {
            @SuppressLint("NewApi")
            @Override
            public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) throws RemoteException {
                // Only internal plus external cache is counted; code and data sizes are ignored.
                // For example, 1048576 + 524288 bytes gives 1572864, which Formatter turns into a
                // readable size string.
                app_total_cache = Formatter.formatFileSize(context, pStats.cacheSize + pStats.externalCacheSize);
                handler.sendEmptyMessage(0);
            }
        });
    }
}
