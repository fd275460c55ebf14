/*
 * Empties the internal cache directory and, only while external storage is mounted, the external
 * one, walking each through deleteContents.
 */
package com.base.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 清除缓存: empties the app's cache folders (the folders themselves stay).
 */
public class DataCleanManager {

	/**
	 * 清除内部缓存 /data/data/包名/cache
	 */
	public static void cleanInternalCache(Context context) {
		deleteContents(context.getCacheDir());
	}

	/**
	 * 清除外部缓存 /Android/data/包名/cache
	 */
	public static void cleanExternalCache(Context context) {
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			deleteContents(context.getExternalCacheDir());
		}
	}

	private static void deleteContents(File directory) {
		// A null directory or a failed listing gives null and ends the walk quietly.
		File[] files = directory == null ? null : directory.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				// A directory is emptied first, since File.delete fails on a non-empty one.
				deleteContents(file);
			}
			file.delete();
		}
	}
}
