/*
 * Checks the server for a newer version of an installed bundle, downloads it when one exists and
 * replaces the bundle's content in place. The outcomes of the check map to listener calls: nothing
 * newer gives onNoUpdata, and a failed check or download gives onUpdataFailuer. A finished
 * download goes to applyUpdate, which updates the bundle on a WorkerPool thread, restarts it by
 * default and posts the result to the main looper.
 */
package org.tengxin.sv;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zenlavia.trust.PlugManager;
import com.zenlavia.trust.common.data.InstallProperties;
import com.zenlavia.trust.common.listeners.OnUpdataListener;
import com.zenlavia.trust.data.PlugInfo;
import com.zenlavia.trust.net.listeners.OnCheckVersionListener;
import com.zenlavia.trust.net.listeners.OnDownloadPlugListener;
import com.zenlavia.trust.net.requests.CheckVersionRequest;

import java.io.FileInputStream;
import java.util.List;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleException;

/**
 * 更新：服务器有更新的版本时下载（可增量）并替换已安装的 bundle；回调在主线程
 */
public class PlugUpdater {
	private final Handler handler = new Handler(Looper.getMainLooper());

	public void updatePlug(Context context, final Bundle bundle, final InstallProperties properties,
			final OnUpdataListener listener) {
		// The id and version sent to the check come from the bundle's own headers, not from a
		// stored record.
		final PlugInfo current = PlugInstaller.plugInfoOf(bundle);
		PlugManager.getInstance().checkPlugVersion(new CheckVersionRequest(current.getPlug_id(), current.getVersion()),
				new OnCheckVersionListener() {
					@Override
					public void onSuccess(List<PlugInfo> plugInfos) {
						// 下载信息按当前版本请求，服务器可给出增量补丁
						PlugManager.getInstance().downloadPlug(current, new OnDownloadPlugListener() {
							@Override
							public void onFailure(String errorTip) {
								// A download failure has no framework type, so it is reported as
								// READ_ERROR.
								listener.onUpdataFailuer(BundleException.READ_ERROR, bundle, errorTip);
							}

							@Override
							public void onSuccess(String plugId, final String filePath) {
								applyUpdate(bundle, filePath, properties, listener);
							}
						});
					}

					@Override
					public void onEmpty() {
						listener.onNoUpdata(bundle);
					}

					@Override
					public void onFailure(int code, String message) {
						listener.onUpdataFailuer(code, bundle, message);
					}
				});
	}

	public void updatePlug(Context context, Bundle bundle, OnUpdataListener listener) {
		updatePlug(context, bundle, null, listener);
	}

	private void applyUpdate(final Bundle bundle, final String path, final InstallProperties properties,
			final OnUpdataListener listener) {
		WorkerPool.execute(() -> {
			try {
				bundle.update(new FileInputStream(path));
				// Without properties the updated bundle is started; with properties, only when
				// isStart is true.
				if (properties == null || properties.isStart()) {
					bundle.start();
				}
				// Read after the update, so the reported version is the new bundle's.
				final PlugInfo info = PlugInstaller.plugInfoOf(bundle);
				handler.post(() -> listener.onUpdataSuccess(bundle, info));
			} catch (final Exception e) {
				final int code = e instanceof BundleException ? ((BundleException) e).getType() : BundleException.UNSPECIFIED;
				handler.post(() -> listener.onUpdataFailuer(code, bundle, "" + e.getMessage()));
			}
		});
	}
}
