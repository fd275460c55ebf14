package com.base.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.io.File;
import java.util.List;

public class BaseUtils {

	/**
	 * 两位数字 1 -> 01
	 */
	public static String getTwoBit(int number) {
		return number < 10 && number >= 0 ? "0" + number : number + "";
	}

	public static boolean isEmptyList(List<?> list) {
		return list == null || list.isEmpty();
	}

	/**
	 * 渠道名: the manifest's application meta-data under metaKey, or null when there is none
	 */
	public static String getChannelName(String metaKey, Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			if (info.metaData != null && info.metaData.get(metaKey) != null) {
				return info.metaData.get(metaKey).toString();
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 隐藏手机号中间四位 13812345678 -> 138****5678; null -> ""
	 */
	public static String getHiddenPhone(String phone) {
		if (phone == null || phone.length() < 7) {
			return phone == null ? "" : phone;
		}
		return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
	}

	/**
	 * 头像缩略图 (300x300, centre cropped by the image server); null stays null
	 */
	public static String getPhotoZoomUrl(String url) {
		return getPhotoZoomUrl(300, 300, url);
	}

	/**
	 * 缩略图: the image server crops the photo to width x height ("?imageView2/1/w/W/h/H").
	 * A URL that already asks for a size gets the new one instead.
	 */
	public static String getPhotoZoomUrl(int width, int height, String url) {
		if (TextUtils.isEmpty(url)) {
			return url;
		}
		int index = url.indexOf("?imageView2");
		if (index >= 0) {
			url = url.substring(0, index);
		}
		return url + "?imageView2/1/w/" + width + "/h/" + height;
	}

	/**
	 * 选中状态的图标: icon.png -> icon_selected.png; null stays null
	 */
	public static String getSelectedIconUrl(String url) {
		if (TextUtils.isEmpty(url)) {
			return url;
		}
		int dot = url.lastIndexOf('.');
		if (dot <= url.lastIndexOf('/')) {
			return url + "_selected";
		}
		return url.substring(0, dot) + "_selected" + url.substring(dot);
	}

	/**
	 * 视频截图: the first-second frame of the video as a jpg ("?vframe/jpg/offset/1")
	 */
	public static String getVideoScreenshot(String url) {
		if (TextUtils.isEmpty(url)) {
			return url;
		}
		return url + "?vframe/jpg/offset/1";
	}

	/**
	 * Uri转文件路径: file:// gives its path, content:// the media file's path
	 */
	public static String getUriPath(Context context, Uri uri) {
		if (!"file".equals(uri.getScheme())) {
			Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
			if (cursor != null) {
				try {
					if (cursor.moveToFirst() && cursor.getString(0) != null) {
						return cursor.getString(0);
					}
				} finally {
					cursor.close();
				}
			}
		}
		return uri.getPath();
	}

	/**
	 * 通知媒体库刷新文件, so a saved photo shows in the gallery
	 */
	public static void refreshMediaFile(Context context, File file) {
		MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
	}

	/**
	 * 选中RadioGroup中第index个RadioButton
	 */
	public static void setRadioGroupChecked(RadioGroup radioGroup, int index) {
		if (index >= 0 && index < radioGroup.getChildCount()) {
			((RadioButton) radioGroup.getChildAt(index)).setChecked(true);
		}
	}
}
