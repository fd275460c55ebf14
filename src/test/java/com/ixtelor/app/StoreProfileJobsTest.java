/*
 * Walks the store-profile editors in Robolectric and checks each result three ways: the editor's
 * toasts and dialogs, the values a server post returns, and the display screen. The display screen
 * is checked both where the editor returns and relaunched with a new AppDriver, so its values must
 * come from the server. Helpers open screens by clicking a view and taking the new activity from
 * the driver, press the title bar's right button as save, type text, and read dialog and toast
 * text. They also build PNG files in the Pictures folder for the image picker. Some tests sign the
 * same number in elsewhere partway through, so the server refuses the session, and one swaps the
 * default ProxySelector to force a network error.
 */
package com.ixtelor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.base.BaseInfo;
import com.base.activity.BaseActivity;
import com.ixtelor.app.activity.ChooseCityActivity;
import com.ixtelor.app.activity.ContactInfoEditActivity;
import com.ixtelor.app.activity.MainActivity;
import com.ixtelor.app.activity.OrgBaseInfoActivity;
import com.ixtelor.app.activity.OrgDepthInfoActivity;
import com.ixtelor.app.activity.OrganizationCertificationActivity;
import com.ixtelor.app.activity.PersonalCertificationActivity;
import com.ixtelor.app.activity.StoreManagerActivity;
import com.ixtelor.app.model.Address;
import com.ixtelor.app.model.Index;
import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.net.ProxySelector;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 9-15 of the store profile: contact, description, links, address, city, certification. */
@RunWith(RobolectricTestRunner.class)
public class StoreProfileJobsTest {

	@Before
	public void setUp() {
		AppDriver.prepare();
	}

	// ---- contact, description, links (OrgDepthInfoActivity, organisation store) -------------------

	@Test
	public void contactInfoIsCheckedSavedAndReadBack() {
		// Tests here sign in with 1 wherever an organisation screen is asserted and with 2 for the
		// personal ones.
		String token = AppDriver.signIn("13800109001", 1).getString("pp_token");
		AppDriver d = new AppDriver();
		Activity depth = depth(d);
		Activity edit = open(d, depth, R.id.btn_contact_info);
		assertTrue(edit instanceof ContactInfoEditActivity);
		type(edit, R.id.edt_wechat, "wx_shop");
		type(edit, R.id.edt_qq, "10001");
		type(edit, R.id.edt_weibo, "shop_weibo");
		type(edit, R.id.edt_email, "shop@mail");
		// The first save uses an email with no dot after the @. The screen answers with the email
		// hint toast and must not finish.
		save(edit);
		assertEquals(edit.getString(R.string.hint_contact_right_info_email), ShadowToast.getTextOfLatestToast());
		assertFalse(edit.isFinishing());
		type(edit, R.id.edt_email, "shop@mail.cn");
		save(edit);
		// With a valid email the save finishes the editor and the driver returns to the depth
		// screen. The server contact, joined with spaces in the order weixin, qq, weibo, email,
		// must match what was typed.
		AppDriver.waitUntil("the contact saved", edit::isFinishing);
		assertEquals(depth, d.follow());
		JSONObject contact = AppDriver.post("/shop/organization/profile", token).getJSONObject("data").getJSONObject("contact");
		assertEquals("wx_shop 10001 shop_weibo shop@mail.cn", contact.getString("weixin") + " " + contact.getString("qq")
				+ " " + contact.getString("weibo") + " " + contact.getString("email"));
		List<String> expected = List.of("wx_shop", "10001", "shop_weibo", "shop@mail.cn");
		assertEquals(expected, rows(depth, R.id.layout_contact_info));
		// The same four values must appear as the contact rows both on the screen the editor
		// returned to and on a freshly launched depth screen.
		assertEquals(expected, rows(depth(new AppDriver()), R.id.layout_contact_info));
	}

