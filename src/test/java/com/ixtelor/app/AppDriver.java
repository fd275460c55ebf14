package com.ixtelor.app;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.base.BaseData;
import com.base.BaseInfo;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import backend.BackendServer;

/**
 * Runs the app as a user would under Robolectric: the backend stand-in on this machine, the
 * permissions a user grants, and the screens one on top of another as the app starts them, with
 * each finished screen's result handed back to the one below.
 */
public class AppDriver {

	private static BackendServer server;

	private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();

	/** Starts the backend stand-in once per JVM and points the app's URL setting at it. */
	public static synchronized String server() {
		if (System.getProperty("ixtelor.server") == null) {
			server = BackendServer.start(0);
			System.setProperty("ixtelor.server", server.url());
			// kept where a test in another Robolectric sandbox (another copy of this class) finds it
			System.getProperties().put("ixtelor.backend", server);
		}
		if (!BaseData.URL_REQUEST.equals(System.getProperty("ixtelor.server"))) {
			throw new IllegalStateException("BaseData was read before the backend stand-in started");
		}
		return BaseData.URL_REQUEST;
	}

	/**
	 * A fresh start: the server, the permissions, and no user, IM session or preferences left from a
	 * test before (PreferencesHelper keeps the first application's preferences in statics).
	 */
	public static void prepare() {
		server();
		try {
			for (String cached : new String[]{"sharedPreferences", "editor"}) {
				java.lang.reflect.Field field = com.base.utils.PreferencesHelper.class.getDeclaredField(cached);
				field.setAccessible(true);
				field.set(null, null);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
				Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
		BaseInfo.doExitLogin(RuntimeEnvironment.getApplication());
		BaseInfo.isIMLogin = false;
		BaseInfo.isNewUser = false;
		BaseInfo.store = new com.ixtelor.app.model.Store();
	}

	/** A form POST to the backend stand-in, as the app's server sees it; returns the reply. */
	public static JSONObject post(String path, String ppToken, String... fields) {
		try {
			StringBuilder body = new StringBuilder();
			for (int i = 0; i < fields.length; i += 2) {
				body.append(i == 0 ? "" : "&").append(fields[i]).append('=')
						.append(URLEncoder.encode(fields[i + 1], "UTF-8"));
			}
			HttpURLConnection c = (HttpURLConnection) new URL(server() + path).openConnection();
			c.setRequestMethod("POST");
			c.setDoOutput(true);
			if (ppToken != null) c.setRequestProperty("pp_token", ppToken);
			c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			try (OutputStream out = c.getOutputStream()) {
				out.write(body.toString().getBytes(StandardCharsets.UTF_8));
			}
			try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
				return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			throw new IllegalStateException(path, e);
		}
	}

	/** The backend stand-in forgets an uploaded file's content, as a server that has lost the file. */
	public static void loseFile(String id) {
		try {
			Object backend = System.getProperties().get("ixtelor.backend");
			java.lang.reflect.Field bytes = backend.getClass().getDeclaredField("bytes");
			bytes.setAccessible(true);
			((java.util.Map<?, ?>) bytes.get(backend)).remove(id);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The SMS code the stand-in's gateway last "sent" to the phone. */
	public static String smsCode(String mobile) {
		try (InputStream in = new URL(server() + "/stub/sms?mobile=" + mobile).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Logs a user in at the server by phone and SMS code (storeType 1 organisation, 2 person, 0
	 * none) and stores the session as LoginActivity does; returns the login data.
	 */
	public static JSONObject signIn(String mobile, int storeType) {
		String token = post("/login/code", null, "mobile", mobile).getJSONObject("data").getString("token");
		JSONObject data = post("/login/verify", null, "mobile", mobile, "code", smsCode(mobile), "token", token)
				.getJSONObject("data");
		if (storeType != 0) {
			post("/shop/apply/type", data.getString("pp_token"), "type", "" + storeType);
			data.put("type_id", storeType);
		}
		Context context = RuntimeEnvironment.getApplication();
		try {
			BaseInfo.setPp_token(context, data.getString("pp_token"));
			BaseInfo.setMe(context, new org.json.JSONObject(data.toJSONString()));
			BaseInfo.setIMKIT(context, new org.json.JSONObject(data.toJSONString()));
		} catch (org.json.JSONException e) {
			throw new IllegalStateException(e);
		}
		return data;
	}

	/** The same user logs in on another phone, which ends the session stored here. */
	public static void signInElsewhere(String mobile) {
		String token = post("/login/code", null, "mobile", mobile).getJSONObject("data").getString("token");
		post("/login/verify", null, "mobile", mobile, "code", smsCode(mobile), "token", token);
	}

	/** Runs the main looper until the condition holds, letting the server's answers arrive. */
	public static void waitUntil(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) return;
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/**
	 * Runs the main looper until none of the app's requests is still out (xUtils' HTTP pool has
	 * nothing running or queued) and nothing is left to run on the main thread.
	 */
	public static void settle() {
		java.util.concurrent.ThreadPoolExecutor pool;
		try {
			java.lang.reflect.Field field = org.xutils.http.HttpTask.class.getDeclaredField("HTTP_EXECUTOR");
			field.setAccessible(true);
			pool = ((org.xutils.common.task.PriorityExecutor) field.get(null)).getThreadPoolExecutor();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		waitUntil("the app's requests", () -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty()
				&& shadowOf(Looper.getMainLooper()).isIdle());
	}

	/** Opens a screen as the launcher or another app would, then follows what it starts. */
	public Activity launch(Intent intent) {
		push(Robolectric.buildActivity(classOf(intent), intent));
		return follow();
	}

	public Activity launch(Class<? extends Activity> screen) {
		return launch(new Intent(RuntimeEnvironment.getApplication(), screen));
	}

	/** The screen on top, or null when the app has ended. */
	public Activity top() {
		return stack.isEmpty() ? null : stack.peek().get();
	}

	/**
	 * Lets the app's requests come back, then opens every screen the top one started, and closes
	 * every finished one, handing its result back to the screen below, until nothing changes;
	 * returns the screen on top.
	 */
	public Activity follow() {
		for (int step = 0; step < 100 && !stack.isEmpty(); step++) {
			settle();
			Activity top = top();
			Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (started != null && started.getComponent() != null) {
				stack.peek().pause().stop();
				push(Robolectric.buildActivity(classOf(started), started));
			} else if (top.isFinishing()) {
				ActivityController<? extends Activity> done = stack.pop();
				done.pause().stop().destroy();
				if (stack.isEmpty()) return null;
				ActivityController<? extends Activity> below = stack.peek();
				below.restart();
				try {
					shadowOf(below.get()).receiveResult(done.getIntent(), shadowOf(top).getResultCode(),
							shadowOf(top).getResultIntent());
				} catch (RuntimeException notForResult) {
					// started with startActivity: no result goes back
				}
				below.resume();
			} else {
				return top;
			}
		}
		return top();
	}

	/** Presses Back on the top screen, then follows what that does. */
	public Activity back() {
		top().onBackPressed();
		return follow();
	}

	/** A finger's tap at the view's centre, sent to its window as a touch: it reaches what is drawn on top there. */
	public static void tap(View view) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
			MotionEvent event = MotionEvent.obtain(0, 0, action, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0);
			view.getRootView().dispatchTouchEvent(event);
			event.recycle();
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Saves what the top screen shows as a PNG. */
	public void screenshot(String file) throws Exception {
		View root = top().getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
				Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private void push(ActivityController<? extends Activity> controller) {
		stack.push(controller);
		controller.setup();
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> classOf(Intent intent) {
		try {
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}
}
