package org.tengxin.sv;

import com.zenlavia.trust.data.PlugDownloadState;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 下载状态登记，按插件id
 */
public class n {
	private static final n a = new n();
	private final Map<String, PlugDownloadState> b = new ConcurrentHashMap<String, PlugDownloadState>();

	public static n f() {
		return a;
	}

	public void a(PlugDownloadState state) {
		b.put(state.getPulgId(), state);
	}

	public PlugDownloadState e(String plugId) {
		return plugId == null ? null : b.get(plugId);
	}

	public Set<PlugDownloadState> g() {
		return new HashSet<PlugDownloadState>(b.values());
	}
}