	@Test
	public void descriptionCountsAndIsReadBack() {
		String token = AppDriver.signIn("13800109002", 1).getString("pp_token");
		AppDriver d = new AppDriver();
		Activity depth = depth(d);
		Activity edit = open(d, depth, R.id.btn_description);
		type(edit, R.id.edt_description, "十年老店，专业服务");
		// The limit label is formatted with the typed length as a string: the nine characters
		// 十年老店，专业服务, comma included, give "9".
		assertEquals(edit.getString(R.string.tips_description_edit_limit, "9"), text(edit, R.id.tv_limit));
		save(edit);
		AppDriver.waitUntil("the description saved", edit::isFinishing);
		d.follow();
		assertEquals("十年老店，专业服务", AppDriver.post("/shop/organization/profile", token).getJSONObject("data").getString("description"));
		assertEquals("十年老店，专业服务", text(depth, R.id.tv_description));
		assertEquals("十年老店，专业服务", text(depth(new AppDriver()), R.id.tv_description));
	}

	@Test
	public void linksAreAddedEditedAndDeleted() {
		String token = AppDriver.signIn("13800109003", 1).getString("pp_token");
		AppDriver d = new AppDriver();
		Activity depth = depth(d);
		Activity list = open(d, depth, R.id.btn_link);
		// The list's title-bar right button opens an empty link editor.
		Activity edit = open(d, list, ((BaseActivity) list).getRight1());
		save(edit);
		// A save with no name gives the name error dialog, and one with a name but no url gives
		// the url error. dialogText here reads the dialog without closing it.
		assertEquals(edit.getString(R.string.tips_edit_link_name_error), dialogText());
		type(edit, R.id.edt_name, "官网");
		save(edit);
		assertEquals(edit.getString(R.string.tips_edit_link_url_error), dialogText());
		type(edit, R.id.edt_url, "http://shop.example/a");
		saveAndReturn(d, edit);
		edit = open(d, list, ((BaseActivity) list).getRight1());
		type(edit, R.id.edt_name, "微博");
		type(edit, R.id.edt_url, "http://weibo.example/b");
		saveAndReturn(d, edit);
		// newest first: row 0 is 微博, row 1 is 官网
		ListView lv = list.findViewById(R.id.lv_link);
		// Row 1 holds the first link added. Editing it must show its stored url and then replace
		// it, so the server list keeps 官网 with the new url.
		edit = open(d, list, row(lv, 1).findViewById(R.id.layout_content));
		assertEquals("http://shop.example/a", text(edit, R.id.edt_url));
		type(edit, R.id.edt_url, "http://shop.example/home");
		saveAndReturn(d, edit);
		// Deleting row 0 removes the second link. The wait polls the server until one link is
		// left, then settle lets the list catch up before its count is checked.
		row(lv, 0).findViewById(R.id.layout_delete).performClick();
		AppDriver.waitUntil("the link deleted", () -> AppDriver.post("/link/mine", token).getJSONArray("data").size() == 1);
		AppDriver.settle();
		assertEquals(1, lv.getAdapter().getCount());
		assertEquals(depth, d.back());
		JSONArray links = AppDriver.post("/link/mine", token).getJSONArray("data");
		assertEquals("官网 http://shop.example/home", links.getJSONObject(0).getString("name") + " " + links.getJSONObject(0).getString("url"));
		assertEquals(List.of("http://shop.example/home"), rows(depth, R.id.layout_link));
		assertEquals(List.of("http://shop.example/home"), rows(depth(new AppDriver()), R.id.layout_link));
		// A delete the server refuses keeps the link, in the list and on the screen it goes back to.
		AppDriver.signInElsewhere("13800109003");
		list = open(d, depth, R.id.btn_link);
		row(list.findViewById(R.id.lv_link), 0).findViewById(R.id.layout_delete).performClick();
		AppDriver.settle();
		assertEquals("登录已失效，请重新登录", dialogText());
		assertEquals(depth, d.back());
		assertEquals(List.of("http://shop.example/home"), rows(depth, R.id.layout_link));
	}

	// ---- address (MainActivity > store manager > organisation base info) --------------------------

