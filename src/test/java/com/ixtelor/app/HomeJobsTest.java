/*
 * Runs the signed-in app under Robolectric through AppDriver and checks the home screen, settings,
 * feedback and in-app browser as a user meets them. Each test signs in its own mobile number as
 * store type 2, launches MainActivity and waits until its store entry is enabled before tapping
 * anything. The driver follows screens opened by a click and hands Back presses to the top screen.
 * Feedback that reaches the server is read back from a stub endpoint, and page actions are played
 * by feeding mobileweb URLs to the WebView client.
 */
package com.ixtelor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Looper;
import android.text.format.Formatter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.base.BaseInfo;
import com.base.utils.PreferencesHelper;
import com.ixtelor.app.activity.FeedbackActivity;
import com.ixtelor.app.activity.MainActivity;
import com.ixtelor.app.activity.PersonalCertificationActivity;
import com.ixtelor.app.activity.PersonBaseInfoActivity;
import com.ixtelor.app.activity.ServiceListActivity;
import com.ixtelor.app.activity.SettingActivity;
import com.ixtelor.app.activity.StoreManagerActivity;
import com.ixtelor.app.activity.SuperBrowserActivity;
import com.ixtelor.app.activity.WalletActivity;
import com.ixtelor.app.activity.WelcomeActivity;
import com.ixtelor.app.utils.MusicServiceHelper;
import com.view.webview.MobileWebView;

import io.rong.imlib.RongIMClient;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.util.DataSource;

