/*
 * Drives the wallet screens end to end under Robolectric. Each test signs in a user with a phone
 * number of its own, and the static helpers seed accounts and withdrawals directly at the server.
 * The test then opens WalletActivity and walks its entries with clicks, typed text and simulated
 * touches, checking what the screens show against what /wallet/info returns. The instance helpers
 * act on app.top() and hand back app.follow(), so each click evaluates to the screen it leads to.
 * setUp resets the two preferences that outlive a test, and keypads gathers every pay-password
 * popup so the popups can be checked after their screens close.
 */
package com.ixtelor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.base.BaseInfo;
import com.base.utils.PreferencesHelper;
import com.ixtelor.app.activity.BindPhoneActivity;
import com.ixtelor.app.activity.PayPasswordEditActivity;
import com.ixtelor.app.activity.ReportDetailActivity;
import com.ixtelor.app.activity.WalletAccountCodeActivity;
import com.ixtelor.app.activity.WalletAccountManagerActivity;
import com.ixtelor.app.activity.WalletActivity;
import com.ixtelor.app.activity.WalletWithdrawalsActivity;
import com.ixtelor.app.activity.WalletWithdrawalsStatementActivity;
import com.view.wheelview.WheelView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The wallet's jobs: balance, monthly report, statement, withdrawal, accounts, pay password. */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {

	/**
	 * Shared by every helper below: launch opens the wallet, top gives the screen clicks act on,
	 * and follow and back give the screen that results.
	 */
	private final AppDriver app = new AppDriver();
	private final Application ctx = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		AppDriver.prepare();
		// PreferencesHelper keeps the first test's preferences for the whole JVM
		PreferencesHelper.setStringAttr(ctx, "phone_default", null);
		// With the statement not yet accepted, the withdrawals entry opens the statement screen
		// first. Tests that want the withdrawal form straight away set this to true.
		PreferencesHelper.setBooleanAttr(ctx, "is_accept_statement", false);
	}

	/** A user signed in by phone; LoginActivity also keeps the phone as "phone_default". */
	private String user(String mobile) {
		// The pp_token from the sign-in answer is the token passed to every later AppDriver.post
		// for this user.
		String token = AppDriver.signIn(mobile, 2).getString("pp_token");
		PreferencesHelper.setStringAttr(ctx, "phone_default", mobile);
		return token;
	}

	/** An account added at the server (1 alipay, 2 bank card) with the code the phone got. */
	private static void account(String token, String mobile, int type, String account) {
		// Every account change pairs a mobile_token from /wallet/mobileCode with the SMS code read
		// afterwards, so the code belongs to this very request.
		String t = AppDriver.post("/wallet/mobileCode", token).getJSONObject("data").getString("token");
		String code = AppDriver.smsCode(mobile);
		if (type == 1) {
			AppDriver.post("/wallet/addAlipayAccount", token, "mobile_token", t, "mobile_code", code, "name", "张三", "account", account);
		} else {
			// A bank account also needs bank_id, which /wallet/accountBank resolves from the card
			// number before the add request is sent.
			AppDriver.post("/wallet/addBankAccount", token, "mobile_token", t, "mobile_code", code, "name", "张三", "number", account,
					"bank_id", AppDriver.post("/wallet/accountBank", token, "number", account).getJSONObject("data").getString("id"));
		}
	}

	/** A withdrawal made at the server to the user's first account. */
	private static void withdraw(String token, String mobile, int amount) {
		// The withdrawal always goes to the account the server lists first. Each call asks for its
		// own mobile token and code, so the eleven withdrawals in the report test make eleven code
		// round trips.
		String id = info(token).getJSONArray("accounts").getJSONObject(0).getString("id");
		String t = AppDriver.post("/wallet/mobileCode", token).getJSONObject("data").getString("token");
		AppDriver.post("/wallet/withdraw", token, "mobile_token", t, "mobile_code", AppDriver.smsCode(mobile), "amount", "" + amount, "account_id", id);
	}

	private static JSONObject info(String token) {
		return AppDriver.post("/wallet/info", token).getJSONObject("data");
	}

	/** The wallet as MainActivity's income entry opens it, once its balance has loaded. */
	private WalletActivity wallet() {
		WalletActivity w = (WalletActivity) app.launch(WalletActivity.class);
		// layout_pwd turning enabled marks the balance as loaded. Assertions on tv_money right
		// after wallet() depend on this wait.
		AppDriver.waitUntil("the wallet", () -> w.findViewById(R.id.layout_pwd).isEnabled());
		return w;
	}

	/**
	 * Returns the screen that follow reports. That is the newly opened screen when the tap started
	 * one, or the same screen when it only showed a dialog, as the checks app.follow() == wd rely
	 * on.
	 */
	private Activity click(int id) {
		app.top().findViewById(id).performClick();
		return app.follow();
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String dialog() {
		// Reads tv_content, so only the app's dialogs built with that view can be read this way.
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString();
	}

	private static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** On the code screen: asks for the SMS code, types the one the phone got and submits it. */
	private Activity enterCode(String mobile) {
		Activity code = app.top();
		code.findViewById(R.id.btn_get_code).performClick();
		// The wait ends once the button's label turns into a seconds count such as 60s, which the
		// pattern \d+s matches. Only then is the code typed.
		AppDriver.waitUntil("the code sent", () -> text(code, R.id.btn_get_code).matches("\\d+s"));
		type(code, R.id.edt_code, AppDriver.smsCode(mobile));
		code.findViewById(R.id.btn_submit).performClick();
		// Waits until follow reports a screen other than the code screen, then returns whatever is
		// on top.
		AppDriver.waitUntil("the code accepted", () -> app.follow() != code);
		return app.top();
	}

	private static ListView list(Activity a, int id) {
		return a.findViewById(id);
	}

	@Test
	public void theWalletShowsTheServersBalanceAndOpensItsEntries() {
		user("13900001301");
		WalletActivity w = wallet();
		// A fresh user starts at 2000, which matches the report test's income of 1200 + 800 when
		// both fall in the current month.
		assertEquals("¥2000", text(w, R.id.tv_money));
		assertEquals(w.getString(R.string.title_wallet_set_pwd), text(w, R.id.tv_title_pwd));
		// entries[i] must open screens[i], and back must return to the wallet before the next tap,
		// since click acts on the top screen. layout_withdrawals opens the statement because setUp
		// cleared is_accept_statement.
		int[] entries = {R.id.layout_wallet_detail, R.id.layout_withdrawals, R.id.layout_pwd, R.id.layout_account_manager};
		Class<?>[] screens = {ReportDetailActivity.class, WalletWithdrawalsStatementActivity.class,
				PayPasswordEditActivity.class, WalletAccountManagerActivity.class};
		for (int i = 0; i < entries.length; i++) {
			assertTrue(screens[i].getSimpleName(), screens[i].isInstance(click(entries[i])));
			assertTrue(app.back() instanceof WalletActivity);
		}
	}

	/** A finger pulls the view down; the header moves without animation (the looper's clock stands still). */
	private static void pull(PtrFrameLayout ptr) {
		// Zero close durations let the header return without waiting on an animation. The idle
		// flushes pending work before the gesture starts.
		ptr.setDurationToClose(0);
		ptr.setDurationToCloseHeader(0);
		shadowOf(Looper.getMainLooper()).idle();
		// All events share the single timestamp t.
		long t = SystemClock.uptimeMillis();
		ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		// Thirty moves of 20 px from y 120 to y 700 end 600 px below the down point at y 100.
		for (int y = 120; y <= 700; y += 20) ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
		ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 700, 0));
	}

	@Test
	public void theMonthlyReportShowsTheMonthByPagesAndAnotherMonthFromTheWheel() throws Exception {
		String mobile = "13900001302", token = user(mobile);
		account(token, mobile, 1, "rp@ixt.cn");
		for (int i = 0; i < 11; i++) withdraw(token, mobile, 10);
		LocalDate now = LocalDate.now();
		// Income counts 1200 from three days back and 800 from one day back, but only when those
		// days fall in the current month. On the 2nd, for example, three days back is last month
		// and one day back is the 1st, so income is 800.
		int income = (now.minusDays(3).getMonth() == now.getMonth() ? 1200 : 0) + (now.minusDays(1).getMonth() == now.getMonth() ? 800 : 0);
		// The eleven withdrawals plus one row per income counted: 2000 means both rows, 0 means
		// none, and either 1200 or 800 alone adds one row, giving 12.
		int entries = 11 + (income == 2000 ? 2 : income == 0 ? 0 : 1);

		wallet();
		Activity r = click(R.id.layout_wallet_detail);
		ListView lv = list(r, R.id.lv_report);
		// The first page holds at least 10 rows, so with 12 or 13 rows in all some remain for page
		// 2.
		AppDriver.waitUntil("page 1", () -> lv.getAdapter().getCount() >= 10);
		assertEquals("" + income, text(r, R.id.tv_income_amount));
		// 110 is the eleven withdrawals of 10.
		assertEquals("110", text(r, R.id.tv_pay_amount));
		assertEquals("" + now.getYear(), text(r, R.id.tv_year));

		// the user flings to the list's end: the next page is appended
		lv.setSelection(lv.getCount() - 1);
		AppDriver.waitUntil("the list at its end", () -> lv.getLastVisiblePosition() >= lv.getCount() - 2);
		// reportScrollStateChange is not public, so it is reached by reflection. It sends FLING
		// then IDLE to the list's scroll listener, which setSelection alone does not do; the
		// listener then sees a scroll ending at the list's end.
		java.lang.reflect.Method state = AbsListView.class.getDeclaredMethod("reportScrollStateChange", int.class);
		state.setAccessible(true);
		state.invoke(lv, AbsListView.OnScrollListener.SCROLL_STATE_FLING);
		state.invoke(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// The count must equal entries exactly, so page 2 is appended after page 1 rather than
		// replacing it.
		AppDriver.waitUntil("page 2", () -> lv.getAdapter().getCount() == entries);

		// a withdrawal made elsewhere shows after pull to refresh
		withdraw(token, mobile, 5);
		// The list is moved back to its top so the pull starts there.
		lv.setSelection(0);
		pull(r.findViewById(R.id.layout_update));
		// 115 is 110 plus the new withdrawal of 5.
		AppDriver.waitUntil("the refresh", () -> text(r, R.id.tv_pay_amount).equals("115"));
		// The refresh reloads only the first page, so the count falls back from entries to 10.
		assertEquals(10, lv.getAdapter().getCount());

		// the same month a year before, picked on the wheel, has nothing
		r.findViewById(R.id.layout_time).performClick();
		WheelView year = ShadowDialog.getLatestDialog().findViewById(R.id.wv_content_1);
		// Moves the year wheel one step back, leaving the month as it is; btn_left then applies
		// the choice.
		year.setCurrentItem(year.getCurrentItem() - 1);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_left).performClick();
		AppDriver.waitUntil("last year's month", () -> lv.getAdapter().getCount() == 0);
		assertEquals("" + (now.getYear() - 1), text(r, R.id.tv_year));
		assertEquals("0", text(r, R.id.tv_income_amount));
		assertEquals("0", text(r, R.id.tv_pay_amount));
	}

	@Test
	public void theStatementFromTheServerIsAcceptedAfterItsCountdownThenWithdrawalOpensDirectly() throws Exception {
		String mobile = "13900001303", token = user(mobile);
		account(token, mobile, 1, "st@ixt.cn");
		wallet();
		Activity s = click(R.id.layout_withdrawals);
		WebView wb = s.findViewById(R.id.wb_content);
		// The statement must come from BaseInfo.URL_WITHDRAW_STATEMENT. The page is then fetched
		// for real, so this test needs the server to be reachable.
		String url = shadowOf(wb).getLastLoadedUrl();
		assertEquals(BaseInfo.URL_WITHDRAW_STATEMENT, url);
		try (InputStream in = new URL(url).openStream()) {
			assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("提现"));
		}
		// The WebView runs no page here, so onPageFinished is called by hand. The accept countdown
		// checked below starts from it.
		shadowOf(wb).getWebViewClient().onPageFinished(wb, url);
		// the page's phone link on a device without a dialer
		shadowOf(ctx).checkActivities(true);
		assertTrue(shadowOf(wb).getWebViewClient().shouldOverrideUrlLoading(wb, "tel:4000000000"));
		assertEquals(ctx.getString(R.string.call_phone_error), toast());
		View accept = s.findViewById(R.id.btn_accept);
		assertFalse(accept.isEnabled());
		// Advancing the main looper 5 s runs the countdown to its end, which enables accept.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertTrue(accept.isEnabled());
		accept.performClick();
		assertTrue(app.follow() instanceof WalletWithdrawalsActivity);
		assertTrue(app.back() instanceof WalletActivity);
		// The acceptance is remembered, so tapping the entry again opens the withdrawal form
		// without the statement.
		assertTrue(click(R.id.layout_withdrawals) instanceof WalletWithdrawalsActivity);
	}

	@Test
	public void aStatementThatFailsToLoadSaysSoUntilTheUserClosesIt() {
		user("13900001311");
		wallet();
		Activity s = click(R.id.layout_withdrawals);
		WebView wb = s.findViewById(R.id.wb_content);
		String url = shadowOf(wb).getLastLoadedUrl();
		// Error first, then finished, as a WebView reports a failed load. The finished callback
		// must not replace the error dialog checked below.
		shadowOf(wb).getWebViewClient().onReceivedError(wb, WebViewClient.ERROR_CONNECT, "net::ERR_CONNECTION_REFUSED", url);
		shadowOf(wb).getWebViewClient().onPageFinished(wb, url);
		assertTrue(app.follow() == s);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(s.getString(R.string.loading_error), dialog());
		// btn_left on the error dialog closes the statement screen and returns to the wallet.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_left).performClick();
		assertTrue(app.follow() instanceof WalletActivity);
		// the accept countdown the page's end started stops with the screen
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertFalse(s.findViewById(R.id.btn_accept).isEnabled());
	}

	@Test
	public void aWithdrawalToTheChosenAccountLowersTheBalanceAndShowsInTheReport() {
		String mobile = "13900001304", token = user(mobile);
		account(token, mobile, 1, "wd@ixt.cn");
		account(token, mobile, 2, "6222021234567890");
		// Marks the statement as accepted so the withdrawals entry opens the form directly.
		PreferencesHelper.setBooleanAttr(ctx, "is_accept_statement", true);
		wallet();
		Activity wd = click(R.id.layout_withdrawals);
		ListView lv = list(wd, R.id.lv_content);
		// Position 1 is the second account, the bank card. The report row checked at the end names
		// that card, which shows the chosen account got the money and not the first one.
		lv.performItemClick(lv.getAdapter().getView(1, null, lv), 1, 1);
		type(wd, R.id.edt_money, "300");
		wd.findViewById(R.id.btn_submit).performClick();
		Activity code = app.follow();
		assertTrue(code instanceof WalletAccountCodeActivity);
		// Once the code is accepted, the code screen closes back to the form, which then shows the
		// success dialog.
		assertTrue(enterCode(mobile) == wd);
		// the code's countdown stops with the screen
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		assertFalse(code.findViewById(R.id.btn_get_code).isEnabled());
		assertEquals(wd.getString(R.string.tips_wallet_withdrawals_success), dialog());
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_left).performClick();
		Activity w = app.follow();
		// 2000 − 300 = 1700.
		AppDriver.waitUntil("the new balance", () -> text(w, R.id.tv_money).equals("¥1700"));

		Activity r = click(R.id.layout_wallet_detail);
		ListView logs = list(r, R.id.lv_report);
		AppDriver.waitUntil("the report", () -> logs.getAdapter().getCount() > 0);
		View row = logs.getAdapter().getView(0, null, logs);
		assertEquals("提现到6222021234567890", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
		assertEquals("300", ((TextView) row.findViewById(R.id.tv_amount)).getText().toString());
	}

	@Test
	public void theAmountIsCheckedForEmptyZeroTheLimitAndTheBalanceEachWithItsDialog() {
		String mobile = "13900001305", token = user(mobile);
		account(token, mobile, 1, "ck@ixt.cn");
		// Withdrawing 1500 leaves 500 available, which the final server check confirms.
		withdraw(token, mobile, 1500);
		PreferencesHelper.setBooleanAttr(ctx, "is_accept_statement", true);
		wallet();
		Activity wd = click(R.id.layout_withdrawals);
		// Each case is the typed text, the expected dialog and the field's text afterwards. For
		// example, 501 exceeds the 500 available, so the field is set back to 500, while 900 and
		// the eleven-digit number hit the limit and become 800.
		Object[][] cases = {{"", R.string.tips_wallet_withdrawals_money_null, ""},
				{"0", R.string.tips_wallet_withdrawals_money_zero, ""},
				{"900", R.string.tips_wallet_withdrawals_money_max, "800"},
				{"501", R.string.tips_wallet_withdrawals_money_avaiable, "500"},
				{"12345678901", R.string.tips_wallet_withdrawals_money_max, "800"},
				{"1.5", R.string.tips_wallet_withdrawals_money_null, "1.5"}};
		for (Object[] c : cases) {
			type(wd, R.id.edt_money, (String) c[0]);
			wd.findViewById(R.id.btn_submit).performClick();
			assertEquals(wd.getString((Integer) c[1]), dialog());
			assertEquals(c[2], text(wd, R.id.edt_money));
			// No case leaves the form.
			assertTrue(app.follow() == wd);
			// Dismissed so only one dialog is open when the next case reads the latest.
			ShadowDialog.getLatestDialog().dismiss();
		}
		// None of the rejected amounts reached the server.
		assertEquals(500, info(token).getIntValue("available"));
	}

	@Test
	public void removingAnAccountAsksThenShowsTheServersListWithItsAddRow() {
		String mobile = "13900001306", token = user(mobile);
		account(token, mobile, 1, "rm@ixt.cn");
		account(token, mobile, 2, "6217001234567890");
		wallet();
		Activity m = click(R.id.layout_account_manager);
		ListView lv = list(m, R.id.lv);
		// With one account of each type, both add rows stay hidden.
		assertEquals(2, lv.getAdapter().getCount());
		assertEquals(View.GONE, m.findViewById(R.id.layout_add_alipay).getVisibility());
		assertEquals(View.GONE, m.findViewById(R.id.layout_add_bank).getVisibility());
		// Row 0 is the alipay account: the toast names it, and the account left has type_id 2.
		lv.getAdapter().getView(0, null, lv).findViewById(R.id.tv_delete).performClick();
		assertEquals(m.getString(R.string.tips_wallet_account_manager_delete), dialog());
		// btn_right confirms the delete.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
		AppDriver.waitUntil("the server's list", () -> lv.getAdapter().getCount() == 1);
		assertEquals("已删除账户 rm@ixt.cn", toast());
		assertEquals(View.VISIBLE, m.findViewById(R.id.layout_add_alipay).getVisibility());
		assertEquals(View.GONE, m.findViewById(R.id.layout_add_bank).getVisibility());
		JSONArray left = info(token).getJSONArray("accounts");
		assertEquals(1, left.size());
		assertEquals(2, left.getJSONObject(0).getIntValue("type_id"));
	}

	@Test
	public void aBankCardIsLookedUpFromItsNumberAndAddedWithTheSmsCode() {
		String mobile = "13900001307", token = user(mobile);
		wallet();
		Activity m = click(R.id.layout_account_manager);
		Activity add = click(R.id.layout_add_bank);
		type(add, R.id.edt_account, "6225881234567890");
		// The bank label is filled by a lookup made from the typed card number.
		AppDriver.waitUntil("the bank", () -> text(add, R.id.tv_bank).equals("招商银行 一卡通"));
		// each keystroke in either field looks the bank up again: the label is blanked so the
		// second lookup is seen back before submit
		((TextView) add.findViewById(R.id.tv_bank)).setText(null);
		type(add, R.id.edt_account_2, "6225881234567890");
		AppDriver.waitUntil("the bank again", () -> text(add, R.id.tv_bank).equals("招商银行 一卡通"));
		type(add, R.id.edt_name, "李四");
		type(add, R.id.edt_name_2, "李四");
		add.findViewById(R.id.btn_submit).performClick();
		AppDriver.waitUntil("the code screen", () -> app.follow() instanceof WalletAccountCodeActivity);
		// After the code, the flow returns to the manager screen m, skipping the add form.
		assertEquals(m, enterCode(mobile));
		assertEquals("银行卡账户添加成功", toast());
		ListView lv = list(m, R.id.lv);
		AppDriver.waitUntil("the new account", () -> lv.getAdapter().getCount() == 1);
		// With a bank account present, the add-bank row hides again.
		assertEquals(View.GONE, m.findViewById(R.id.layout_add_bank).getVisibility());
		JSONObject a = info(token).getJSONArray("accounts").getJSONObject(0);
		assertEquals("6225881234567890", a.getString("account"));
		assertEquals("李四", a.getString("name"));
	}

	@Test
	public void aBankCardSubmittedWhileItsLookupsAreOutOpensOneCodeScreen() {
		user("13900001312");
		wallet();
		click(R.id.layout_account_manager);
		Activity add = click(R.id.layout_add_bank);
		type(add, R.id.edt_name, "李四");
		type(add, R.id.edt_name_2, "李四");
		type(add, R.id.edt_account, "6225881234567890");
		type(add, R.id.edt_account_2, "6225881234567890");
		// Submitting while both lookups are still out must open a single code screen: back lands
		// on the form at once, with no second code screen beneath.
		assertTrue(click(R.id.btn_submit) instanceof WalletAccountCodeActivity);
		assertTrue(app.back() == add);
	}

	@Test
	public void withNoBoundPhoneAddingAlipayBindsOneFirst() throws Exception {
		// A third-party sign-in yields a user with no bound phone. Its token and profile are
		// installed through BaseInfo because AppDriver.signIn is not used.
		JSONObject data = AppDriver.post("/login/3rd", null, "source", "wechat", "open_id", "job13", "name", "微信用户")
				.getJSONObject("data");
		String token = data.getString("pp_token"), mobile = "13900001308";
		BaseInfo.setPp_token(ctx, token);
		BaseInfo.setMe(ctx, new org.json.JSONObject(data.toJSONString()));
		wallet();
		click(R.id.layout_account_manager);
		Activity add = click(R.id.layout_add_alipay);
		type(add, R.id.edt_account, "nb@ixt.cn");
		type(add, R.id.edt_account_2, "nb@ixt.cn");
		type(add, R.id.edt_name, "王五");
		type(add, R.id.edt_name_2, "王五");
		// With no phone bound, submit opens BindPhoneActivity instead of the code screen.
		Activity bind = click(R.id.btn_submit);
		assertTrue(bind instanceof BindPhoneActivity);
		type(bind, R.id.edt_phone, mobile);
		// Binding returns to the add form, which must be submitted again.
		assertEquals(add, enterCode(mobile));
		Activity code = click(R.id.btn_submit);
		assertTrue(code instanceof WalletAccountCodeActivity);
		// The code screen names the newly bound phone, masked to its first three and last four
		// digits.
		assertEquals(code.getString(R.string.tips_wallet_account_code_send, "139****1308"), text(code, R.id.tv_content));
		enterCode(mobile);
		assertEquals("支付宝账户添加成功", toast());
		// Both the server and the reloaded list are polled, because the list is refreshed
		// asynchronously.
		AppDriver.waitUntil("the new account", () -> info(token).getJSONArray("accounts").size() == 1
				&& list(app.top(), R.id.lv).getAdapter().getCount() == 1);
	}

	@Test
	public void theAccountFormAndTheCodeScreenCheckWhatIsTyped() {
		String mobile = "13900001309", token = user(mobile);
		wallet();
		click(R.id.layout_account_manager);
		Activity add = click(R.id.layout_add_alipay);
		type(add, R.id.edt_account, "ck@ixt.cn");
		type(add, R.id.edt_account_2, "ck@ixt.com");
		// Submit stays disabled while the names are empty, yet performClick still runs its
		// listener, which is how the empty-field dialog is reached.
		assertFalse(add.findViewById(R.id.btn_submit).isEnabled());
		add.findViewById(R.id.btn_submit).performClick();
		assertEquals(add.getString(R.string.tips_wallet_account_add_error_null), dialog());
		type(add, R.id.edt_name, "赵六");
		type(add, R.id.edt_name_2, "赵七");
		// Submit enables once all four fields hold text, even when the pairs differ. The account
		// mismatch is reported before the name mismatch.
		assertTrue(add.findViewById(R.id.btn_submit).isEnabled());
		add.findViewById(R.id.btn_submit).performClick();
		assertEquals(add.getString(R.string.tips_wallet_account_add_error_account_diff), dialog());
		type(add, R.id.edt_account_2, "ck@ixt.cn");
		add.findViewById(R.id.btn_submit).performClick();
		assertEquals(add.getString(R.string.tips_wallet_account_add_error_name_diff), dialog());
		assertTrue(app.follow() == add);
		type(add, R.id.edt_name_2, "赵六");
		Activity code = click(R.id.btn_submit);
		code.findViewById(R.id.btn_get_code).performClick();
		AppDriver.waitUntil("the code sent", () -> text(code, R.id.btn_get_code).matches("\\d+s"));
		// wrong is whichever of 1111 and 2222 differs from the real code, so it can never match by
		// chance.
		String right = AppDriver.smsCode(mobile), wrong = right.equals("1111") ? "2222" : "1111";
		// Three digits keep submit disabled; the full four-digit wrong code enables it.
		type(code, R.id.edt_code, wrong.substring(1));
		assertFalse(code.findViewById(R.id.btn_submit).isEnabled());
		type(code, R.id.edt_code, wrong);
		code.findViewById(R.id.btn_submit).performClick();
		// The dialog may not exist until the server answers, hence the null check.
		AppDriver.waitUntil("the server's answer", () -> ShadowDialog.getLatestDialog() != null && "验证码错误".equals(dialog()));
		assertTrue(app.follow() == code);
		assertEquals(0, info(token).getJSONArray("accounts").size());
	}

	/**
	 * Every keypad popup that keypad() saw is collected here, then checked to be closed once the
	 * password flow ends.
	 */
	private final java.util.List<PopupWindow> keypads = new java.util.ArrayList<>();

	/** Types six digits on the pay-password keypad, which shuffles its keys. */
	private void keypad(String digits) {
		// The 20 ms lets the posted popup appear before it is looked up.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		keypads.add(pop);
		for (char d : digits.toCharArray()) {
			// Keys are shuffled, so each digit is found by scanning every key id for the label
			// that matches.
			for (int id : BaseInfo.key_board_list) {
				TextView key = pop.getContentView().findViewById(id);
				if (key.getText().toString().equals("" + d)) key.performClick();
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** From the wallet: the code, then the password twice; returns the wallet afterwards. */
	private Activity setPassword(String mobile, String first, String second) {
		Activity p = click(R.id.layout_pwd);
		p.findViewById(R.id.btn_get_code).performClick();
		AppDriver.waitUntil("the code sent", () -> text(p, R.id.btn_get_code).matches("\\d+s"));
		type(p, R.id.edt_code, AppDriver.smsCode(mobile));
		p.findViewById(R.id.btn_submit).performClick();
		keypad(first);
		keypad(second);
		// Ends on either outcome: the screen finishing after two equal entries, or the mismatch
		// dialog after two different ones.
		AppDriver.waitUntil("the password set", () -> p.isFinishing() || ShadowDialog.getLatestDialog().isShowing()
				&& dialog().equals(p.getString(R.string.tips_pay_password_edit_password_same_error)));
		return app.follow();
	}

	@Test
	public void thePayPasswordIsSetWithTheCodeAndTwoEqualEntriesThenTheWalletOffersToChangeIt() {
		String mobile = "13900001310", token = user(mobile);
		WalletActivity w = wallet();
		// Mismatched entries keep the screen open and leave the server without a password.
		Activity p = setPassword(mobile, "123456", "123457");
		assertTrue(p instanceof PayPasswordEditActivity);
		assertFalse(info(token).getBooleanValue("has_password"));
		app.back();
		// the code's countdown stops with the screen
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		assertFalse(p.findViewById(R.id.btn_get_code).isEnabled());
		// Equal entries close the screen back to the wallet.
		assertTrue(setPassword(mobile, "246810", "246810") == w);
		for (PopupWindow k : keypads) assertFalse("no keypad outlives its screen", k.isShowing());
		assertEquals(ctx.getString(R.string.tips_pay_password_edit_set_success), toast());
		assertTrue(info(token).getBooleanValue("has_password"));
		// Once a password exists, the wallet's entry is retitled for changing it.
		AppDriver.waitUntil("change", () -> text(w, R.id.tv_title_pwd).equals(w.getString(R.string.title_wallet_update_pwd)));
		Activity p2 = click(R.id.layout_pwd);
		assertEquals(w.getString(R.string.title_pay_password_edit_update), ((TextView) p2.findViewById(R.id.tv_title)).getText());
		app.back();
		// Setting a password again counts as a change and toasts update_success.
		assertTrue(setPassword(mobile, "135790", "135790") == w);
		assertEquals(ctx.getString(R.string.tips_pay_password_edit_update_success), toast());
	}
}
