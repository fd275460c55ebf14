/*
 * Robolectric tests for the app's service screens, run against a live server: the service list,
 * sharing, the two-step publish and edit forms, appointment times and guarantees. Static helpers
 * first build server state over HTTP: they sign in, upload generated PNGs, certify a store, and
 * save photo sets and services. Screen helpers then click views, follow the activities those
 * clicks start, and read dialogs, toasts and popups. Most tests end by reading the server's state
 * back with the same post calls. The class has no fields, and each test signs in with its own
 * mobile number and makes a new AppDriver, so the tests share no data.
 */
package com.ixtelor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixtelor.app.activity.MainActivity;
import com.ixtelor.app.activity.PhotoListActivity;
import com.ixtelor.app.activity.ServiceListActivity;
import com.ixtelor.app.activity.ServiceSafeGuardActivity;
import com.ixtelor.app.activity.StoreManagerActivity;
import com.ixtelor.app.activity.SuperBrowserActivity;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The service jobs: the list, sharing, publishing and editing, appointment times, guarantees. */
@RunWith(RobolectricTestRunner.class)
public class ServiceJobsTest {

	/**
	 * JUnit runs this before every test method, ahead of any sign-in, upload or screen launch the
	 * test makes.
	 */
	@Before
	public void setUp() {
		AppDriver.prepare();
	}

	// ---- server preparation ----

	/** A 1x1 PNG carrying tEXt chunks (key, value, ...). */
	static byte[] png(String... text) throws Exception {
		// Builds the PNG in order: signature, IHDR, one tEXt chunk per key/value pair, a single
		// compressed IDAT, then IEND. png() with no arguments gives a plain picture, and
		// png("a","b") adds one tEXt chunk. An odd number of strings throws
		// ArrayIndexOutOfBoundsException when the last key has no value.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The standard eight-byte PNG signature that every PNG file begins with.
		out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
		// IHDR's 13 bytes hold the width 1 and height 1 as big-endian ints, then bit depth 8,
		// colour type 2 (truecolour RGB), and zero for compression, filter and interlace.
		chunk(out, "IHDR", new byte[]{0, 0, 0, 1, 0, 0, 0, 1, 8, 2, 0, 0, 0});
		// Keyword and text are joined by a NUL byte, as the tEXt layout requires, and encoded as
		// UTF-8.
		for (int i = 0; i < text.length; i += 2) chunk(out, "tEXt", (text[i] + "\0" + text[i + 1]).getBytes(StandardCharsets.UTF_8));
		Deflater d = new Deflater();
		// One scanline for the single RGB pixel: filter type 0 followed by three sample bytes.
		d.setInput(new byte[]{0, (byte) 200, 80, 40});
		d.finish();
		byte[] z = new byte[64];
		// deflate returns the number of bytes it wrote into z, so copyOf trims the buffer to
		// exactly the zlib stream.
		chunk(out, "IDAT", java.util.Arrays.copyOf(z, d.deflate(z)));
		// IEND carries no data and closes the image; chunk still writes its length 0 and its CRC.
		chunk(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	/**
	 * Writes one PNG chunk: a 4-byte big-endian length of the data alone, the 4-byte type, the
	 * data, then a CRC-32 over type and data but not the length. DataOutputStream writes straight
	 * through to out, so nothing needs flushing.
	 */
	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws Exception {
		DataOutputStream o = new DataOutputStream(out);
		o.writeInt(data.length);
		byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
		o.write(t);
		o.write(data);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		// getValue gives a long from 0 to 2^32-1; the int cast keeps its low 32 bits, which
		// writeInt emits big-endian as the CRC bytes.
		o.writeInt((int) crc.getValue());
	}

	/** Uploads a picture as the app does (multipart field uploadFile); returns its file id. */
	static String upload(String token, byte[] content) throws Exception {
		// Hand-built multipart/form-data request with a single part; the reply's data.id is the
		// file id returned.
		HttpURLConnection c = (HttpURLConnection) new URL(AppDriver.server() + "/file/upload").openConnection();
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		c.setRequestProperty("pp_token", token);
		// The boundary named here must match the --XyZ delimiters written in the body below.
		c.setRequestProperty("Content-Type", "multipart/form-data; boundary=XyZ");
		try (OutputStream out = c.getOutputStream()) {
			// Part headers end with an empty line (CRLF CRLF) before the raw PNG bytes.
			out.write("--XyZ\r\nContent-Disposition: form-data; name=\"uploadFile\"; filename=\"a.png\"\r\nContent-Type: image/png\r\n\r\n".getBytes(StandardCharsets.UTF_8));
			out.write(content);
			// The closing delimiter carries a trailing "--", which ends the multipart body.
			out.write("\r\n--XyZ--\r\n".getBytes(StandardCharsets.UTF_8));
		}
		// For an HTTP error status, getInputStream throws an IOException, so a failed upload fails
		// the test rather than returning an id.
		try (InputStream in = c.getInputStream()) {
			return com.alibaba.fastjson.JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8))
					.getJSONObject("data").getString("id");
		}
	}

	/** A person's store certified (ID photo with name and number) with its base info saved. */
	static String certifiedUser(String mobile) throws Exception {
		// Signs in and keeps the session token that every later request sends.
		String token = AppDriver.signIn(mobile, 2).getString("pp_token");
		// The first identity image carries the name and number tEXt chunks; the second is a plain
		// picture.
		String id = upload(token, png("name", "张三", "number", "110101199001011234"));
		// Both uploads happen first so their ids can go in as file_id_1 and file_id_2; ok() fails
		// the test unless the reply code is 200.
		ok(AppDriver.post("/shop/individual/identify", token, "file_id_1", id, "file_id_2", upload(token, png())));
		ok(AppDriver.post("/shop/individual/info/update", token, "gender", "1", "marriage", "0"));
		return token;
	}

	/** A product photo set made at the server, as PhotoListActivity hands it back: [set]. */
	static JSONArray photoSets(String token) throws Exception {
		// Each call uploads a new picture and saves a new set, so two calls give two distinct set
		// ids.
		String file = upload(token, png());
		// With template 1, grids maps grid "1" to the file id, for example {"1":"<id>"}. The
		// reply's data object is wrapped in a one-element array, the shape the publish screen
		// receives.
		return new JSONArray().fluentAdd(ok(AppDriver.post("/photo/set/product/save", token, "template_id", "1",
				"grids", "{\"1\":\"" + file + "\"}")).getJSONObject("data"));
	}

