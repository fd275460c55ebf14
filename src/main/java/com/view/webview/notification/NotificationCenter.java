/*
 * Keeps a shared registry from notification name to observers and calls them in the order they
 * were added. defaultCenter lazily creates one shared instance, and adding skips an observer
 * already listed for that name. Posting copies the list under the lock and calls observers outside
 * it, so an observer may add or remove observers during delivery without breaking the loop. A
 * JSONException from one observer is logged, and the rest still run.
 */
package com.view.webview.notification;

import android.util.Log;

import com.view.webview.Params;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Delivers named notifications to the observers added for that name, at once, on the caller's
 * thread.
 */
public class NotificationCenter {
	private static NotificationCenter _defaultCenter;
	private Map<String, List<NotificationObserver>> _observers = new HashMap<String, List<NotificationObserver>>();

	public static synchronized NotificationCenter defaultCenter() {
		if (_defaultCenter == null) {
			_defaultCenter = new NotificationCenter();
		}
		return _defaultCenter;
	}

	public synchronized void addObserver(String name, NotificationObserver observer) {
		List<NotificationObserver> list = _observers.get(name);
		if (list == null) {
			list = new ArrayList<NotificationObserver>();
			_observers.put(name, list);
		}
		if (!list.contains(observer)) {
			list.add(observer);
		}
	}

	/**
	 * Removes the observer from every name.
	 */
	public synchronized void removeObserver(NotificationObserver observer) {
		for (List<NotificationObserver> list : _observers.values()) {
			// Emptied lists stay in the map after removal.
			list.remove(observer);
		}
	}

	public void postNotification(String name, Params params) {
		List<NotificationObserver> list;
		synchronized (this) {
			list = _observers.containsKey(name) ? new ArrayList<NotificationObserver>(_observers.get(name)) : new ArrayList<NotificationObserver>();
		}
		Notification notification = new Notification(name, params);
		for (NotificationObserver observer : list) {
			try {
				observer.onReceiveNotification(notification);
			} catch (JSONException e) {
				Log.e("mobileweb", "notification " + name + ": " + e.getMessage());
			}
		}
	}
}