	@Test
	public void addressIsSearchedPickedAndSaved() {
		String token = AppDriver.signIn("13800109004", 1).getString("pp_token");
		AppDriver d = new AppDriver();
		Activity base = orgBaseInfo(d);
		Activity edit = open(d, base, R.id.btn_address);
		EditText location = edit.findViewById(R.id.edt_location);
		// Robolectric answers getCurrentFocus from the shadow, not from the view tree
		location.requestFocus();
		shadowOf(edit).setCurrentFocus(location);
		// Typing into the focused location field starts the place search, and the wait needs the
		// suggestion list visible with exactly one entry.
		location.setText("国贸");
		ListView pois = edit.findViewById(R.id.lv_location);
		AppDriver.waitUntil("the POIs", () -> pois.getVisibility() == View.VISIBLE && pois.getCount() == 1);
		// Saving before any suggestion is picked fails with the place-name error. This dialogText
		// leaves the dialog open, so it is dismissed by hand next.
		save(edit);
		assertEquals(edit.getString(R.string.tips_address_edit_village_name_null_data), dialogText());
		ShadowDialog.getLatestDialog().dismiss();
		// Focus moves to the detail field before the pick, whereas typing is done with the
		// location field focused. The pick puts the suggestion's name in the field and loads the
		// place from the server behind a dialog, which the wait outlasts.
		shadowOf(edit).setCurrentFocus(edit.findViewById(R.id.edt_detail));
		pois.performItemClick(row(pois, 0), 0, 0);
		assertEquals("国贸大厦", location.getText().toString());
		AppDriver.waitUntil("the place from the server", () -> !ShadowDialog.getLatestDialog().isShowing());
		save(edit);
		// With the place picked, the missing house number is the next error.
		assertEquals(edit.getString(R.string.tips_address_edit_house_number_null_data), dialogText());
		type(edit, R.id.edt_detail, "A座1201");
		// a place typed over the picked one needs a pick of its own
		shadowOf(edit).setCurrentFocus(location);
		location.setText("国贸");
		AppDriver.waitUntil("the POIs", () -> pois.getVisibility() == View.VISIBLE);
		save(edit);
		assertEquals(edit.getString(R.string.tips_address_edit_village_name_null_data), dialogText());
		ShadowDialog.getLatestDialog().dismiss();
		shadowOf(edit).setCurrentFocus(edit.findViewById(R.id.edt_detail));
		pois.performItemClick(row(pois, 0), 0, 0);
		AppDriver.waitUntil("the place from the server", () -> !ShadowDialog.getLatestDialog().isShowing());
		// the network drops during a save; the second try saves the same address
		ProxySelector network = ProxySelector.getDefault();
		ProxySelector.setDefault(ProxySelector.of(new InetSocketAddress("127.0.0.1", 1)));
		try {
			save(edit);
			AppDriver.settle();
			assertEquals(BaseInfo.net_error_tips, dialogText());
		} finally {
			ProxySelector.setDefault(network);
		}
		// The retry runs on the same screen without re-entering anything and must finish the
		// editor.
		save(edit);
		AppDriver.waitUntil("the address saved", edit::isFinishing);
		assertEquals(base, d.follow());
		JSONObject address = AppDriver.post("/shop/organization/info", token).getJSONObject("data").getJSONObject("address");
		// The server must hold the place and house number as one detail joined by a space, with
		// the picked place's town id. Both the base-info screen and a fresh one show that joined
		// detail.
		assertEquals("国贸大厦 A座1201 110105", address.getString("detail") + " " + address.getJSONObject("town").getString("id"));
		assertEquals("国贸大厦 A座1201", text(base, R.id.tv_content_address));
		Activity again = orgBaseInfo(new AppDriver());
		assertEquals("国贸大厦 A座1201", text(again, R.id.tv_content_address));
	}

