/*
 * Drives the store screens end to end against the server that AppDriver.signIn and AppDriver.post
 * reach. Each test signs in its own phone number and walks the screens by clicking views and
 * taking the next activity from the driver. It then checks both the UI and a fresh /shop/state
 * read from the server. Shared helpers reach the store hub from the home screen, read texts, press
 * dialog buttons and search view trees. setUp runs AppDriver.prepare before every test.
 */
package com.ixtelor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.base.BaseInfo;
import com.ixtelor.app.activity.ChooseStoreTypeActivity;
import com.ixtelor.app.activity.MainActivity;
import com.ixtelor.app.activity.PersonBaseInfoActivity;
import com.ixtelor.app.activity.PersonDepthInfoActivity;
import com.ixtelor.app.activity.PublishServiceActivity;
import com.ixtelor.app.activity.ServiceStatusActivity;
import com.ixtelor.app.activity.StoreManagerActivity;
import com.ixtelor.app.activity.SuperBrowserActivity;

import java.io.File;
import java.io.FileOutputStream;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Jobs 1-3 of the store: the hub, choosing the store type, opening and closing the store. */
@RunWith(RobolectricTestRunner.class)
public class StoreJobsTest {

	@Before
	public void setUp() {
		AppDriver.prepare();
	}

	/** Opens the home screen, waits for the store from the server and taps the store entry. */
	static StoreManagerActivity hub(AppDriver d) {
		MainActivity main = (MainActivity) d.launch(MainActivity.class);
		// Holds the tap until the store entry is enabled, which is the sign the store has come
		// from the server.
		AppDriver.waitUntil("the store entries", () -> main.findViewById(R.id.layout_store_manager).isEnabled());
		main.findViewById(R.id.layout_store_manager).performClick();
		return (StoreManagerActivity) d.follow();
	}

	/**
	 * Throws ClassCastException if the id names a view that is not a TextView, and
	 * NullPointerException if the screen has no such view.
	 */
	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static void dialogButton(int id) {
		// Uses the newest dialog Robolectric recorded and asserts it is still showing, so a dialog
		// that has already closed is never pressed.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(id).performClick();
	}