/** The home screen, settings, feedback and the in-app browser. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

	/**
	 * JUnit creates a new instance for each test, so each test gets its own driver and screen
	 * stack.
	 */
	private final AppDriver app = new AppDriver();
	/**
	 * Session token of the signed-in user, used to read the feedback the server stored for them.
	 */
	private String token;

	@Before
	public void setUp() {
		AppDriver.prepare();
	}

	private MainActivity home(String mobile) {
		// Store type 2 is the person store type in AppDriver.signIn.
		token = AppDriver.signIn(mobile, 2).getString("pp_token");
		MainActivity main = (MainActivity) app.launch(MainActivity.class);
		ready(main);
		return main;
	}

	private static void ready(MainActivity main) {
		// The store manager entry becoming enabled is taken as the sign that the home screen has
		// loaded.
		AppDriver.waitUntil("the store entries", () -> main.findViewById(R.id.layout_store_manager).isEnabled());
	}

	private static String toast() {
		// Yields the text "null" when no toast was shown, so a comparison fails with a readable
		// value.
		return String.valueOf(ShadowToast.getTextOfLatestToast());
	}

	private static String get(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/**
	 * Clicks an entry and lets the driver open whatever it starts; returns the new top screen.
	 */
	private Activity open(Activity screen, int entry) {
		screen.findViewById(entry).performClick();
		return app.follow();
	}

	@Test
	public void homeEntriesOpenTheirScreensTheBadgeFollowsImAndBackTwiceEnds() throws Exception {
		MainActivity main = home("13900000021");
		Object[][] entries = {{R.id.layout_cert, PersonalCertificationActivity.class},
				{R.id.layout_service_publish, ServiceListActivity.class},
				{R.id.layout_store_manager, StoreManagerActivity.class},
				{R.id.layout_order, SuperBrowserActivity.class}, {R.id.layout_rating, SuperBrowserActivity.class},
				{R.id.layout_income, WalletActivity.class}, {R.id.layout_setting, SettingActivity.class}};
		// After each entry, Back is pressed until MainActivity is on top again, and the test waits
		// for the home screen to be ready before the next click.
		for (Object[] e : entries) {
			Activity screen = open(main, (Integer) e[0]);
			assertEquals(e[1], screen.getClass());
			while (app.top() != main) app.back();
			ready(main);
		}
		View badge = main.findViewById(R.id.layout_point_message);
		assertEquals(View.GONE, badge.getVisibility());
		// An incoming IM message should show the unread badge and play the message sound.
		RongIMClient.getInstance().receive("客户甲", "你好");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, badge.getVisibility());
		// soundPool is private, so it is read by reflection to ask its shadow which sound played.
		Field f = MainActivity.class.getDeclaredField("soundPool");
		f.setAccessible(true);
		assertTrue(shadowOf((SoundPool) f.get(main)).wasResourcePlayed(R.raw.message));
		// Opening messages shows a dialog and hides the badge.
		main.findViewById(R.id.layout_message).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals(View.GONE, badge.getVisibility());
		// The first Back keeps the home screen and shows the exit tip; the second, with no time
		// passed, ends the app, so the driver returns null.
		assertEquals(main, app.back());
		assertEquals(main.getString(R.string.tips_exit), toast());
		assertNull("a second Back within 2 s ends the app", app.back());
	}

	@Test
	public void settingsShowAndClearTheCacheShowTheMarketRowAndLogOut() throws Exception {
		Application context = RuntimeEnvironment.getApplication();
		PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
				PackageManager.GET_ACTIVITIES | PackageManager.GET_META_DATA);
		PackageStats stats = new PackageStats(context.getPackageName());
		// The expected figure is 3000000 internal plus 1000000 external, 4000000 bytes, formatted
		// as the setting screen shows it.
		stats.cacheSize = 3000000;
		stats.externalCacheSize = 1000000;
		// Registering the stats lets the package manager report these sizes to the setting screen.
		shadowOf(context.getPackageManager()).addPackage(info, stats);
		// A real file in the cache folder shows that clearing deletes files and does not only
		// reset the shown figure.
		File cached = new File(context.getCacheDir(), "img.tmp");
		assertTrue(cached.createNewFile());
		MainActivity main = home("13900000022");
		SettingActivity setting = (SettingActivity) open(main, R.id.layout_setting);
		assertEquals(Formatter.formatFileSize(setting, 4000000), setting.tv_clear_cache_content.getText().toString());
		assertEquals(View.VISIBLE, setting.layout_market_store.getVisibility()); // channel XiaoMi
		shadowOf(context).checkActivities(true); // no store app is installed to take the link
		setting.layout_market_store.performClick();
		assertEquals("手机暂未安装小米应用商店哟~", toast());
		setting.layout_clear_cache.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
		assertFalse(cached.exists());
		// Two seconds of looper time let the completion toast and the label update run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(setting.getString(R.string.tips_setting_clear_cache_complete), toast());
		assertEquals(setting.getString(R.string.content_setting_clear_cache_complete),
				setting.tv_clear_cache_content.getText().toString());
		setting.layout_logout.performClick();
		// Confirming logout should lead to the welcome screen and clear the session token, store,
		// IM flag and stored user.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
		assertTrue(app.follow() instanceof WelcomeActivity);
		assertFalse(BaseInfo.isLogin(context));
		assertNull(PreferencesHelper.getStringAttr(context, PreferencesHelper.KEY_PP_TOKEN, null));
		assertNull(BaseInfo.store);
		assertFalse(BaseInfo.isIMLogin);
		assertNull(BaseInfo.me.getId()); // reloaded from the preferences as the welcome screen resumed
		assertNull(BaseInfo.imKit.getToken());
	}

	@Test
	public void feedbackCountsTheTextRejectsEmptyAsksOnBackAndReachesTheServer() throws Exception {
		MainActivity main = home("13900000023");
		FeedbackActivity feedback = (FeedbackActivity) open(open(main, R.id.layout_setting), R.id.layout_feedback);
		TextView limit = feedback.findViewById(R.id.tv_limit);
		TextView submit = feedback.findViewById(R.id.right_1);
		// Submitting with empty text is refused with a toast.
		submit.performClick();
		assertEquals(feedback.getString(R.string.tips_activity_feedback_null_data), toast());
		((EditText) feedback.findViewById(R.id.edt_feedback)).setText("希望增加夜间模式");
		// The 8 is the number of characters in the entered text.
		assertEquals(feedback.getString(R.string.tips_activity_feedback_edit_limit, "8"), limit.getText().toString());
		// Back with text entered keeps the screen open and asks whether to leave.
		assertEquals(feedback, app.back());
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick(); // edit_continue
		submit.performClick();
		// follow runs inside the wait, so the screen stack is updated once the server's answer
		// closes the feedback screen.
		AppDriver.waitUntil("the screen to close", () -> app.follow() instanceof SettingActivity);
		assertEquals(feedback.getString(R.string.tips_activity_feedback_success), toast());
		// The server lists the texts it received for this token as a JSON array.
		assertEquals("[\"希望增加夜间模式\"]", get(AppDriver.server() + "/stub/feedback?pp_token=" + token));
	}

	@Test
	public void browserOpensTheUsersPageAndThePagesActionsReachTheApp() throws Exception {
		MainActivity main = home("13900000024");
		SuperBrowserActivity browser = (SuperBrowserActivity) open(main, R.id.layout_order);
		MobileWebView web = browser.webView;
		ShadowWebView page = shadowOf(web);
		String url = page.getLastLoadedUrl();
		// The orders page URL starts with the store's order URL and carries a sid parameter.
		assertTrue(url, url.startsWith(BaseInfo.store.getUrl_orders()) && url.contains("&sid="));
		String html = get(url);
		// The page, fetched from the server with that URL, must show the signed-in user's name and
		// no login prompt.
		assertTrue(html, html.contains("当前用户：" + BaseInfo.me.getName()) && !html.contains("请登录"));
		page.getWebViewClient().onPageStarted(web, url, null);

		// A call without parameters, and a notification without data to the page's own listener.
		page.getWebViewClient().onLoadResource(web, "http://mobileweb/m_actionsheet");
		// Registers the page as listener for share notifications, so the next one comes back to it
		// as a loaded script calling notification.setData.
		listen(page, web, "HHX_NOTIFICATION_SHARE_ACTION");
		post(page, web, "HHX_NOTIFICATION_SHARE_ACTION", "null");
		assertTrue(page.getLastLoadedUrl(), page.getLastLoadedUrl().contains("notification.setData(null);"));
		// These notifications start other screens; started() takes each from Robolectric's record
		// without opening it in the driver.
		post(page, web, "HHX_NOTIFICATION_FILL_SHOP_INFO_ACTION", "null");
		assertEquals(PersonBaseInfoActivity.class.getName(), started());
		post(page, web, "HHX_NOTIFICATION_IDENTIFY_ACTION", "null");
		assertEquals(PersonalCertificationActivity.class.getName(), started());
		String song = AppDriver.server() + "/files/song.mp3";
		// The shadow media player needs media info for the URL before it can prepare; here the
		// track is 60000 ms long.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(browser, Uri.parse(song)),
				new ShadowMediaPlayer.MediaInfo(60000, 0));
		post(page, web, "HHX_NOTIFICATION_AUDIO_ACTION", JSON.toJSONString(JSON.parseObject("{}").fluentPut("url", song)));
		assertEquals(song, MusicServiceHelper.getUrl());
		assertTrue(MusicServiceHelper.isPlaying());
		// Sending the same URL again stops playback instead of restarting it.
		post(page, web, "HHX_NOTIFICATION_AUDIO_ACTION", JSON.toJSONString(JSON.parseObject("{}").fluentPut("url", song)));
		assertFalse(MusicServiceHelper.isPlaying());

		// Two history entries let Back step the WebView back once before it closes the browser.
		page.pushEntryToHistory(url);
		page.pushEntryToHistory(url + "#detail");
		assertEquals(browser, app.back());
		assertEquals(1, page.getGoBackInvocations());
		assertEquals(main, app.back());
		assertNull(MusicServiceHelper.getUrl());
	}

	/** What the page does: loads http://mobileweb/m_notification?{name, data}. */
	private static void post(ShadowWebView page, MobileWebView web, String name, String data) throws Exception {
		// A data value of null is sent as the JSON string "null"; e.g. name X gives
		// {"name":"X","data":"null"}, which is then URL-encoded into the query.
		String q = "{\"name\":\"" + name + "\",\"data\":" + (data.equals("null") ? "\"null\"" : data) + "}";
		page.getWebViewClient().onLoadResource(web, "http://mobileweb/m_notification?" + URLEncoder.encode(q, "UTF-8"));
		// Idling runs the work the notification posted to the main thread.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** What the page does to hear a notification: loads http://mobileweb/m_notification_listener?{name}. */
	private static void listen(ShadowWebView page, MobileWebView web, String name) throws Exception {
		String q = "{\"name\":\"" + name + "\"}";
		page.getWebViewClient().onLoadResource(web, "http://mobileweb/m_notification_listener?" + URLEncoder.encode(q, "UTF-8"));
	}

	private static String started() {
		// Removes the next started intent from Robolectric's record, so each call returns a newer
		// one.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
	}
}