	@Test
	public void aPlaceNameWithASpaceKeepsItsHouseNumber() {
		String token = AppDriver.signIn("13800109010", 1).getString("pp_token");
		// The address is created directly at the server, with a place name that itself holds a
		// space.
		AppDriver.post("/address/add", token, "town_id", "110105", "detail", "望京SOHO T1 A座1201", "map_lat", "39.996826", "map_lng", "116.480848");
		AppDriver d = new AppDriver();
		Activity edit = open(d, orgBaseInfo(d), R.id.btn_address);
		// The editor must treat only the part after the last space as the house number. 望京SOHO T1
		// A座1201 gives place 望京SOHO T1 and number A座1201, and saving unchanged writes the same
		// string back.
		assertEquals("望京SOHO T1|A座1201", text(edit, R.id.edt_location) + "|" + text(edit, R.id.edt_detail));
		saveAndReturn(d, edit);
		assertEquals("望京SOHO T1 A座1201", AppDriver.post("/shop/organization/info", token).getJSONObject("data").getJSONObject("address").getString("detail"));
	}

	// ---- city (opened by the publish screen with a plain intent, request 29) ----------------------

	@Test
	public void cityComesFromLocationAndOpenCities() {
		AppDriver.signIn("13800109005", 2);
		AppDriver d = new AppDriver();
		Activity city = d.launch(ChooseCityActivity.class);
		TextView gps = city.findViewById(R.id.tv_city_gps);
		// The located-city label becomes enabled once locating has a result.
		AppDriver.waitUntil("the located city", gps::isEnabled);
		assertEquals("北京市", gps.getText().toString());
		ListView index = city.findViewById(R.id.lv_index);
		// The open-city list fills both views: five index entries and three gv_city cells are
		// expected.
		AppDriver.waitUntil("the open cities", () -> index.getCount() == 5);
		assertEquals(3, ((AdapterView<?>) city.findViewById(R.id.gv_city)).getCount());
		ListView cities = city.findViewById(R.id.lv_city);
		// Index entry 2 holds the list position of its heading, so one past it is the first city
		// under that heading, which must be 510100 成都. The clicked row is the list child at that
		// position minus the first visible position.
		int chengdu = ((Index) index.getItemAtPosition(2)).getIndex() + 1;
		cities.performItemClick(cities.getChildAt(chengdu - cities.getFirstVisiblePosition()), chengdu, chengdu);
		assertTrue(city.isFinishing());
		// Choosing a city finishes the screen with a result whose Bundle extra holds the Address
		// as JSON.
		Address picked = JSON.parseObject(shadowOf(city).getResultIntent().getBundleExtra("Bundle").getString("Address"), Address.class);
		assertEquals("510100 成都", picked.getId() + " " + picked.getName());
	}

	@Test
	public void aFailedLocatingIsTriedAgainFromTheLabel() throws Exception {
		AppDriver.signIn("13800109009", 2);
		File fix = File.createTempFile("baidu_location", ".properties");
		fix.deleteOnExit();
		// While the location system property names the empty temporary file, the first locating
		// must fail and the label shows the location error text.
		System.setProperty("baidu.location", fix.getPath());
		try {
			Activity city = new AppDriver().launch(ChooseCityActivity.class);
			TextView gps = city.findViewById(R.id.tv_city_gps);
			assertEquals(city.getString(R.string.tips_choose_city_location_error), gps.getText().toString());
			// Writing a city, latitude and longitude into the file before the tap must make the
			// retry succeed. Settle lets it finish, and a second tap on the label picks the
			// located city, id 110100.
			Files.write(fix.toPath(), "city=北京市\nlatitude=39.915119\nlongitude=116.403963\n".getBytes(StandardCharsets.UTF_8));
			AppDriver.tap(gps);
			AppDriver.waitUntil("the located city", () -> gps.getText().toString().equals("北京市"));
			AppDriver.settle();
			AppDriver.tap(gps);
			assertTrue(city.isFinishing());
			assertEquals("110100", JSON.parseObject(shadowOf(city).getResultIntent().getBundleExtra("Bundle").getString("Address"), Address.class).getId());
		} finally {
			// Clearing the property in finally keeps later tests from reading the temporary file.
			System.clearProperty("baidu.location");
		}
	}

