/*
 * Keeps one process-wide table of plugin download states keyed by plugin id, reached through
 * getInstance. A state registered again under the same id replaces the earlier one.
 */
package org.tengxin.sv;

import com.zenlavia.trust.data.PlugDownloadState;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 下载状态登记，按插件id
 */
public class DownloadStateRegistry {
	private static final DownloadStateRegistry instance = new DownloadStateRegistry();
	private final Map<String, PlugDownloadState> states = new ConcurrentHashMap<String, PlugDownloadState>();

	public static DownloadStateRegistry getInstance() {
		return instance;
	}

	public void register(PlugDownloadState state) {
		states.put(state.getPulgId(), state);
	}

	public PlugDownloadState get(String plugId) {
		// Guards null because ConcurrentHashMap.get throws NullPointerException on a null key, so
		// a null id reads as not registered.
		return plugId == null ? null : states.get(plugId);
	}

	public Set<PlugDownloadState> getAll() {
		// Returns a copy of the current values, so later registrations do not show up in a set
		// already handed out.
		return new HashSet<PlugDownloadState>(states.values());
	}
}