	@Test
	public void theHubShowsTheServersStoreOpensItsRowsAndChangesTheAvatar() throws Exception {
		String token = AppDriver.signIn("13810000001", 2).getString("pp_token");
		// Closing the shop at the server before the hub opens makes the expected store-state text
		// the not-open string.
		AppDriver.post("/shop/close", token);
		AppDriver d = new AppDriver();
		StoreManagerActivity hub = hub(d);
		assertEquals(hub.getString(R.string.tips_shop_open_no), text(hub, R.id.tv_store_state));
		assertEquals(hub.getString(R.string.tips_shop_status_4), text(hub, R.id.tv_iden_state));
		assertEquals(hub.getString(R.string.tips_shop_base_info_status_incomplete), text(hub, R.id.tv_base_info_state));

		// rows and screens are parallel arrays: row i must open screens[i], and going back must
		// return to the same hub instance each time.
		int[] rows = {R.id.layout_base_info, R.id.layout_depth_info, R.id.layout_store_status};
		Class<?>[] screens = {PersonBaseInfoActivity.class, PersonDepthInfoActivity.class, ServiceStatusActivity.class};
		for (int i = 0; i < rows.length; i++) {
			hub.findViewById(rows[i]).performClick();
			assertEquals(screens[i], d.follow().getClass());
			assertEquals(hub, d.back());
		}
		// The title bar's right button opens the browser, and its PreviewUrl extra must equal the
		// url field of the server state.
		AppDriver.tap(hub.getRight1());
		Activity web = d.follow();
		assertTrue(web instanceof SuperBrowserActivity);
		assertEquals(AppDriver.post("/shop/state", token).getJSONObject("data").getString("url"),
				web.getIntent().getBundleExtra("Bundle").getString("PreviewUrl"));
		d.back();

		// An 8x8 PNG in the public Pictures folder gives the image picker a file to list, and the
		// first row of that list is then clicked.
		File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		pictures.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(pictures, "avatar.png"))) {
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		hub.findViewById(R.id.img_avatar).performClick();
		MultiImageSelectorActivity picker = (MultiImageSelectorActivity) d.follow();
		ListView files = findList(picker.getWindow().getDecorView());
		files.performItemClick(null, 0, 0);
		// After the pick the driver is back on the hub, and the upload counts as done once the
		// success toast appears. The server avatar must then be non-empty and equal the cached
		// store avatar.
		assertEquals(hub, d.follow());
		AppDriver.waitUntil("the avatar", () -> hub.getString(R.string.tips_update_avatar_success).equals(ShadowToast.getTextOfLatestToast()));
		String avatar = AppDriver.post("/shop/state", token).getJSONObject("data").getString("avatar");
		assertFalse(avatar.isEmpty());
		assertEquals(avatar, BaseInfo.store.getAvatar());
	}

	/** No progress dialog showing: the screen's last call has its reply. */
	static boolean idle(Activity a) {
		// Reads the screen's private progress-dialog field by reflection; null counts as idle
		// because no dialog was ever created.
		Dialog p = ReflectionHelpers.getField(a, "mProgressDialog");
		return p == null || !p.isShowing();
	}

	/** The latest dialog's message; the dialog is then closed with its left button. */
	static String dialogText() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// Throws NullPointerException if the latest dialog has no tv_content view, such as a plain
		// progress dialog.
		String text = ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString();
		dialog.findViewById(R.id.btn_left).performClick();
		return text;
	}

	/** Every text the view shows, laid out first so that lists have their rows. */
	static String allText(android.view.View v) {
		// Measures at exactly 1080 pixels wide and at most 1920 high, then lays the view out at
		// that size from its current left and top, so that adapter-backed lists create their row
		// views before the walk.
		v.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
				android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.AT_MOST));
		v.layout(v.getLeft(), v.getTop(), v.getLeft() + 1080, v.getTop() + v.getMeasuredHeight());
		return texts(v);
	}

	static String texts(android.view.View v) {
		// A TextView ends the walk with its text followed by a '|' separator. Other groups join
		// their children's texts in child order, and a leaf that is not a TextView gives an empty
		// string.
		if (v instanceof TextView) return ((TextView) v).getText() + "|";
		StringBuilder b = new StringBuilder();
		if (v instanceof android.view.ViewGroup) {
			android.view.ViewGroup g = (android.view.ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) b.append(texts(g.getChildAt(i)));
		}
		return b.toString();
	}

	static ListView findList(android.view.View v) {
		// Depth-first search that returns the first ListView in child order, or null when the tree
		// has none.
		if (v instanceof ListView) return (ListView) v;
		if (v instanceof android.view.ViewGroup) {
			android.view.ViewGroup g = (android.view.ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				ListView l = findList(g.getChildAt(i));
				if (l != null) return l;
			}
		}
		return null;
	}

	@Test
	public void aNewUserChoosesTheStoreTypeAndNoSendsNothing() {
		// A user signed in with 0 is sent from the home screen straight to the store-type chooser,
		// so the launch result is cast to it.
		String token = AppDriver.signIn("13810000002", 0).getString("pp_token");
		AppDriver d = new AppDriver();
		ChooseStoreTypeActivity choose = (ChooseStoreTypeActivity) d.launch(MainActivity.class);
		choose.findViewById(R.id.choose_org_layout).performClick();
		// The left button declines the organisation type: its image must stay unchecked and the
		// server's type_id must stay 0.
		dialogButton(R.id.btn_left);
		d.follow();
		assertEquals(R.mipmap.icon_store_type_org_unchecked,
				shadowOf(((android.widget.ImageView) choose.findViewById(R.id.choose_org_img)).getDrawable()).getCreatedFromResId());
		assertEquals(0, AppDriver.post("/shop/state", token).getJSONObject("data").getIntValue("type_id"));

		choose.findViewById(R.id.choose_pre_layout).performClick();
		// The right button confirms the type. The chooser must then finish and hand over to the
		// publish screen, and type 2 must show in the server state, in the cached user and, once
		// the home screen refreshes, in the cached store.
		dialogButton(R.id.btn_right);
		AppDriver.waitUntil("the type sent", () -> choose.isFinishing());
		assertTrue(d.follow() instanceof PublishServiceActivity);
		assertEquals(2, AppDriver.post("/shop/state", token).getJSONObject("data").getIntValue("type_id"));
		assertEquals(2, BaseInfo.me.getType_id());
		AppDriver.waitUntil("the home refreshed", () -> BaseInfo.store.getType_id() == 2);
	}

	@Test
	public void theToggleShowsTheServersStateAndATapSendsIt() {
		String token = AppDriver.signIn("13810000003", 2).getString("pp_token");
		AppDriver d = new AppDriver();
		StoreManagerActivity hub = hub(d);
		// This store starts open, so the hub shows the open string and the toggle's private
		// toggleOn field is true.
		assertEquals(hub.getString(R.string.tips_shop_open_yes), text(hub, R.id.tv_store_state));
		hub.findViewById(R.id.layout_store_status).performClick();
		ServiceStatusActivity status = (ServiceStatusActivity) d.follow();
		android.view.View toggle = status.findViewById(R.id.btn_stroe_status);
		assertTrue(ReflectionHelpers.<Boolean>getField(toggle, "toggleOn"));
		AppDriver.waitUntil("idle", () -> true);
		assertTrue(AppDriver.post("/shop/state", token).getJSONObject("data").getBooleanValue("is_open"));
		// The tap must close the store at the server. The test then waits for the progress dialog
		// to go, so the reply has been handled before it goes back to a hub that must now show
		// not-open.
		toggle.performClick();
		AppDriver.waitUntil("closed at the server",
				() -> !AppDriver.post("/shop/state", token).getJSONObject("data").getBooleanValue("is_open"));
		AppDriver.waitUntil("the reply", () -> idle(status));
		assertEquals(hub, d.back());
		assertEquals(hub.getString(R.string.tips_shop_open_no), text(hub, R.id.tv_store_state));
		// a login elsewhere ends this session: the refused open leaves the toggle off
		AppDriver.signInElsewhere("13810000003");
		hub.findViewById(R.id.layout_store_status).performClick();
		ServiceStatusActivity again = (ServiceStatusActivity) d.follow();
		again.findViewById(R.id.btn_stroe_status).performClick();
		// Polls until the dialog showing the refusal text is the newest one; after that the toggle
		// must read off.
		AppDriver.waitUntil("the refusal", () -> {
			TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.tv_content); // null while the progress dialog is the latest
			return ShadowDialog.getLatestDialog().isShowing() && content != null && "登录已失效，请重新登录".equals(content.getText().toString());
		});
		assertFalse(ReflectionHelpers.<Boolean>getField(again.findViewById(R.id.btn_stroe_status), "toggleOn"));
	}
}
