package com.base.application;

import android.app.Application;

import com.baidu.mapapi.SDKInitializer;
import com.base.BaseInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.xutils.x;

import cn.sharesdk.framework.ShareSDK;
import io.rong.imlib.RongIMClient;

/**
 * The manifest's application: sets up what the screens use before the first one opens.
 */
public class BaseApplication extends Application {

	private static BaseApplication instance;

	public static BaseApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// PreferencesHelper names its file after the package when it is first loaded
		BaseInfo.package_name = getPackageName();
		x.Ext.init(this);
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		ShareSDK.initSDK(this);
		// IM：未读数和新消息监听由 IMHelper 设置
		RongIMClient.init(this);
		SDKInitializer.initialize(this);
	}
}
