/*
 * Drives the sign-in screens under Robolectric against the backend reached through AppDriver: the
 * welcome pager, login by phone and SMS code, third-party login through WeChat, QQ and Weibo, and
 * binding a phone to a third-party account. Each test starts from AppDriver.prepare() and, through
 * openLogin, reaches the login form by the welcome page's login button. Results are checked on
 * screen, in toasts, in BaseInfo's static session state and on the server, by posting to endpoints
 * such as /user/me with the token the app stored. Asynchronous steps are awaited through
 * AppDriver.waitUntil and the main looper's clock. The system property that one test sets to name
 * a user file is cleared after every test.
 */
package com.ixtelor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSONObject;
import com.base.BaseInfo;
import com.base.utils.PreferencesHelper;
import com.ixtelor.app.activity.BindPhoneActivity;
import com.ixtelor.app.activity.ChooseStoreTypeActivity;
import com.ixtelor.app.activity.LoginActivity;
import com.ixtelor.app.activity.MainActivity;
import com.ixtelor.app.activity.PersonBaseInfoActivity;
import com.ixtelor.app.activity.WelcomeActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The welcome pages, login by phone and SMS code, third-party login and binding a phone. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

	/**
	 * The driver that launches screens and moves along with the app between them; JUnit makes a
	 * new test instance, and so a new driver, for each test.
	 */
	private final AppDriver app = new AppDriver();

	@Before
	public void setUp() {
		AppDriver.prepare();
	}

	@After
	public void tearDown() {
		// Clearing the property after every test keeps the user file set by
		// aPlatformWithNoUserFailsAndARefusedBindingLogsOut from reaching later tests that run in
		// the same process.
		System.clearProperty("sharesdk.users");
	}

	private LoginActivity openLogin() {
		// Launching MainActivity is expected to land on WelcomeActivity, so callers must not be
		// signed in at this point; otherwise the cast fails.
		WelcomeActivity welcome = (WelcomeActivity) app.launch(MainActivity.class);
		welcome.findViewById(R.id.btn_login).performClick();
		return (LoginActivity) app.follow();
	}

	private static String toast() {
		// getTextOfLatestToast gives null before any toast; String.valueOf turns that into "null",
		// so the equals checks inside the waits never throw.
		return String.valueOf(ShadowToast.getTextOfLatestToast());
	}

	/** Lets the looper's clock run on: the login's error toast comes 20 ms after the SDK's answer. */
	private static boolean idle20ms() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		// Returns true so it can open an && chain in a waitUntil condition, which moves the clock
		// on each time the condition is checked.
		return true;
	}

	private void untilHome() {
		// The condition calls follow() on every check, so a home screen started by a later step is
		// also picked up.
		AppDriver.waitUntil("the home screen", () -> app.follow() instanceof MainActivity);
	}

	/** The code button of a closed screen shows the same after two more seconds: its countdown has stopped. */
	private static void assertCountdownStopped(Button button) {
		String shown = button.getText().toString();
		// While a countdown runs, two seconds of looper time would change the button text, so
		// equal text before and after shows it has stopped.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(shown, button.getText().toString());
	}

	@Test
	public void welcomeShowsFourPagesWithDotsThatFollowAndOpensLogin() {
		WelcomeActivity welcome = (WelcomeActivity) app.launch(MainActivity.class);
		ViewPager pager = welcome.findViewById(R.id.vp_welcome);
		RadioGroup dots = welcome.findViewById(R.id.rg_index);
		// The pager and the row of dots must have the same count, one dot per page.
		assertEquals(4, pager.getAdapter().getCount());
		assertEquals(4, dots.getChildCount());
		assertTrue(((RadioButton) dots.getChildAt(0)).isChecked());
		pager.setCurrentItem(2);
		// Moving the pager to page 2 must move the check to the third dot and off the first.
		assertTrue(((RadioButton) dots.getChildAt(2)).isChecked());
		assertFalse(((RadioButton) dots.getChildAt(0)).isChecked());
		welcome.findViewById(R.id.btn_login).performClick();
		assertTrue(app.follow() instanceof LoginActivity);
		// back() gives the screen left on top, or null when none is left.
		assertTrue(app.back() instanceof WelcomeActivity);
		assertNull("Back on the welcome pages ends the app", app.back());
	}

	@Test
	public void loginByPhoneAndSmsCodeStoresTheSessionAndReturnsHome() {
		String mobile = "13900000011";
		// Creates the account under this number and keeps its JSON for the id check below; signing
		// out at once leaves a known account for the login form to reach.
		JSONObject known = AppDriver.signIn(mobile, 2);
		BaseInfo.doExitLogin(RuntimeEnvironment.getApplication());
		LoginActivity login = openLogin();
		((EditText) login.findViewById(R.id.edt_phone)).setText(mobile);
		login.findViewById(R.id.btn_get_code).performClick();
		// The code button disables itself once the code request has gone out, so waiting on that
		// replaces a fixed delay.
		AppDriver.waitUntil("the code", () -> !login.findViewById(R.id.btn_get_code).isEnabled());
		assertEquals(login.getString(R.string.tips_get_code), toast());
		// While the countdown runs, the button shows a number of seconds ending in "s".
		assertTrue(login.btn_get_code.getText().toString().endsWith("s"));
		((EditText) login.findViewById(R.id.edt_code)).setText(AppDriver.smsCode(mobile));
		login.findViewById(R.id.btn_login).performClick();
		untilHome();
		MainActivity main = (MainActivity) app.top();
		assertEquals(login.getString(R.string.tips_login_success), toast());
		String token = BaseInfo.getPp_token(main);
		// The token the app stored must name the same account on the server as the one signIn
		// created.
		assertEquals(known.getString("id"), AppDriver.post("/user/me", token).getJSONObject("data").getString("id"));
		assertEquals(known.getString("id"), BaseInfo.me.getId());
		// analytics hears of the account by its id, not by the session token
		assertTrue(ShadowLog.getLogsForTag("MobclickAgent").stream().anyMatch(l -> l.msg.equals("onProfileSignIn " + known.getString("id"))));
		// The welcome screen's static instance is cleared once a login reaches home.
		assertNull(WelcomeActivity.instance);
		// The IM token is saved to preferences with an "im-" prefix.
		assertTrue(PreferencesHelper.getStringAttr(main, PreferencesHelper.KEY_IM_TOKEN, "").startsWith("im-"));
		assertTrue(BaseInfo.isIMLogin);
		// Home enables its store entries only after its own data has loaded.
		AppDriver.waitUntil("the store entries", () -> main.findViewById(R.id.layout_store_manager).isEnabled());
	}

	@Test
	public void loginChecksThePhoneTheCodeAndShowsTheServersMessage() {
		LoginActivity login = openLogin();
		// Seven digits are too short for a phone number, so both the login and the code request
		// are refused locally with the same toast.
		login.edt_phone.setText("1390000");
		login.edt_code.setText("1234");
		login.btn_login.performClick();
		assertEquals(login.getString(R.string.tips_phone_error), toast());
		login.btn_get_code.performClick();
		assertEquals(login.getString(R.string.tips_phone_error), toast());
		// The code button stays disabled while the number is invalid; typing a valid number alone
		// enables it again.
		assertFalse(login.btn_get_code.isEnabled());
		login.edt_phone.setText("13900000012");
		assertTrue(login.btn_get_code.isEnabled());
		// A three-digit code is refused locally before anything is sent.
		login.edt_code.setText("123");
		login.btn_login.performClick();
		assertEquals(login.getString(R.string.tips_code_error), toast());
		login.btn_get_code.performClick();
		AppDriver.waitUntil("the code", () -> !login.btn_get_code.isEnabled());
		String code = AppDriver.smsCode("13900000012");
		// Picks whichever of 0000 and 1111 is not the real code, so the code sent is always wrong.
		login.edt_code.setText(code.equals("0000") ? "1111" : "0000");
		login.btn_login.performClick();
		// The login shows the server's own message text as it came.
		AppDriver.waitUntil("the server's message", () -> toast().equals("验证码错误"));
		assertFalse(BaseInfo.isLogin(login));
		// A failed login leaves the login form on top, and back still reaches the welcome pages.
		assertTrue(app.follow() instanceof LoginActivity);
		assertTrue(app.back() instanceof WelcomeActivity);
		assertCountdownStopped(login.btn_get_code);
	}

	@Test
	public void weChatLoginBindsAPhoneThenLogsIntoIm() {
		LoginActivity login = openLogin();
		// The account exists as soon as the WeChat login returns, before any phone is bound.
		AppDriver.tap(login.img_wechat);
		AppDriver.waitUntil("the bind phone screen", () -> app.follow() instanceof BindPhoneActivity);
		BindPhoneActivity bind = (BindPhoneActivity) app.top();
		String token = BaseInfo.getPp_token(bind);
		JSONObject me = AppDriver.post("/user/me", token).getJSONObject("data");
		// The server names the new account with the text shown here.
		assertEquals("微信用户", me.getString("name"));
		String mobile = "13900000013";
		((EditText) bind.findViewById(R.id.edt_phone)).setText(mobile);
		bind.findViewById(R.id.btn_get_code).performClick();
		AppDriver.waitUntil("the code", () -> !bind.findViewById(R.id.btn_get_code).isEnabled());
		((EditText) bind.findViewById(R.id.edt_code)).setText(AppDriver.smsCode(mobile));
		bind.findViewById(R.id.btn_submit).performClick();
		// home comes back and sends the user, who has no store type yet, on to choose one
		AppDriver.waitUntil("the home screen", () -> app.follow() instanceof ChooseStoreTypeActivity);
		assertTrue(MainActivity.instance != null && !MainActivity.instance.isFinishing());
		assertTrue(BaseInfo.isIMLogin);
		// The bound number is stored under the phone_default preference.
		assertEquals(mobile, PreferencesHelper.getStringAttr(bind, "phone_default", null));
		assertCountdownStopped(bind.btn_get_code);
		// the gender WeChat gave shows in the person's base info
		AppDriver.post("/shop/apply/type", token, "type", "2");
		Activity info = app.launch(PersonBaseInfoActivity.class);
		AppDriver.waitUntil("the base info", () -> info.findViewById(R.id.btn_base_info).isEnabled());
		String rows = StoreJobsTest.allText(info.findViewById(R.id.layout_base_info));
		// Rows come back from StoreJobsTest.allText joined by "|", so the first row must be the
		// gender label and then the man label.
		assertTrue(rows, rows.startsWith(info.getString(R.string.gender) + "|" + info.getString(R.string.gender_man) + "|"));
		// the phone now logs into the same account
		String t = AppDriver.post("/login/code", null, "mobile", mobile).getJSONObject("data").getString("token");
		assertEquals(me.getString("id"), AppDriver.post("/login/verify", null, "mobile", mobile, "code",
				AppDriver.smsCode(mobile), "token", t).getJSONObject("data").getString("id"));
	}

	@Test
	public void aPlatformWithNoUserFailsAndARefusedBindingLogsOut() throws Exception {
		// Writes a user file in properties format with SinaWeibo entries only, so QQ has no user
		// to log in with.
		File users = File.createTempFile("sharesdk", ".properties");
		users.deleteOnExit();
		Files.write(users.toPath(), ("SinaWeibo.userId=w-9001\nSinaWeibo.nickname=wb\nSinaWeibo.gender=f\n"
				+ "SinaWeibo.profile_image_url=http://127.0.0.1/avatar/w.png\n").getBytes(StandardCharsets.UTF_8));
		// The login SDK is pointed at the file through this system property, which tearDown
		// clears.
		System.setProperty("sharesdk.users", users.getPath());
		LoginActivity login = openLogin();
		AppDriver.tap(login.img_qq);
		// The error toast fills the platform name QQ into its placeholder; idle20ms runs first on
		// each check so the delayed toast can appear.
		AppDriver.waitUntil("the error", () -> idle20ms() && toast().equals(login.getString(R.string.tips_login_3rd_error, "QQ")));
		assertFalse(BaseInfo.isLogin(login));
		AppDriver.tap(login.img_weibo);
		AppDriver.waitUntil("the bind phone screen", () -> app.follow() instanceof BindPhoneActivity);
		// The avatar given in the user file reaches the server's account.
		assertEquals("http://127.0.0.1/avatar/w.png", AppDriver.post("/user/me", BaseInfo.getPp_token(login))
				.getJSONObject("data").getString("avatar"));
		// Leaving the bind screen by back refuses the binding: the app shows an error, logs out
		// and leaves IM.
		Activity top = app.back();
		assertTrue(top instanceof LoginActivity);
		assertEquals(login.getString(R.string.tips_login_bind_phone_error), toast());
		assertFalse(BaseInfo.isLogin(login));
		assertFalse(BaseInfo.isIMLogin);
	}
}
