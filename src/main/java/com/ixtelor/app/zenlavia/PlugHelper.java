/*
 * Downloads and installs a plugin through the PlugManager singleton. It first fills in the
 * PlugInfo's app id, version and plug id, then logs each progress and result callback.
 */
package com.ixtelor.app.zenlavia;

import android.content.Context;
import android.util.Log;

import com.zenlavia.trust.PlugManager;
import com.zenlavia.trust.common.listeners.OnInstallListener;
import com.zenlavia.trust.data.PlugInfo;

import org.osgi.framework.Bundle;

/**
 * 插件帮助类
 */

public class PlugHelper {
    private String publickey = "MIGdMA0GCSqGSIb3DQEBAQUAA4GLADCBhwKBgQDMcghexG++tt64zuZuHUnrnMVPARPiQuckir" +
            "29haPE1Ru0VnPUyyg73JSZSqWN2c5mzi0tViKKgknNUHjLDAFyKcT/ZxPEE1OI1TNtGCVwhoQlxojWXhgNc" +
            "0jx8BpIphV4HSd2ZymLqeTv2nUB5vshl06Qd9i3vlBJJ7iByYYNFwIBAw==";
    /**
     * Overwrites any app id, version and plug id the caller already set, so the passed plugInfo is
     * mutated; plugInfo must be non-null.
     */
    public static void installPlug(Context context, PlugInfo plugInfo){//下载并安装 插件
        plugInfo.setApp_id("YOUR_PLUG_USER_ID");
        plugInfo.setVersion("1.0.0");
        plugInfo.setPlug_id("YOUR_PLUG_USER_ID");
        // The outcome arrives only through these listener callbacks, and this method returns
        // without any status.
        PlugManager.getInstance().installPlug(context,plugInfo, new OnInstallListener() {
            @Override
            public void onDownloadProgress(String filename, String saveFile, long sofarBytes, long totalBytes, PlugInfo pi) {
                // Uses the save path as the log tag, for example "had downloaded 512 all in 2048".
                Log.e(saveFile, "had downloaded " + sofarBytes + " all in " + totalBytes);
            }

            @Override
            public void onInstallSuccess(Bundle bundle, PlugInfo plugInfo) {
                // Logs the installed OSGi Bundle's symbolic name.
                Log.e("onInstallSuccess", bundle.getSymbolicName() + " had installed");
            }

            @Override
            public void onInstallFailuer(int code, PlugInfo plugInfo, String msg) {
                Log.e("onInstallFailure", msg);
            }

            @Override
            public void onDownloadFailure(String errorMsg) {//下载失败
                Log.e("failure", errorMsg);
            }
        });

    }

}