	/** A service published at the server; returns its id. */
	static String product(String token, String name) throws Exception {
		// Publishes with category 1, type 1, city 110100 and price 999, using one fresh photo set,
		// and returns the new service's id from data.id.
		return ok(AppDriver.post("/product/publish", token, "category_id", "1", "name", name, "price", "999",
				"type_id", "1", "city_id", "110100", "photo_set_ids", photoSets(token).getJSONObject(0).getString("id")))
				.getJSONObject("data").getString("id");
	}

	static JSONObject ok(JSONObject reply) {
		// The message is the whole reply, so a failing code shows the server's answer; returning
		// the reply lets calls chain into getJSONObject.
		assertEquals(reply.toJSONString(), 200, reply.getIntValue("code"));
		return reply;
	}

	static JSONArray list(String token, String which) {
		// which is appended to the path; the tests pass "online" or "offline" and get the data
		// array of that list.
		return ok(AppDriver.post("/product/mine/" + which, token)).getJSONArray("data");
	}

	// ---- screen helpers ----

	/** Opens the service list from the main screen's entry. */
	static ServiceListActivity openList(AppDriver app) {
		// Waits until the main screen has enabled its store entry, clicks it, and returns the
		// activity that click started.
		MainActivity main = (MainActivity) app.launch(MainActivity.class);
		AppDriver.waitUntil("the store entries", () -> main.findViewById(R.id.layout_service_publish).isEnabled());
		main.findViewById(R.id.layout_service_publish).performClick();
		return (ServiceListActivity) app.follow();
	}

	static View item(AbsListView list, int position, int id) {
		// Asks the adapter for a new row with no view to reuse, so clicks reach the listeners
		// bound for that position even when the row is not on screen.
		return list.getAdapter().getView(position, null, list).findViewById(id);
	}

	static AbsListView services(Activity a) {
		return a.findViewById(R.id.lv_service_list);
	}

	static void waitCount(AbsListView list, int n) {
		// The null check covers the time before the screen sets its adapter, which happens only
		// once the list has loaded.
		AppDriver.waitUntil(n + " rows", () -> list.getAdapter() != null && list.getAdapter().getCount() == n);
	}

	/** A pull on the list: what the pull-to-refresh layout calls once the header is pulled far enough. */
	static void pull(ServiceListActivity sla) throws Exception {
		// Reads PtrFrameLayout's private mPtrHandler by reflection and calls onRefreshBegin
		// directly, doing what a pull far enough would do without the drag gesture. If the library
		// has no field by that name, getDeclaredField throws NoSuchFieldException.
		java.lang.reflect.Field f = in.srain.cube.views.ptr.PtrFrameLayout.class.getDeclaredField("mPtrHandler");
		f.setAccessible(true);
		((in.srain.cube.views.ptr.PtrHandler) f.get(sla.layout_update)).onRefreshBegin(sla.layout_update);
	}

	/** The screen's message dialog (layout_dialog) last shown, not the progress dialog. */
	static Dialog dialog() {
		java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
		// Searches newest first and returns the first dialog that has btn_left, whether or not it
		// is still showing; it returns null if there is none, and callers that chain on the result
		// then throw.
		for (int i = shown.size() - 1; i >= 0; i--) if (shown.get(i).findViewById(R.id.btn_left) != null) return shown.get(i);
		return null;
	}

