/*
 * Receives posted notifications; the center logs any JSONException it throws.
 */
package com.view.webview.notification;

import org.json.JSONException;

public interface NotificationObserver {
	public void onReceiveNotification(Notification notification) throws JSONException;
}