	/**
	 * Every letter in the index points at its own heading in the city list (the hot entry at the
	 * top): the tap scrolls the list to that position. (The smooth scroll itself never settles under
	 * Robolectric's paused looper, so the position is checked rather than the scrolled list.)
	 */
	@Test
	public void everyIndexLetterPointsAtItsSection() {
		AppDriver.signIn("13800109006", 2);
		Activity city = new AppDriver().launch(ChooseCityActivity.class);
		ListView index = city.findViewById(R.id.lv_index);
		ListView cities = city.findViewById(R.id.lv_city);
		AppDriver.waitUntil("the open cities", () -> index.getCount() == 5);
		// Entry 0 must point at position 0, the top entry. Every later letter's position must hold
		// an item equal to the letter's title.
		assertEquals(0, ((Index) index.getItemAtPosition(0)).getIndex());
		for (int i = 1; i < index.getCount(); i++) {
			Index letter = (Index) index.getItemAtPosition(i);
			assertEquals(letter.getTitle(), cities.getItemAtPosition(letter.getIndex()));
		}
	}

	// ---- certification (MainActivity's cert entry) ------------------------------------------------

	@Test
	public void personalCertificationUploadsRecognisesAndSubmits() throws Exception {
		String token = AppDriver.signIn("13800109007", 2).getString("pp_token");
		picture("id_front.png", "张三", "110101199001011234", 2000);
		// The back picture carries no name or number chunks.
		picture("id_back.png", null, null, 1000);
		AppDriver d = new AppDriver();
		MainActivity main = main(d);
		Activity cert = open(d, main, R.id.layout_cert);
		assertTrue(cert instanceof PersonalCertificationActivity);
		save(cert);
		// A save with no front photo gives the front-photo toast.
		assertEquals(cert.getString(R.string.id_card_front_error), ShadowToast.getTextOfLatestToast());
		pickPhoto(d, cert, R.id.certification_front_img, "id_front.png");
		// Picking the front photo must fill the name field with the recognised name, and the id
		// field must then hold the number chunk.
		AppDriver.waitUntil("the recognised name", () -> text(cert, R.id.certification_real_name_edit).length() > 0);
		assertEquals("张三 110101199001011234", text(cert, R.id.certification_real_name_edit) + " " + text(cert, R.id.certification_id_card_edit));
		pickPhoto(d, cert, R.id.certification_front_img, "id_front.png");
		save(cert);
		assertEquals(cert.getString(R.string.id_card_contrary_error), ShadowToast.getTextOfLatestToast());
		pickPhoto(d, cert, R.id.certification_contrary_img, "id_back.png");
		AppDriver.waitUntil("the back uploaded", () -> !ShadowDialog.getLatestDialog().isShowing());
		// A single space counts as no name, and the save answers with the real-name error.
		type(cert, R.id.certification_real_name_edit, " ");
		save(cert);
		assertEquals(cert.getString(R.string.real_name_error), ShadowToast.getTextOfLatestToast());
		type(cert, R.id.certification_real_name_edit, "张三");
		save(cert);
		// The final save finishes the screen and returns to the home screen. The server then
		// reports state 1 with the entered name as owner, and a freshly launched home screen shows
		// the certified icon.
		AppDriver.waitUntil("the certification sent", cert::isFinishing);
		assertEquals(main, d.follow());
		JSONObject store = AppDriver.post("/shop/state", token).getJSONObject("data");
		assertEquals("1 张三", store.getIntValue("state") + " " + store.getString("owner"));
		MainActivity again = main(new AppDriver());
		assertEquals(R.mipmap.icon_main_cert, shadowOf(((ImageView) again.findViewById(R.id.img_cert_state)).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void organisationCertificationUploadsRecognisesAndSubmits() throws Exception {
		String token = AppDriver.signIn("13800109008", 1).getString("pp_token");
		picture("licence.png", "某某教育科技有限公司", "91110105MA00000000", 1000);
		AppDriver d = new AppDriver();
		MainActivity main = main(d);
		Activity cert = open(d, main, R.id.layout_cert);
		assertTrue(cert instanceof OrganizationCertificationActivity);
		cert.findViewById(R.id.show_demo_text).performClick();
		// The demo text opens a popup window, checked through the application shadow's latest
		// popup.
		assertTrue(shadowOf(cert.getApplication()).getLatestPopupWindow().isShowing());
		save(cert);
		assertEquals(cert.getString(R.string.organization_photo_none), ShadowToast.getTextOfLatestToast());
		pickPhoto(d, cert, R.id.organization_img, "licence.png");
		AppDriver.waitUntil("the recognised licence", () -> text(cert, R.id.organization_id_card_edit).length() > 0);
		assertEquals("某某教育科技有限公司", text(cert, R.id.organization_name_edit));
		// Clearing the recognised name, and later the number, must each give its own toast on
		// save.
		type(cert, R.id.organization_name_edit, "");
		save(cert);
		assertEquals(cert.getString(R.string.organization_name_none), ShadowToast.getTextOfLatestToast());
		type(cert, R.id.organization_name_edit, "某某教育科技有限公司");
		type(cert, R.id.organization_id_card_edit, "");
		save(cert);
		assertEquals(cert.getString(R.string.organization_number_none), ShadowToast.getTextOfLatestToast());
		type(cert, R.id.organization_id_card_edit, "91110105MA00000000");
		save(cert);
		AppDriver.waitUntil("the certification sent", cert::isFinishing);
		assertEquals(main, d.follow());
		JSONObject store = AppDriver.post("/shop/state", token).getJSONObject("data");
		assertEquals("1 某某教育科技有限公司", store.getIntValue("state") + " " + store.getString("owner"));
	}

	// ---- helpers ----------------------------------------------------------------------------------

	private static Activity depth(AppDriver d) {
		Activity a = d.launch(OrgDepthInfoActivity.class);
		// Launches the depth screen directly and waits until its link button is enabled, the sign
		// that the profile has loaded.
		AppDriver.waitUntil("the depth info", () -> a.findViewById(R.id.btn_link).isEnabled());
		return a;
	}

	private static MainActivity main(AppDriver d) {
		MainActivity main = (MainActivity) d.launch(MainActivity.class);
		// Waits on the certification entry; orgBaseInfo then taps the store-manager entry of the
		// same screen.
		AppDriver.waitUntil("the store entries", () -> main.findViewById(R.id.layout_cert).isEnabled());
		return main;
	}

	private static Activity orgBaseInfo(AppDriver d) {
		// Goes home, then store manager, then the base-info row, asserting each screen's type,
		// then waits for the address button to be enabled.
		Activity manager = open(d, main(d), R.id.layout_store_manager);
		assertTrue(manager instanceof StoreManagerActivity);
		Activity base = open(d, manager, R.id.layout_base_info);
		assertTrue(base instanceof OrgBaseInfoActivity);
		AppDriver.waitUntil("the base info", () -> base.findViewById(R.id.btn_address).isEnabled());
		return base;
	}

	private static Activity open(AppDriver d, Activity from, int id) {
		return open(d, from, from.findViewById(id));
	}

	private static Activity open(AppDriver d, Activity from, View view) {
		// performClick returns true only when a click listener ran, and the screen the driver
		// reports next must differ from the one clicked on.
		assertTrue(view.performClick());
		Activity top = d.follow();
		assertTrue(top != from);
		return top;
	}

	/** Taps the photo, answers the first-time prompt, taps the picture in the picker, and sees it shown. */
	private static void pickPhoto(AppDriver d, Activity cert, int photo, String name) {
		AppDriver.tap(cert.findViewById(photo));
		// When the driver does not report the picker, the first-time prompt is up. Its left button
		// is pressed, and the driver is asked again for the picker.
		if (!(d.follow() instanceof MultiImageSelectorActivity)) {
			ShadowDialog.getLatestDialog().findViewById(R.id.btn_left).performClick();
		}
		Activity picker = d.follow();
		ListView files = find(picker.getWindow().getDecorView(), ListView.class);
		// Every row whose File has the wanted name is clicked through its row view at that
		// position.
		for (int i = 0; i < files.getCount(); i++) {
			if (((File) files.getItemAtPosition(i)).getName().equals(name)) {
				files.performItemClick(row(files, i), i, i);
			}
		}
		assertEquals(cert, d.follow());
		// The photo counts as shown once its view is visible and holds a drawable.
		AppDriver.waitUntil("the picked photo shown", () -> cert.findViewById(photo).isShown() && ((ImageView) cert.findViewById(photo)).getDrawable() != null);
	}

	/** A small PNG in the device's Pictures folder carrying the text chunks recognition reads. */
	private static void picture(String file, String name, String number, long modified) throws Exception {
		// Builds the file in memory: the PNG signature, then IHDR, then two tEXt chunks of
		// keyword, NUL and value when a name is given, then one IDAT and an empty IEND.
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
		chunk(png, "IHDR", new byte[]{0, 0, 0, 1, 0, 0, 0, 1, 8, 0, 0, 0, 0});
		if (name != null) {
			chunk(png, "tEXt", ("name\0" + name).getBytes(StandardCharsets.UTF_8));
			chunk(png, "tEXt", ("number\0" + number).getBytes(StandardCharsets.UTF_8));
		}
		// Compresses two raw bytes into a 64-byte buffer and keeps only as many bytes as deflate
		// produced.
		Deflater deflater = new Deflater();
		deflater.setInput(new byte[]{0, (byte) 0x80});
		deflater.finish();
		byte[] idat = new byte[64];
		chunk(png, "IDAT", java.util.Arrays.copyOf(idat, deflater.deflate(idat)));
		chunk(png, "IEND", new byte[0]);
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		dir.mkdirs();
		File out = new File(dir, file);
		try (FileOutputStream o = new FileOutputStream(out)) {
			o.write(png.toByteArray());
		}
		// The modification time is set after the write, because writing the file would update it.
		out.setLastModified(modified);
	}

	private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws Exception {
		// Each chunk is the big-endian length of the data alone, the four-letter type, the data,
		// then a CRC32 over type and data; the int cast keeps the CRC's low 32 bits.
		DataOutputStream out = new DataOutputStream(png);
		byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		out.writeInt(data.length);
		out.write(t);
		out.write(data);
		out.writeInt((int) crc.getValue());
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Every editor here saves through the title bar's right button, so the activity must be a
	 * BaseActivity.
	 */
	private static void save(Activity a) {
		((BaseActivity) a).getRight1().performClick();
	}

	private static void saveAndReturn(AppDriver d, Activity edit) {
		// Saves, waits for the editor to finish, and lets the driver move on to the screen below.
		save(edit);
		AppDriver.waitUntil("the save", edit::isFinishing);
		d.follow();
	}

	private static String dialogText() {
		// Unlike the StoreJobsTest helper of the same name, this one neither checks that the
		// dialog is showing nor closes it.
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString();
	}

	/** The contents of the display rows (item_info_display_horizontal) in a section. */
	private static List<String> rows(Activity a, int section) {
		// Each child of the section is a row whose tv_content text is collected in order; a child
		// without that view throws NullPointerException.
		LinearLayout layout = a.findViewById(section);
		List<String> r = new ArrayList<>();
		for (int i = 0; i < layout.getChildCount(); i++) {
			r.add(((TextView) layout.getChildAt(i).findViewById(R.id.tv_content)).getText().toString());
		}
		return r;
	}

	/** The row view a list shows for a position, after a layout pass. */
	private static View row(ListView list, int position) {
		// Idling the main looper runs pending layout, so the list has row children. The position
		// is then turned into a child index by subtracting the first visible position.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		View v = list.getChildAt(position - list.getFirstVisiblePosition());
		assertNotNull("row " + position + " not shown", v);
		return v;
	}

	private static <T extends View> T find(View v, Class<T> type) {
		// Depth-first in child order: the first view of the wanted type wins, and null means none
		// was found.
		if (type.isInstance(v)) return type.cast(v);
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T t = find(((ViewGroup) v).getChildAt(i), type);
				if (t != null) return t;
			}
		}
		return null;
	}
}