	/** A view of the showing dialogs, latest first. */
	static View inDialogs(int id) {
		java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
		// Unlike dialog(), this also requires isShowing, so a dismissed dialog's views are never
		// returned.
		for (int i = shown.size() - 1; i >= 0; i--) if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) return shown.get(i).findViewById(id);
		return null;
	}

	static void click(Dialog d, int id) {
		d.findViewById(id).performClick();
	}

	static String toast() {
		// Null until a toast has been shown since the last ShadowToast.reset().
		return ShadowToast.getTextOfLatestToast();
	}

	static PopupWindow popup() {
		// The popup most recently shown in the application, such as the share grid or the QR code.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	// ---- 1. service list ----

	@Test
	public void serviceListTakesServicesOfflineAndOnlineDeletesOpensAndEdits() throws Exception {
		// Two services from one certified store give the list two rows on its default tab.
		String token = certifiedUser("13812000001");
		String a = product(token, "婚纱套系A");
		product(token, "婚纱套系B");
		AppDriver app = new AppDriver();
		ServiceListActivity sla = openList(app);
		AbsListView lv = services(sla);
		waitCount(lv, 2);
		// Tapping the row's offline/online button takes row 0 offline; the server's offline list
		// is then polled until it holds one service.
		item(lv, 0, R.id.tv_offline_online).performClick();
		AppDriver.waitUntil("offline", () -> list(token, "offline").size() == 1);
		AppDriver.waitUntil("the offline toast", () -> sla.getString(R.string.tips_service_list_offline_success).equals(toast()));
		// Switching to the offline tab must show the one service taken down, and it is 婚纱套系A.
		sla.findViewById(R.id.rb_offline).performClick();
		AppDriver.waitUntil("the offline list", () -> lv.getAdapter().getCount() == 1
				&& "婚纱套系A".equals(((TextView) item(lv, 0, R.id.tv_name)).getText().toString()));
		// Putting it back online leaves both services in the server's online list again.
		item(lv, 0, R.id.tv_offline_online).performClick();
		AppDriver.waitUntil("online", () -> list(token, "online").size() == 2);
		AppDriver.waitUntil("the online toast", () -> sla.getString(R.string.tips_service_list_online_success).equals(toast()));
		sla.findViewById(R.id.rb_online).performClick();
		waitCount(lv, 2);
		// Deleting row 1 leaves one online service at the server.
		item(lv, 1, R.id.tv_delete).performClick();
		AppDriver.waitUntil("deleted", () -> list(token, "online").size() == 1);
		// pull to refresh reloads from the server
		AppDriver.post("/product/publish", token, "category_id", "1", "name", "新服务", "price", "1");
		// The service added directly at the server shows up only after the pull reloads the list,
		// giving two rows again.
		pull(sla);
		waitCount(lv, 2);
		// Tapping a row's content opens the service page in the browser activity; back returns to
		// the list.
		item(lv, 0, R.id.layout_content).performClick();
		Activity web = app.follow();
		assertTrue(web instanceof SuperBrowserActivity);
		app.back();
		// The edit screen gets the row's service id in the "Bundle" extra under ProductID; it must
		// be service A.
		item(lv, 0, R.id.tv_edit).performClick();
		Activity edit = app.follow();
		assertEquals(a, edit.getIntent().getBundleExtra("Bundle").getString("ProductID"));
	}

	@Test
	public void anUncertifiedStoreIsLedToTheStoreHubToPutAServiceOnline() throws Exception {
		// This store is signed in but never certified.
		String token = AppDriver.signIn("13812000002", 2).getString("pp_token");
		// A service published and then taken offline at the server, so the only offline row
		// belongs to an uncertified store.
		ok(AppDriver.post("/product/offline", token, "product_id", ok(AppDriver.post("/product/publish", token,
				"category_id", "1", "name", "下架的", "price", "5")).getJSONObject("data").getString("id")));
		AppDriver app = new AppDriver();
		ServiceListActivity sla = openList(app);
		sla.findViewById(R.id.rb_offline).performClick();
		waitCount(services(sla), 1);
		item(services(sla), 0, R.id.tv_offline_online).performClick();
		// The tap does not move the service, so it is still the one offline at the server.
		assertEquals(1, list(token, "offline").size());
		// Instead, a message dialog shows with its content line visible, and its right button
		// leads to the store hub.
		assertEquals(View.VISIBLE, dialog().findViewById(R.id.tv_content_line).getVisibility());
		click(dialog(), R.id.btn_right);
		assertTrue(app.follow() instanceof StoreManagerActivity);
	}

	// ---- 2. sharing ----

	@Test
	public void sharingAServiceGoesThroughTheGridThePhotosAndTheQrCode() throws Exception {
		// The store is certified and has one online service, so sharing is allowed.
		String token = certifiedUser("13812000003");
		product(token, "分享套系");
		AppDriver app = new AppDriver();
		ServiceListActivity sla = openList(app);
		AbsListView lv = services(sla);
		waitCount(lv, 1);
		item(lv, 0, R.id.tv_share).performClick();
		GridView grid = popup().getContentView().findViewById(R.id.gv_share);
		// The share popup's grid has five tiles.
		assertEquals(5, grid.getAdapter().getCount());
		for (int i = 0; i < 5; i++) {
			// The toast is reset before each tile so that the wait sees only the toast from that
			// tile.
			ShadowToast.reset();
			// performItemClick gets the tile's view, its position, and the position again as the
			// row id.
			grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
			AppDriver.waitUntil("the share", () -> toast() != null);
			assertEquals("tile " + i, "分享成功", toast());
		}
		// Cancel closes the popup before the photo share starts.
		popup().getContentView().findViewById(R.id.layout_cancel).performClick();
		// photos to WeChat Moments: downloaded first, then handed over
		item(lv, 0, R.id.tv_share_image).performClick();
		// The WeChat option in the photo-share dialog starts the photo download; the tips dialog
		// appears once it is done.
		inDialogs(R.id.layout_content_weixin).performClick();
		AppDriver.waitUntil("the tips", () -> sla.getString(R.string.tips_share_imgs).equals(
				((TextView) dialog().findViewById(R.id.tv_title)).getText().toString()) && dialog().isShowing());
		click(dialog(), R.id.btn_right);
		// The right button starts an activity in the WeChat package. It gets one stream, since the
		// service's set holds one photo, and its Kdescription text ends with the service's url.
		Intent moments = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("com.tencent.mm", moments.getComponent().getPackageName());
		assertEquals(1, moments.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
		assertTrue(moments.getStringExtra("Kdescription").endsWith(list(token, "online").getJSONObject(0).getString("url")));
		// the QR code popup and its download
		item(lv, 0, R.id.tv_share_image).performClick();
		// The QR option opens a popup with download and WeChat buttons.
		inDialogs(R.id.layout_content_qrcode).performClick();
		View qr = popup().getContentView();
		assertTrue(popup().isShowing());
		qr.findViewById(R.id.iv_qrcode_download).performClick();
		AppDriver.waitUntil("downloaded", () -> toast().startsWith(sla.getString(R.string.tips_qrcode_download_success)));
		// The success toast is the success string followed by the saved file's path; cutting off
		// the prefix leaves the path, whose file must not be empty.
		assertTrue(new java.io.File(toast().substring(sla.getString(R.string.tips_qrcode_download_success).length())).length() > 0);
		qr.findViewById(R.id.iv_qrcode_wechat).performClick();
		AppDriver.waitUntil("qr shared", () -> "分享成功".equals(toast()));
		// an offline service cannot be shared
		sla.findViewById(R.id.rb_offline).performClick();
		// The tab is switched to offline and the service is taken offline at the server; the pull
		// then loads it into that tab.
		ok(AppDriver.post("/product/offline", token, "product_id", list(token, "online").getJSONObject(0).getString("id")));
		pull(sla);
		waitCount(lv, 1);
		item(lv, 0, R.id.tv_share).performClick();
		// Sharing an offline service gives only a warning dialog, whose content is checked here.
		assertEquals(sla.getString(R.string.service_list_warm_tips_share),
				((TextView) dialog().findViewById(R.id.tv_content)).getText().toString());
	}

	@Test
	public void aPhotoShareThatFailsPartWayLetsTheNextShareStartAtTheFirstPhoto() throws Exception {
		String token = certifiedUser("13812000009");
		// This file id goes into the second grid of a two-photo set, and its file is then lost at
		// the server.
		String lost = upload(token, png());
		// Template 2 with grids "1" and "2" makes a two-photo set for service 两张; 一张 gets a
		// one-photo set of its own.
		ok(AppDriver.post("/product/publish", token, "category_id", "1", "name", "两张", "price", "9", "type_id", "1", "city_id", "110100",
				"photo_set_ids", ok(AppDriver.post("/photo/set/product/save", token, "template_id", "2", "grids",
						"{\"1\":\"" + upload(token, png()) + "\",\"2\":\"" + lost + "\"}")).getJSONObject("data").getString("id")));
		product(token, "一张");
		// the server no longer has the second photo of 两张
		AppDriver.loseFile(lost);
		// The second photo download of 两张 now fails, partway through its share.
		AppDriver app = new AppDriver();
		ServiceListActivity sla = openList(app);
		AbsListView lv = services(sla);
		waitCount(lv, 2);
		// Finds the row of 两张, so 1 - two is the row of 一张, whatever order the list has.
		int two = "两张".equals(((TextView) item(lv, 0, R.id.tv_name)).getText().toString()) ? 0 : 1;
		item(lv, two, R.id.tv_share_image).performClick();
		inDialogs(R.id.layout_content_weixin).performClick();
		// The failed download shows the network error text in the message dialog; the left button
		// closes it.
		AppDriver.waitUntil("the failure", () -> dialog().findViewById(R.id.tv_content) != null && com.base.BaseInfo.net_error_tips.equals(
				((TextView) dialog().findViewById(R.id.tv_content)).getText().toString()));
		click(dialog(), R.id.btn_left);
		// Sharing the other service afterwards must succeed.
		item(lv, 1 - two, R.id.tv_share_image).performClick();
		inDialogs(R.id.layout_content_weixin).performClick();
		AppDriver.waitUntil("the tips", () -> dialog().isShowing() && sla.getString(R.string.tips_share_imgs).equals(
				((TextView) dialog().findViewById(R.id.tv_title)).getText().toString()));
		click(dialog(), R.id.btn_right);
		// One stream for the one-photo service shows that the share started at its first photo,
		// not where the failed share stopped.
		assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
	}

	// ---- 3.-5. publishing, appointment times, editing ----

	/** Opens the publish screen from the list's add button and picks the first category. */
	static Activity openPublish(AppDriver app) {
		// Follows the activity already started, then reads the top screen and taps its add button.
		app.follow();
		Activity top = app.top();
		top.findViewById(R.id.layout_add).performClick();
		Activity psa = app.follow();
		// The category wheel dialog is found by its title; its left button picks the first
		// category.
		AppDriver.waitUntil("the category wheel", () -> dialog() != null && dialog().isShowing()
				&& "请选择发布服务的类别".equals(((TextView) dialog().findViewById(R.id.tv_title)).getText().toString()));
		click(dialog(), R.id.btn_left);
		// The form counts as loaded once the extras grid has an adapter.
		AppDriver.waitUntil("the form", () -> ((GridView) psa.findViewById(R.id.gv_extra_service)).getAdapter() != null);
		return psa;
	}

	/** Deletes the set in that row of the works screen opened from the works row, then closes the works with OK. */
	static void deleteSet(AppDriver app, Activity psa, int row, int left) {
		// row is the set to delete and left is the number of rows expected afterwards; both tests
		// that use this open the works list from the works row.
		psa.findViewById(R.id.tv_shoot_tips).performClick();
		PhotoListActivity works = (PhotoListActivity) app.follow();
		AbsListView sets = works.findViewById(R.id.lv_photo);
		item(sets, row, R.id.tv_delete).performClick();
		// The delete asks for confirmation, and the latest dialog's right button gives it.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
		AppDriver.waitUntil("the set deleted", () -> sets.getAdapter().getCount() == left);
		// The title bar's right button is the OK that closes the works list and returns to the
		// publish screen.
		works.getRight1().performClick();
		AppDriver.waitUntil("back on the publish screen", () -> app.follow() == psa);
	}

	/**
	 * Adds a photo set made at the server through the photo screens' result path (template, then
	 * list); with works already there, the list opens from the works row and its add bar (the grids
	 * in its rows have add areas of the same id).
	 */
	static void photos(AppDriver app, Activity psa, JSONObject set) {
		// When the add area is hidden the service already has works, and the path goes through the
		// works row.
		boolean some = psa.findViewById(R.id.layout_add).getVisibility() != View.VISIBLE;
		psa.findViewById(some ? R.id.tv_shoot_tips : R.id.layout_add).performClick();
		// The add bar is found as child 1 of the list's parent, because rows in the list reuse the
		// id of the add areas.
		if (some) ((android.view.ViewGroup) app.follow().findViewById(R.id.lv_photo).getParent()).getChildAt(1).performClick();
		Activity template = app.follow();
		// The template screen's result is faked: the set JSON goes under PhotoSet in a "Bundle"
		// extra, as the app hands it back, and the screen is finished.
		android.os.Bundle b = new android.os.Bundle();
		b.putString("PhotoSet", set.toJSONString());
		template.setResult(Activity.RESULT_OK, new Intent().putExtra("Bundle", b));
		template.finish();
		// The list screen that follows is confirmed with its right title button.
		app.follow().findViewById(R.id.right_1).performClick();
		AppDriver.waitUntil("back on the publish screen", () -> app.follow() == psa);
	}

	static void text(Activity a, int id, String value) {
		((EditText) a.findViewById(id)).setText(value);
	}

	static void dialogText(int id, String value) {
		((EditText) dialog().findViewById(id)).setText(value);
	}

	static JSONObject form(String token, String id) {
		// Reads the update form of a service, with box_width 1080 sent along with the id.
		return ok(AppDriver.post("/product/update/form", token, "product_id", id, "box_width", "1080")).getJSONObject("data");
	}

	static JSONArray options(JSONObject form, String group) {
		// Returns the options of the first entry in a params group such as styles, team or device.
		return form.getJSONObject("params").getJSONArray(group).getJSONObject(0).getJSONArray("options");
	}

	static String selected(JSONArray options) {
		// Joins the names of selected options, each followed by ';'. For example, options a and b
		// selected give "a;b;", and none selected gives "".
		StringBuilder s = new StringBuilder();
		for (Object o : options) if (((JSONObject) o).getBooleanValue("is_selected")) s.append(((JSONObject) o).getString("name")).append(';');
		return s.toString();
	}

	@Test
	public void publishingANewServiceThroughBothStepsPutsItInTheListWithAllItWasGiven() throws Exception {
		// A certified store with no services, so after publishing the list must have exactly one
		// row.
		String token = certifiedUser("13812000004");
		AppDriver app = new AppDriver();
		openList(app);
		Activity psa = openPublish(app);
		// the type picked again reloads the form
		psa.findViewById(R.id.ll_choose_type).performClick();
		// Picking the type again with the wheel's left button reloads the form; settle lets that
		// reload finish.
		click(dialog(), R.id.btn_left);
		AppDriver.settle();
		photos(app, psa, photoSets(token).getJSONObject(0));
		text(psa, R.id.et_suit_name, "森系婚纱");
		text(psa, R.id.et_suit_price, "3999");
		// A 30 percent deposit is set in the dialog; full payment stays on, which the read-back
		// shows as can_pay_full true.
		psa.findViewById(R.id.ll_pay_money).performClick();
		dialogText(R.id.et_money_radio, "30");
		click(dialog(), R.id.btn_right);
		GridView extras = psa.findViewById(R.id.gv_extra_service);
		((EditText) item(extras, 0, R.id.et_extra_price)).setText("200");
		// Extras row 0 gets a price of 200, row 2 opens the custom-extra dialog for a named extra
		// priced 50, and row 1 is left alone, so the prices read back as [200, 0, 50].
		item(extras, 2, R.id.ll_extra_service).performClick();
		dialogText(R.id.edt_content, "精修加片");
		dialogText(R.id.edt_price_content, "50");
		click(dialog(), R.id.btn_right);
		// door to door, in a city picked from the city list
		psa.findViewById(R.id.ll_go_home).performClick();
		// Door to door needs a city, and picking one shows its name in the service row.
		pickCity(app, psa);
		assertEquals("北京", ((TextView) psa.findViewById(R.id.tv_service_descrption_content)).getText().toString());
		// appointment times: hour 9 of the first day, two days ahead
		psa.findViewById(R.id.ll_service_time).performClick();
		// The times screen shows two months. Hour cell 9 is chosen, and two days ahead give
		// hours_ahead 48 (2 × 24).
		Activity ata = app.follow();
		assertEquals(2, ((it.sephiroth.android.library.widget.HListView) ata.findViewById(R.id.month_list)).getAdapter().getCount());
		GridView hours = ata.findViewById(R.id.gv_time);
		item(hours, 9, R.id.tv_time).performClick();
		text(ata, R.id.et_day_pre, "2");
		ata.findViewById(R.id.appoint_time_save_btn).performClick();
		AppDriver.waitUntil("back on the publish screen", () -> app.follow() == psa);
		assertEquals("已选择", ((TextView) psa.findViewById(R.id.tv_default_time)).getText().toString());
		psa.findViewById(R.id.btn_save_next).performClick();
		Activity psn = app.follow();
		// step two
		((EditText) item(psn.findViewById(R.id.gv_suit_detail), 0, R.id.et_extra_price)).setText("60");
		// In step two, detail row 0 becomes 60 and extra row 1 is chosen, so the extras read back
		// as "0" and "1" ("01").
		item(psn.findViewById(R.id.gv_suit_extra), 1, R.id.ll_extra_service).performClick();
		GridView styles = psn.findViewById(R.id.gv_shoot_style);
		// Style rows 1 and 3 are tapped; row 3 opens the custom dialog, and the style named there
		// makes five rows.
		item(styles, 1, R.id.ll_extra_service).performClick();
		item(styles, 3, R.id.ll_extra_service).performClick();
		dialogText(R.id.edt_content, "森系");
		click(dialog(), R.id.btn_right);
		AppDriver.waitUntil("the custom style", () -> styles.getAdapter().getCount() == 5);
		GridView team = psn.findViewById(R.id.gv_shoot_team);
		// Team row 2 adds a custom member priced 2, growing the team grid to four rows.
		item(team, 2, R.id.ll_extra_service).performClick();
		dialogText(R.id.edt_content, "助理");
		dialogText(R.id.edt_price_content, "2");
		click(dialog(), R.id.btn_right);
		AppDriver.waitUntil("the custom team", () -> team.getAdapter().getCount() == 4);
		// typed into the row on screen, bound again when the team was added: one toast
		ShadowToast.reset();
		((EditText) team.getChildAt(0).findViewById(R.id.et_extra_price)).setText("25");
		// 25 typed into the first team row on screen exceeds the limit of 20, so it gives one
		// toast, and the value stays 20, as the read-back shows.
		assertEquals("人数不能超过20", toast());
		assertEquals(1, ShadowToast.shownToastCount());
		GridView devices = psn.findViewById(R.id.gv_shoot_device);
		// Rows 0 and 1 plus the custom device make three choices, so a tap on row 3 is refused
		// with the at-most-three toast.
		item(devices, 0, R.id.ll_extra_service).performClick();
		item(devices, 1, R.id.ll_extra_service).performClick();
		item(devices, 2, R.id.ll_extra_service).performClick();
		dialogText(R.id.edt_content, "稳定器");
		click(dialog(), R.id.btn_right);
		AppDriver.waitUntil("the custom device", () -> devices.getAdapter().getCount() == 4);
		item(devices, 3, R.id.ll_extra_service).performClick();
		assertEquals("拍摄设备最多可选三项", toast());
		GridView process = psn.findViewById(R.id.gv_service_process);
		// Process rows 0 and 2 are chosen; they read back as 化妆 and 选片.
		item(process, 0, R.id.ll_extra_service).performClick();
		item(process, 2, R.id.ll_extra_service).performClick();
		text(psn, R.id.et_suit, "30寸相册");
		text(psn, R.id.et_suggest_template, "提前两天预约");
		psn.findViewById(R.id.bt_save_publish).performClick();
		// Save and publish returns to the list, which must show exactly the new service.
		AppDriver.waitUntil("back on the list", () -> app.follow() instanceof ServiceListActivity && services(app.top()).getAdapter().getCount() == 1);
		assertEquals("森系婚纱", ((TextView) item(services(app.top()), 0, R.id.tv_name)).getText().toString());
		// what was saved reads back in the update form
		JSONObject f = form(token, list(token, "online").getJSONObject(0).getString("id"));
		// The fields are joined into one string so a single assertion shows them all: name, price,
		// deposit, full payment, type, city, set count and hours ahead.
		assertEquals("森系婚纱|3999|30|true|1|北京|1|48", f.getString("name") + "|" + f.getIntValue("price") + "|" + f.getIntValue("price_bond") + "|"
				+ f.getBooleanValue("can_pay_full") + "|" + f.getIntValue("type_id") + "|" + f.getJSONObject("city").getString("name") + "|"
				+ f.getJSONArray("photo_sets").size() + "|" + f.getIntValue("hours_ahead"));
		assertEquals("[200, 0, 50]", "" + f.getJSONArray("prices").stream().map(o -> ((JSONObject) o).getIntValue("value")).collect(java.util.stream.Collectors.toList()));
		assertEquals("精修加片", f.getJSONArray("prices").getJSONObject(2).getString("name"));
		// params holds each step-two group under its own key: main, extra, styles, team, device,
		// product and notice1.
		JSONObject params = f.getJSONObject("params");
		assertEquals("60", params.getJSONArray("main").getJSONObject(0).getString("value"));
		assertEquals("01", params.getJSONArray("extra").getJSONObject(0).getString("value") + params.getJSONArray("extra").getJSONObject(1).getString("value"));
		assertEquals("欧式;森系;", selected(options(f, "styles")));
		assertEquals("摄影师;化妆师;助理;", selected(options(f, "team")));
		assertEquals("20", options(f, "team").getJSONObject(0).getString("value"));
		assertEquals("单反相机;航拍无人机;稳定器;", selected(options(f, "device")));
		assertEquals("化妆;选片;", selected(f.getJSONArray("process")));
		assertEquals("30寸相册", params.getJSONArray("product").getJSONObject(0).getString("value"));
		assertEquals("提前两天预约", params.getJSONArray("notice1").getJSONObject(0).getString("value"));
		// The first day of the first month must have only hour 9 chosen.
		JSONObject firstDay = f.getJSONArray("schedule").getJSONObject(0).getJSONArray("days").getJSONObject(0);
		assertEquals("9;", hoursOn(firstDay));
	}

	/** Picks the first city of the city list screen the city row opens. */
	static void pickCity(AppDriver app, Activity psa) {
		// The city list starts with entries that are not Address objects, so the loop skips to the
		// first Address and clicks it with a null view.
		psa.findViewById(R.id.ll_service_location).performClick();
		Activity cities = app.follow();
		AbsListView lv = cities.findViewById(R.id.lv_city);
		AppDriver.waitUntil("the cities", () -> lv.getAdapter().getCount() > 3);
		int at = 0;
		while (!(lv.getAdapter().getItem(at) instanceof com.ixtelor.app.model.Address)) at++;
		lv.performItemClick(null, at, at);
		AppDriver.waitUntil("back on the publish screen", () -> app.follow() == psa);
	}

	static String hoursOn(JSONObject day) {
		// An hour counts as chosen if either is_selected or selected is true; each chosen hour is
		// followed by ';', as in "9;10;".
		StringBuilder s = new StringBuilder();
		for (Object o : day.getJSONArray("hours")) if (((JSONObject) o).getBooleanValue("is_selected") || ((JSONObject) o).getBooleanValue("selected")) s.append(((JSONObject) o).getIntValue("hour")).append(';');
		return s.toString();
	}

	@Test
	public void editingAServiceFillsEveryFieldAndAChangeReadsBackWithTheRestKept() throws Exception {
		String token = certifiedUser("13812000005");
		// One service and two extra sets: kept stays with the service and gone is later deleted
		// from its works.
		String id = product(token, "旧名字"), kept = photoSets(token).getJSONObject(0).getString("id"), gone = photoSets(token).getJSONObject(0).getString("id");
		// Sets every field at once, including a 30 percent deposit, five hours ahead, hours 10 and
		// 11 today, two prices and one value for each params group.
		ok(AppDriver.post("/product/update", token, "product_id", id, "name", "旧名字", "price", "888", "price_bond", "30",
				"can_pay_full", "0", "type_id", "1", "city_id", "110100", "hours_ahead", "5", "is_multiple", "1",
				"photo_set_ids", kept + "," + gone, "process_ids", "2,4", "notice1", "须知一", "notice2", "须知二",
				"price_json", "[{\"id\":\"1\",\"name\":\"套系价\",\"price\":\"100\"},{\"id\":\"0\",\"name\":\"自定\",\"price\":\"7\"}]",
				"hours_json", "[{\"day\":\"" + java.time.LocalDate.now().getDayOfMonth() + "\",\"hours\":[10,11]}]",
				"params_json", "[{\"id\":\"11\",\"value\":\"40\"},{\"id\":\"21\",\"value\":\"1\"},{\"id\":\"31\",\"value\":\"311,313\"},"
						+ "{\"id\":\"41\",\"value\":{\"411\":3,\"412\":0}},{\"id\":\"51\",\"value\":\"512\"},{\"id\":\"61\",\"value\":\"成品\"}]"));
		// A snapshot of the update form before editing, compared with the form after the edit at
		// the end of the test.
		JSONObject before = form(token, id);
		AppDriver app = new AppDriver();
		ServiceListActivity sla = openList(app);
		waitCount(services(sla), 1);
		item(services(sla), 0, R.id.tv_edit).performClick();
		Activity psa = app.follow();
		// The edit screen is filled after it loads, so the test waits for the name before checking
		// the other fields.
		AppDriver.waitUntil("the filled form", () -> "旧名字".equals(((EditText) psa.findViewById(R.id.et_suit_name)).getText().toString()));
		assertEquals("888", ((EditText) psa.findViewById(R.id.et_suit_price)).getText().toString());
		assertEquals("30%", ((TextView) psa.findViewById(R.id.tv_money_ratio)).getText().toString());
		assertEquals("北京", ((TextView) psa.findViewById(R.id.tv_service_descrption_content)).getText().toString());
		assertEquals("已选择", ((TextView) psa.findViewById(R.id.tv_default_time)).getText().toString());
		assertEquals(View.VISIBLE, psa.findViewById(R.id.tv_shoot_tips).getVisibility());
		assertEquals(3, ((GridView) psa.findViewById(R.id.gv_extra_service)).getAdapter().getCount());
		assertTrue(psa.findViewById(R.id.ll_go_home).isSelected());
		// one of the service's two sets is deleted in its works: its row goes at once, OK closes the list
		deleteSet(app, psa, 1, 1);
		assertEquals("照片集不存在", AppDriver.post("/photo/set/product/sort", token, "set_ids", gone).getString("message"));
		JSONObject added = photoSets(token).getJSONObject(0);
		// A new set is added through the photo screens, and the name is changed.
		photos(app, psa, added);
		text(psa, R.id.et_suit_name, "新名字");
		psa.findViewById(R.id.btn_save_next).performClick();
		Activity psn = app.follow();
		// Step two shows the product text carried over from params id 61.
		assertEquals("成品", ((EditText) psn.findViewById(R.id.et_suit)).getText().toString());
		psn.findViewById(R.id.bt_save_publish).performClick();
		AppDriver.waitUntil("back on the list", () -> app.follow() == sla);
		JSONObject after = form(token, id);
		assertEquals("新名字", after.getString("name"));
		// the set added to the works goes first, before the one the service had
		assertEquals(added.getString("id"), after.getJSONArray("photo_sets").getJSONObject(0).getString("id"));
		// the JSON hand-off PSA -> PSN -> server kept every other selection
		before.remove("name");
		// Name and sets are the parts that changed. Dropping the added set from after and gone
		// from before leaves kept in both, so the rest of the two forms must match exactly.
		after.remove("name");
		after.getJSONArray("photo_sets").remove(0);
		before.getJSONArray("photo_sets").remove(1);
		assertEquals(before.toJSONString(), after.toJSONString());
	}

	@Test
	public void stepOneChecksGiveTheirToastsInOrderAndAPublishAfterOneGivenUpGoesOutWithItsWorks() throws Exception {
		String token = certifiedUser("13812000007");
		AppDriver app = new AppDriver();
		openList(app);
		// A set is added on a first publish screen, which is then left by going back and pressing
		// the dialog's left button; a second publish screen is then opened.
		photos(app, openPublish(app), photoSets(token).getJSONObject(0));
		app.back();
		click(dialog(), R.id.btn_left);
		Activity psa = openPublish(app);
		// custom extras need a name and a price
		GridView extras = psa.findViewById(R.id.gv_extra_service);
		// Extras row 2 opens the custom-extra dialog: with an empty name it gives the name toast,
		// and with a name but no price the price toast; the left button gives up.
		item(extras, 2, R.id.ll_extra_service).performClick();
		dialogText(R.id.edt_content, "");
		click(dialog(), R.id.btn_right);
		assertEquals(psa.getString(R.string.tips_input_name), toast());
		dialogText(R.id.edt_content, "加急");
		click(dialog(), R.id.btn_right);
		assertEquals(psa.getString(R.string.tips_input_price), toast());
		click(dialog(), R.id.btn_left);
		photos(app, psa, photoSets(token).getJSONObject(0));
		View next = psa.findViewById(R.id.btn_save_next);
		// Each press of next shows the first check still failing, in order: suit name, price,
		// payment, service type, city, address and works.
		next.performClick();
		assertEquals(psa.getString(R.string.tips_input_suit_name), toast());
		text(psa, R.id.et_suit_name, "套系");
		next.performClick();
		assertEquals(psa.getString(R.string.tips_input_suit_price), toast());
		text(psa, R.id.et_suit_price, "100");
		// full payment turned off, a deposit on and off again: no way to pay is chosen
		psa.findViewById(R.id.ll_pay_off).performClick();
		// Full payment off, with a deposit set and then turned off again, leaves no way to pay;
		// turning full payment back on moves on to the service type check.
		psa.findViewById(R.id.ll_pay_money).performClick();
		dialogText(R.id.et_money_radio, "20");
		click(dialog(), R.id.btn_right);
		psa.findViewById(R.id.ll_pay_money).performClick();
		next.performClick();
		assertEquals(psa.getString(R.string.tips_plese_choose_charge_type), toast());
		psa.findViewById(R.id.ll_pay_off).performClick();
		next.performClick();
		assertEquals(psa.getString(R.string.tips_plese_choose_service_type), toast());
		// Door to door alone needs a city. Come here then asks for an address, and toggling door
		// to door again and picking a city clears both checks.
		psa.findViewById(R.id.ll_go_home).performClick();
		next.performClick();
		assertEquals(psa.getString(R.string.tips_plese_choose_service_city), toast());
		psa.findViewById(R.id.ll_come_here).performClick();
		next.performClick();
		assertEquals(psa.getString(R.string.tips_plese_add_service_address), toast());
		psa.findViewById(R.id.ll_go_home).performClick();
		pickCity(app, psa);
		// every set deleted on the works screen leaves no works
		deleteSet(app, psa, 0, 0);
		// With every set deleted, the works check is the one that fails.
		next.performClick();
		assertEquals(psa.getString(R.string.tips_plese_upload_shoot_production), toast());
		JSONObject works = photoSets(token).getJSONObject(0);
		photos(app, psa, works);
		next.performClick();
		app.follow().findViewById(R.id.bt_save_publish).performClick();
		AppDriver.waitUntil("the publish", () -> list(token, "online").size() == 1);
		JSONObject f = form(token, list(token, "online").getJSONObject(0).getString("id"));
		// The publish goes out with the set added last, and with the deposit turned off the
		// service has price_bond 0 and full payment on.
		assertEquals(works.getString("id"), f.getJSONArray("photo_sets").getJSONObject(0).getString("id"));
		assertEquals("0|true", f.getIntValue("price_bond") + "|" + f.getBooleanValue("can_pay_full"));
	}

	@Test
	public void appointmentTimesCopyTheDayToAWeekAndReturnHoursAheadAndRepeat() {
		// The times screen is launched directly, with the schedule from the publish form, no hours
		// ahead and repeat off.
		String token = AppDriver.signIn("13812000008", 2).getString("pp_token");
		android.os.Bundle b = new android.os.Bundle();
		b.putString("orderTime", ok(AppDriver.post("/product/publish/form", token, "category_id", "1")).getJSONObject("data").getString("schedule"));
		b.putInt("aheadOrder", 0);
		b.putBoolean("isRepeat", false);
		Activity ata = new AppDriver().launch(new Intent(RuntimeEnvironment.getApplication(),
				com.ixtelor.app.activity.AppointmentTimeActivity.class).putExtra("Bundle", b));
		GridView hours = ata.findViewById(R.id.gv_time);
		// Hours 9 and 10 are chosen; the week option and the repeat switch are turned on.
		item(hours, 9, R.id.tv_time).performClick();
		item(hours, 10, R.id.tv_time).performClick();
		ata.findViewById(R.id.week_is_check_layout).performClick();
		ata.findViewById(R.id.mCheckSwithcButton).performClick();
		// 30 hours gives the too-many-hours toast; 3 hours with 1 day gives 27 hours ahead (1 × 24
		// + 3).
		text(ata, R.id.et_time_pre, "30");
		assertEquals(ata.getString(R.string.more_hour), toast());
		text(ata, R.id.et_time_pre, "3");
		text(ata, R.id.et_day_pre, "1");
		ata.findViewById(R.id.appoint_time_save_btn).performClick();
		// Saving sets result code 26 and returns the times, the hours ahead and the repeat flag in
		// a "Bundle" extra.
		assertEquals(26, shadowOf(ata).getResultCode());
		android.os.Bundle r = shadowOf(ata).getResultIntent().getBundleExtra("Bundle");
		assertEquals(27, r.getInt("aheadOrder"));
		assertTrue(r.getBoolean("isRepeat"));
		StringBuilder days = new StringBuilder();
		for (Object m : com.alibaba.fastjson.JSON.parseArray(r.getString("orderTime"))) {
			for (Object d : ((JSONObject) m).getJSONArray("days")) days.append(hoursOn((JSONObject) d)).append('|');
		}
		// The day strings are joined with '|'; the result must start with eight days holding hours
		// 9 and 10, followed by a day with none.
		assertTrue(days.toString(), days.toString().startsWith("9;10;|9;10;|9;10;|9;10;|9;10;|9;10;|9;10;|9;10;||"));
	}

	@Test
	public void noMonthsOrAMonthWithNoDaysShowNoHoursAndTheWeekdayButtonKeepsTheScreen() {
		String token = AppDriver.signIn("13812000010", 2).getString("pp_token");
		// The publish form's schedule is reused, but its last month has an empty days array.
		JSONArray months = com.alibaba.fastjson.JSON.parseArray(ok(AppDriver.post("/product/publish/form", token, "category_id", "1"))
				.getJSONObject("data").getString("schedule"));
		months.getJSONObject(months.size() - 1).put("days", new JSONArray());
		Activity ata = times(months.toJSONString());
		android.view.ViewGroup monthRow = (android.view.ViewGroup) ((android.view.ViewGroup) ata.findViewById(R.id.month_list)).getChildAt(0);
		// Clicking the last month cell in the month row shows no hour cells.
		monthRow.getChildAt(months.size() - 1).performClick();
		assertEquals(0, ((GridView) ata.findViewById(R.id.gv_time)).getAdapter().getCount());
		// The weekday button is pressed while that empty month shows; clicking the first month
		// afterwards shows all 24 hours, so the screen stayed open.
		ata.findViewById(R.id.tv_choose_week_day).performClick();
		monthRow.getChildAt(0).performClick();
		assertEquals(24, ((GridView) ata.findViewById(R.id.gv_time)).getAdapter().getCount());
		// With an empty schedule, the weekday button gives the no-data toast.
		times("[]").findViewById(R.id.tv_choose_week_day).performClick();
		assertEquals(ata.getString(R.string.no_data), toast());
	}

	static Activity times(String orderTime) {
		// The bundle carries only orderTime, without the aheadOrder and isRepeat values of the
		// other times test.
		android.os.Bundle b = new android.os.Bundle();
		b.putString("orderTime", orderTime);
		return new AppDriver().launch(new Intent(RuntimeEnvironment.getApplication(),
				com.ixtelor.app.activity.AppointmentTimeActivity.class).putExtra("Bundle", b));
	}

	// ---- 6. guarantees ----

	@Test
	public void theChosenGuaranteeIsTheOnlyOneTheServerKeepsOpen() {
		String token = AppDriver.signIn("13812000006", 2).getString("pp_token");
		// Guarantee types 1 and 3 are opened at the server before the screen loads.
		ok(AppDriver.post("/guarantee/open", token, "type_id", "1"));
		ok(AppDriver.post("/guarantee/open", token, "type_id", "3"));
		Activity ssg = new AppDriver().launch(new Intent(RuntimeEnvironment.getApplication(), ServiceSafeGuardActivity.class));
		AbsListView lv = ssg.findViewById(R.id.lv_guarante_list);
		waitCount(lv, 3);
		// Tapping row 1 and confirming leaves only the second type open: the state digits read
		// "010".
		lv.performItemClick(null, 1, 1);
		ssg.findViewById(R.id.right_1).performClick();
		AppDriver.waitUntil("only the second open", () -> states(token).equals("010"));
		// ok with no row tapped keeps what the screen shows as open
		Activity again = new AppDriver().launch(new Intent(RuntimeEnvironment.getApplication(), ServiceSafeGuardActivity.class));
		// A new screen confirmed without a tap must keep the open guarantee it shows, so the
		// states stay "010".
		waitCount(again.findViewById(R.id.lv_guarante_list), 3);
		again.findViewById(R.id.right_1).performClick();
		idle();
		assertEquals("010", states(token));
	}

	/** True once the app's requests of the last half second are answered. */
	static void idle() {
		// Sleeps half a second, then runs whatever the main looper has queued; an interrupt fails
		// the test as an AssertionError.
		try {
			Thread.sleep(500);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	static String states(String token) {
		StringBuilder s = new StringBuilder();
		// One state digit per guarantee type, in the server's order; for example "010" when only
		// the second is open.
		for (Object o : ok(AppDriver.post("/guarantee/types", token)).getJSONArray("data")) s.append(((JSONObject) o).getIntValue("state"));
		return s.toString();
	}
}
