package com.base.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;

/**
 * 跳转到应用商店进行评分
 *
 */
public class MarketScoreHelper {

    private static final String MARKET_PACKAGE_NAME_QH360 = "com.qihoo.appstore";
    private static final String MARKET_PACKAGE_NAME_BAIDU = "com.baidu.appsearch";
    private static final String MARKET_PACKAGE_NAME_XIAOMI = "com.xiaomi.shop";
    private static final String MARKET_PACKAGE_NAME_YINGYONGBAO = "com.tencent.android.qqdownloader";
    /**
     * NULL maps to a null package, which leaves the intent unpinned.
     */
    private static final String MARKET_PACKAGE_NAME_NULL = null;


    public enum MARKET_TYPE {
        NULL, QH360, BAIDU, XIAOMI, YINGYONGBAO
    }

    /**
     * Holder idiom: INSTANCE is created on the first getInstance call, and JVM class
     * initialisation ensures that happens once.
     */
    private static class MarketScoreHolder {
        private static final MarketScoreHelper INSTANCE = new MarketScoreHelper();
    }

    private MarketScoreHelper() {
    }

    public static MarketScoreHelper getInstance() {
        return MarketScoreHolder.INSTANCE;
    }

    public void openMarket(Activity activity, MARKET_TYPE marketType, String appPackageName) {
        String market_package_name = null;
        String market_name = null;
        switch (marketType) {
            case NULL:
                market_package_name = MARKET_PACKAGE_NAME_NULL;
                market_name = null;
                break;
            case QH360:
                market_package_name = MARKET_PACKAGE_NAME_QH360;
                market_name = "360手机助手";
                break;
            case BAIDU:
                market_package_name = MARKET_PACKAGE_NAME_BAIDU;
                market_name = "百度手机助手";
                break;
            case XIAOMI:
                market_package_name = MARKET_PACKAGE_NAME_XIAOMI;
                market_name = "小米应用商店";
                break;
            case YINGYONGBAO:
                market_package_name = MARKET_PACKAGE_NAME_YINGYONGBAO;
                market_name = "应用宝";
                break;
            default:
                break;
        }
        // For NULL this text is built but not used, since an empty package skips the toast.
        String errorTips =  "手机暂未安装" + market_name + "哟~";
        openMarket(activity, market_package_name, appPackageName, errorTips);
    }

    private void openMarket(Activity activity, String marketPackageName, String appPackageName, String errorTips) {
        Uri uri = Uri.parse("market://details?id=" + appPackageName);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // When the chosen store is missing, the toast is shown and the intent still launches
        // unpinned, so any installed handler of market links can open the page.
        if (!TextUtils.isEmpty(marketPackageName)) {
            if (isMarketAvailable(activity, marketPackageName)) {
                intent.setPackage(marketPackageName);
            } else {
                Toast.makeText(activity, errorTips, Toast.LENGTH_SHORT).show();
            }
        }
        // The new-task flag lets the store open in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No app takes the market link; a missing pinned store has had its tips above.
        }
    }

    /**
     * Filled on the first pinned request and never refreshed, so a store installed later is not
     * seen while this singleton lives.
     */
    private List<String> availablePackageNameList;

    private boolean isMarketAvailable(Context context, String marketPackageName) {
        if (availablePackageNameList == null) {
            availablePackageNameList = getAvailablePackageNameList(context);
        }
        return availablePackageNameList.contains(marketPackageName);
    }

    private List<String> getAvailablePackageNameList(Context context) {
        PackageManager packageManager = context.getPackageManager();
        // Flags 0 requests plain package info, and only packageName is read. Each name is also
        // written to the error log.
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        List<String> packageNames = new ArrayList<>();
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packageName = packageInfos.get(i).packageName;
                packageNames.add(packageName);
                LogUtil.e(packageName);
            }
        }
        return packageNames;
    }

}
