/*
 * Reads a whole file into memory and decodes a byte array into a Bitmap; the null from an
 * unreadable file can go straight into getBitmapByBytes, which returns null for it.
 */
package com.base.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {

	/**
	 * 读取文件内容; null when it cannot be read
	 */
	public static byte[] getBytesByFile(File file) {
		InputStream in = null;
		try {
			in = new FileInputStream(file);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// Copies in 8 KB chunks; read returns -1 only at end of file, and n may be smaller
			// than the buffer, so only n bytes are written each time.
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			return out.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 字节转图片; null when there are no bytes or they are no image
	 */
	public static Bitmap getBitmapByBytes(byte[] bytes) {
		return bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}
}
