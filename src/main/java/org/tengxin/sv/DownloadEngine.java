/*
 * Process-wide singleton that hands each plugin transfer to WorkerPool, rebuilds the file from a
 * patch when the task is incremental, writes it into the app's plugs directory, and reports each
 * stage through a main-looper Handler. init must run first, because download reads the context and
 * handler that init sets. The whole body is buffered in memory before anything is written, so a
 * failure before the write leaves any existing file at the path untouched. Every callback for a
 * download carries that download's task id.
 */
package org.tengxin.sv;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 下载引擎：在后台线程下载插件文件到 files/plugs/&lt;标识&gt;.jar，回调在主线程。
 * 增量任务下载的补丁格式：int 相同前缀长度、int 相同后缀长度、其余为中间的新字节。
 */
public class DownloadEngine {
	public static boolean incrementalEnabled = true; // 是否允许增量升级

	private static final DownloadEngine instance = new DownloadEngine();
	private Context context;
	private Handler handler;
	/**
	 * Incremented once per download call, so ids start at 1.
	 */
	private final AtomicInteger lastTaskId = new AtomicInteger();

	public static DownloadEngine getInstance() {
		return instance;
	}

	public void init(Context context) {
		this.context = context;
		handler = new Handler(Looper.getMainLooper());
		// Only fills deviceId when it is still null, so a value set before init is kept.
		if (GlobalConfig.deviceId == null) {
			GlobalConfig.deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
	}

	public void download(final DownloadTask task, final DownloadTaskCallback callback) {
		final int id = lastTaskId.incrementAndGet();
		final File dir = new File(context.getFilesDir(), "plugs");
		// The target path is fixed before the work starts and is passed to every callback,
		// including failures.
		final String path = new File(dir, task.identification + ".jar").getPath();
		WorkerPool.execute(new Runnable() {
			@Override
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(task.url).openConnection();
					conn.setConnectTimeout(10000);
					conn.setReadTimeout(20000);
					// Any status other than 200 fails the download with code 1 and a message such
					// as "HTTP 404".
					if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
						throw new IOException("HTTP " + conn.getResponseCode());
					}
					// getContentLength returns -1 when the server sends no length, and that -1 is
					// passed on as the total.
					final long total = conn.getContentLength();
					handler.post(() -> callback.onStart(id, task.plugId, path, total));
					InputStream in = conn.getInputStream();
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					byte[] buf = new byte[8192];
					int r;
					while ((r = in.read(buf)) > 0) {
						out.write(buf, 0, r);
						// Loaded is the running buffered size, posted once per read; reads of 8192
						// and then 4000 bytes report 8192 and then 12192.
						final long loaded = out.size();
						handler.post(() -> callback.onProgress(id, task.plugId, path, loaded, total));
					}
					in.close();
					conn.disconnect();
					byte[] data = out.toByteArray();
					// For a patch task, the downloaded bytes are the patch and are replaced here
					// by the rebuilt whole file. A patch failure reports code 2, and nothing is
					// written.
					if (task instanceof IncrementalDownloadTask) {
						try {
							data = applyPatch((IncrementalDownloadTask) task, dir, data);
						} catch (final Exception ex) {
							handler.post(() -> callback.onFailure(id, task.plugId, path, 2, "增量升级失败：" + ex.getMessage()));
							return;
						}
					}
					// Creates plugs on first use; an existing file at the path is overwritten.
					dir.mkdirs();
					FileOutputStream fos = new FileOutputStream(path);
					fos.write(data);
					fos.close();
					handler.post(() -> callback.onSuccess(id, task.plugId, path));
				} catch (final Exception ex) {
					// Network, HTTP and file-write errors all end here with code 1.
					handler.post(() -> callback.onFailure(id, task.plugId, path, 1, "下载失败：" + ex.getMessage()));
				}
			}
		});
	}

	// 把补丁打在旧文件上，校验完整文件的md5
	private static byte[] applyPatch(IncrementalDownloadTask task, File dir, byte[] patch) throws Exception {
		// The patch applies to plugs/<baseIdentification>.jar in the same directory, which must
		// already exist as a file.
		File base = new File(dir, task.baseIdentification + ".jar");
		if (!base.isFile()) {
			throw new IOException("没有旧文件 " + base.getName());
		}
		InputStream in = new FileInputStream(base);
		ByteArrayOutputStream old = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int r;
		while ((r = in.read(buf)) > 0) {
			old.write(buf, 0, r);
		}
		in.close();
		byte[] oldData = old.toByteArray();
		// Bytes 0 to 3 and 4 to 7 are big-endian ints. A patch shorter than 8 bytes, or counts
		// larger than the old file, throw and become failure code 2.
		int head = ((patch[0] & 0xff) << 24) | ((patch[1] & 0xff) << 16) | ((patch[2] & 0xff) << 8) | (patch[3] & 0xff);
		int tail = ((patch[4] & 0xff) << 24) | ((patch[5] & 0xff) << 16) | ((patch[6] & 0xff) << 8) | (patch[7] & 0xff);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// An old file of 100 bytes with head 10, tail 20 and 5 new bytes gives old[0,10), then the
		// 5 new bytes, then old[80,100): 35 bytes in all.
		out.write(oldData, 0, head);
		out.write(patch, 8, patch.length - 8);
		out.write(oldData, oldData.length - tail, tail);
		byte[] data = out.toByteArray();
		// %032x left-pads with zeros, so a digest that starts with zero bytes still gives 32 hex
		// digits to compare.
		String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
		// A null task.md5 skips the check, and the comparison ignores case.
		if (task.md5 != null && !task.md5.equalsIgnoreCase(md5)) {
			throw new IOException("md5 不符");
		}
		return data;
	}
}
