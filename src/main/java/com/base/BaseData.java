package com.base;

import android.graphics.Bitmap;
import android.os.Build;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 公共常量
 */
public interface BaseData {

	// The system property points the app at its backend (default: the stand-in on this machine).
	String URL_SERVER = System.getProperty("ixtelor.server", "http://127.0.0.1:8686");
	String URL_REQUEST = URL_SERVER;// 接口地址, 后接 "/login/code" 等
	String URL_AGREEMENT = URL_SERVER + "/page/agreement";// 用户协议
	String URL_WITHDRAW_STATEMENT = URL_SERVER + "/page/withdraw_statement";// 提现说明

	String PHONE_BRAND = Build.BRAND;// 手机品牌
	String PHONE_MODEL = Build.MODEL;// 手机型号
	int version_api = Build.VERSION.SDK_INT;// 系统API版本
	boolean isOverKitKat = version_api >= Build.VERSION_CODES.KITKAT;// 4.4及以上

	// 图片显示配置
	DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true)
			.cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
}
