package com.view.webview.notification;

import com.view.webview.Params;

/**
 * A named message (from the page or from the app) with its parameters.
 */
public class Notification {
	private String _name;
	private Params _params;

	public Notification(String name, Params params) {
		_name = name;
		_params = params;
	}

	public String getName() {
		return _name;
	}

	public Params getParams() {
		return _params;
	}
}
