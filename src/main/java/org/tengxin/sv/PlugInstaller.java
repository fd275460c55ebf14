/*
 * Installs plugin bundles into the plugin manager's OSGi BundleContext, either from asset files
 * whose names start with a prefix or from a file the manager downloads first. Both paths end in
 * install, which reads the stream on a WorkerPool thread, installs the bundle, starts it by
 * default, and posts success or failure to the main looper through one shared Handler. Download
 * progress and download failure reach the listener from the download listener's own callbacks.
 */
package org.tengxin.sv;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zenlavia.trust.PlugManager;
import com.zenlavia.trust.common.data.InstallProperties;
import com.zenlavia.trust.common.listeners.OnInstallListener;
import com.zenlavia.trust.data.PlugInfo;
import com.zenlavia.trust.net.listeners.OnDownloadPlugListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleException;
import org.osgi.framework.Constants;

/**
 * 安装：下载的插件或 assets 中的插件装入 PlugManager 的 BundleContext 并启动；回调在主线程
 */
public class PlugInstaller {
	/**
	 * Bound to the main looper, so listener calls posted through it run on the UI thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	// 安装 assets/assetPath 下文件名以 fileNamePrefix 开头的插件
	public void installAssets(Context context, String assetPath, String fileNamePrefix, InstallProperties properties,
			final OnInstallListener listener) {
		try {
			// A failing list or open jumps to the catch below: entries already handed to install
			// still proceed, and the rest of the folder is skipped.
			for (String name : context.getAssets().list(assetPath)) {
				if (name.startsWith(fileNamePrefix)) {
					// An empty assetPath means the assets root, where names need no folder prefix;
					// e.g. folder plugs and name a.jar give plugs/a.jar.
					String path = assetPath.isEmpty() ? name : assetPath + "/" + name;
					install("asset:" + path, context.getAssets().open(path), null, properties, listener);
				}
			}
		} catch (final IOException e) {
			// No PlugInfo exists yet for an asset, so the failure carries null.
			handler.post(() -> listener.onInstallFailuer(BundleException.READ_ERROR, null, "" + e.getMessage()));
		}
	}

	public void installAssets(Context context, String assetPath, String fileNamePrefix, OnInstallListener listener) {
		installAssets(context, assetPath, fileNamePrefix, null, listener);
	}

	// 下载后安装
	public void installPlug(Context context, final PlugInfo plugInfo, final InstallProperties properties,
			final OnInstallListener listener) {
		PlugManager.getInstance().downloadPlug(plugInfo, new OnDownloadPlugListener() {
			@Override
			public void onProgress(int taskId, String plugId, String filePath, long loadedByte, long totalByte) {
				super.onProgress(taskId, plugId, filePath, loadedByte, totalByte);
				listener.onDownloadProgress(new File(filePath).getName(), filePath, loadedByte, totalByte, plugInfo);
			}

			@Override
			public void onFailure(String errorTip) {
				listener.onDownloadFailure(errorTip);
			}

			@Override
			public void onSuccess(String plugId, String filePath) {
				try {
					install(new File(filePath).toURI().toString(), new FileInputStream(filePath), plugInfo, properties,
							listener);
				} catch (IOException e) {
					listener.onInstallFailuer(BundleException.READ_ERROR, plugInfo, "" + e.getMessage());
				}
			}
		});
	}

	public void installPlug(Context context, PlugInfo plugInfo, OnInstallListener listener) {
		installPlug(context, plugInfo, null, listener);
	}

	private void install(final String location, final InputStream in, final PlugInfo plugInfo,
			final InstallProperties properties, final OnInstallListener listener) {
		WorkerPool.execute(() -> {
			try {
				final Bundle bundle = PlugManager.getInstance().getBundleContext().installBundle(location, in);
				// Without properties the bundle is started; with properties, only when isStart is
				// true.
				if (properties == null || properties.isStart()) {
					bundle.start();
				}
				// Asset installs pass no PlugInfo, so it is read from the bundle headers.
				final PlugInfo info = plugInfo != null ? plugInfo : plugInfoOf(bundle);
				handler.post(() -> listener.onInstallSuccess(bundle, info));
			} catch (final Exception e) {
				// Failures that are not BundleExceptions, such as a stream read error, are
				// reported with the UNSPECIFIED type.
				final int code = e instanceof BundleException ? ((BundleException) e).getType() : BundleException.UNSPECIFIED;
				handler.post(() -> listener.onInstallFailuer(code, plugInfo, "" + e.getMessage()));
			}
		});
	}

	// 由 bundle 的头得到插件信息：插件id 即 Bundle-SymbolicName
	static PlugInfo plugInfoOf(Bundle bundle) {
		PlugInfo info = new PlugInfo();
		info.setPlug_id(bundle.getSymbolicName());
		info.setVersion(bundle.getVersion().toString());
		// A bundle without a Bundle-Name header leaves the plugin name null.
		info.setPlug_name(bundle.getHeaders().get(Constants.BUNDLE_NAME));
		return info;
	}
}
