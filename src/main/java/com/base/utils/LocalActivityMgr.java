package com.base.utils;

import android.app.Activity;

import java.util.Stack;

/**
 * 打开的Activity栈: every screen pushes itself when created and removes itself when destroyed.
 */
public class LocalActivityMgr {

	private static LocalActivityMgr instance;
	private final Stack<Activity> activityStack = new Stack<Activity>();

	public static synchronized LocalActivityMgr getInstance() {
		if (instance == null) {
			instance = new LocalActivityMgr();
		}
		return instance;
	}

	public void pushActivity(Activity activity) {
		activityStack.push(activity);
	}

	public void removeActivity(Activity activity) {
		activityStack.remove(activity);
	}
}
