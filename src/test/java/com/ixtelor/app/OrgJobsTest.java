/*
 * Drives the organisation side of the store hub through Robolectric. AppDriver starts screens and
 * follows navigation, helpers come from PersonJobsTest and StoreJobsTest, and AppDriver.post reads
 * the server's stored record back to check each save. Each test signs in with its own mobile
 * number and store type 1 before it builds a driver. The base info test walks the edit form's
 * validation tips in the order the form raises them, saves, then reopens both screens to check
 * that the values come back. The depth info tests check which screen each button opens and that
 * each edit shows on return.
 */
package com.ixtelor.app;

import static com.ixtelor.app.PersonJobsTest.YEAR;
import static com.ixtelor.app.PersonJobsTest.current;
import static com.ixtelor.app.PersonJobsTest.custom;
import static com.ixtelor.app.PersonJobsTest.pick;
import static com.ixtelor.app.PersonJobsTest.wheel;
import static com.ixtelor.app.StoreJobsTest.allText;
import static com.ixtelor.app.StoreJobsTest.dialogText;
import static com.ixtelor.app.StoreJobsTest.hub;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.ixtelor.app.activity.*;
import com.ixtelor.app.model.Characteristics;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Jobs 7-8: the organisation's base info and depth info. */
@RunWith(RobolectricTestRunner.class)
public class OrgJobsTest {

	@Before
	public void setUp() {
		AppDriver.prepare();
	}

	/**
	 * Clicks a hub row and takes the screen it starts from the driver. It then blocks until the
	 * view given as ready becomes enabled, so callers only touch the screen after that point.
	 */
	static Activity open(AppDriver d, StoreManagerActivity hub, int row, int ready) {
		hub.findViewById(row).performClick();
		Activity a = d.follow();
		AppDriver.waitUntil("the info", () -> a.findViewById(ready).isEnabled());
		return a;
	}

	@Test
	public void aNewOrganisationFillsItsBaseInfoAndReopensIt() {
		// signIn returns a JSON response whose pp_token authorises the later read-back of the
		// saved info through AppDriver.post.
		String token = AppDriver.signIn("13830000001", 1).getString("pp_token");
		AppDriver d = new AppDriver();
		StoreManagerActivity hub = hub(d);
		Activity info = open(d, hub, R.id.layout_base_info, R.id.btn_base_info);
		assertTrue(info instanceof OrgBaseInfoActivity);
		// The address button must open AddressEditActivity, and finishing that screen must hand
		// control back to the same info screen.
		info.findViewById(R.id.btn_address).performClick();
		assertTrue(d.follow() instanceof AddressEditActivity);
		d.top().finish();
		assertEquals(info, d.follow());
		info.findViewById(R.id.btn_base_info).performClick();
		OrgBaseInfoEditActivity edit = (OrgBaseInfoEditActivity) d.follow();
		View root = edit.getWindow().getDecorView(), save = edit.getRight1();

		// Saving an empty form stops at the first check, the missing brand name.
		save.performClick();
		assertEquals(edit.getString(R.string.tips_brand_name_null_data), dialogText());
		((EditText) edit.findViewById(R.id.edt_content_brand_name)).setText("星光摄影");
		// Calendar.MONTH is zero-based, so 11 is December; only earlier months have a later month
		// in the same year to use as a future date.
		int month = Calendar.getInstance().get(Calendar.MONTH);
		if (month < 11) {
			// The year wheel's index 0 is YEAR minus 100, so index 100 is the current year; with
			// month index month + 1 the date falls next month and must be refused.
			wheel(root, R.id.wv_content_1, 100);
			wheel(root, R.id.wv_content_2, month + 1);
			save.performClick();
			assertEquals(edit.getString(R.string.tips_date_error), dialogText());
		}
		// Index 2012 - (YEAR - 100) selects 2012; month index 4 is May and day index 30 is the
		// 31st, since all three wheels are zero-based.
		wheel(root, R.id.wv_content_1, 2012 - (YEAR - 100));
		wheel(root, R.id.wv_content_2, 4);
		wheel(root, R.id.wv_content_3, 30);
		wheel(root, R.id.wv_content_2, 3); // the 31st of May becomes the 30th of April
		// The date now passes, so the next missing field, staff, is reported.
		save.performClick();
		assertEquals(edit.getString(R.string.tips_staff_null_data), dialogText());
		wheel(root, R.id.wv_content_2, 4);
		wheel(root, R.id.wv_content_3, 19);
		pick(edit, R.id.gv_staff, 1);
		save.performClick();
		assertEquals(edit.getString(R.string.tips_characteristics_null_data), dialogText());
		// Three characteristics are checked first, so the custom one added next hits the limit:
		// the toast appears, yet the option is still added to the grid, unchecked.
		pick(edit, R.id.gv_characteristics, 0);
		pick(edit, R.id.gv_characteristics, 1);
		pick(edit, R.id.gv_characteristics, 2);
		custom(edit, R.id.gv_characteristics, "宠物友好");
		assertEquals(edit.getString(R.string.tips_org_base_info_add_characteristics_limit), ShadowToast.getTextOfLatestToast());
		assertTrue(StoreJobsTest.texts(edit.findViewById(R.id.gv_characteristics)).contains("宠物友好|"));
		// Unchecking position 2 and checking the custom option at 3 keeps the count at three.
		pick(edit, R.id.gv_characteristics, 2);
		pick(edit, R.id.gv_characteristics, 3);
		save.performClick();
		AppDriver.waitUntil("the save", edit::isFinishing);
		assertEquals(info, d.follow());
		// The record is read from the server with the sign-in token, so the check covers what was
		// sent and not only what the screen shows.
		JSONObject saved = AppDriver.post("/shop/organization/info", token).getJSONObject("data");
		assertEquals("星光摄影 2012-05-20 11-50人", saved.getString("brand_name") + " " + saved.getString("registered_date")
				+ " " + saved.getJSONObject("staff").getString("name"));
		assertEquals("[免费停车, 无线网络, 宠物友好]", saved.getJSONArray("characteristics").stream()
				.map(o -> ((JSONObject) o).getString("name")).toList().toString());
		assertTrue(allText(info.findViewById(R.id.layout_base_info)).contains("星光摄影|"));

		// Back returns to the hub, whose base-info state must switch to the complete text once it
		// refreshes.
		assertEquals(hub, d.back());
		AppDriver.waitUntil("the hub refreshed", () -> allText(hub.findViewById(R.id.tv_base_info_state))
				.equals(hub.getString(R.string.tips_shop_base_info_status_complete) + "|"));
		info = open(d, hub, R.id.layout_base_info, R.id.btn_base_info);
		String rows = allText(info.findViewById(R.id.layout_base_info));
		assertTrue(rows, rows.contains("2012-05-20|") && rows.contains("11-50人|") && rows.contains("免费停车,无线网络,宠物友好|"));
		info.findViewById(R.id.btn_base_info).performClick();
		Activity again = d.follow();
		root = again.getWindow().getDecorView();
		assertEquals("星光摄影", ((EditText) again.findViewById(R.id.edt_content_brand_name)).getText().toString());
		// Zero-based month 4 and day 19 read back as May and the 20th, matching the saved date.
		assertEquals(2012 - (YEAR - 100) + " 4 19", current(root, R.id.wv_content_1) + " " + current(root, R.id.wv_content_2)
				+ " " + current(root, R.id.wv_content_3));
		AdapterView<?> grid = again.findViewById(R.id.gv_characteristics);
		StringBuilder checked = new StringBuilder();
		// One digit per grid cell, 1 for checked; 11010 means cells 0, 1 and the custom option at
		// 3 are checked, while 2 and the last cell are not.
		for (int i = 0; i < grid.getCount(); i++) checked.append(((Characteristics) grid.getItemAtPosition(i)).isChecked() ? 1 : 0);
		assertEquals("11010", checked.toString());
	}

	@Test
	public void theOrganisationsDepthInfoOpensNoMediaListOverAProfileThatDidNotLoad() {
		// Uses the shared person-side check with store type 1 and the organisation's depth screen.
		PersonJobsTest.noMediaListOverAFailedLoad("13830000003", 1, OrgDepthInfoActivity.class);
	}

	@Test
	public void theOrganisationsDepthInfoOpensEachEditAndShowsWhatComesBack() {
		AppDriver.signIn("13830000002", 1);
		AppDriver d = new AppDriver();
		StoreManagerActivity hub = hub(d);
		Activity info = open(d, hub, R.id.layout_depth_info, R.id.btn_contact_info);
		assertTrue(info instanceof OrgDepthInfoActivity);
		// The arrays are paired: the button at index i must open the screen class at the same
		// index, and back must return to the info screen each time.
		int[] buttons = {R.id.img_cover, R.id.btn_audio};
		Class<?>[] screens = {VideoListActivity.class, VoiceListActivity.class};
		for (int i = 0; i < buttons.length; i++) {
			info.findViewById(buttons[i]).performClick();
			assertEquals(screens[i], d.follow().getClass());
			assertEquals(info, d.back());
		}
		// The description edit saves through its right title-bar button, and the new text must
		// appear on the info screen on return.
		info.findViewById(R.id.btn_description).performClick();
		Activity edit = d.follow();
		((EditText) edit.findViewById(R.id.edt_description)).setText("十年老店");
		((com.base.activity.BaseActivity) edit).getRight1().performClick();
		AppDriver.waitUntil("the description", edit::isFinishing);
		assertEquals(info, d.follow());
		assertEquals("十年老店|", allText(info.findViewById(R.id.tv_description)));

		info.findViewById(R.id.btn_contact_info).performClick();
		edit = d.follow();
		((EditText) edit.findViewById(R.id.edt_wechat)).setText("xingguang");
		((com.base.activity.BaseActivity) edit).getRight1().performClick();
		AppDriver.waitUntil("the contact", edit::isFinishing);
		assertEquals(info, d.follow());
		assertTrue(allText(info.findViewById(R.id.layout_contact_info)).contains("xingguang|"));

		// Links are added from a list screen: its right button opens the edit and saving returns
		// to the list. Back from the list must then show the new link on the info screen.
		info.findViewById(R.id.btn_link).performClick();
		LinkListActivity links = (LinkListActivity) d.follow();
		links.getRight1().performClick();
		edit = d.follow();
		((EditText) edit.findViewById(R.id.edt_name)).setText("官网");
		((EditText) edit.findViewById(R.id.edt_url)).setText("http://example.com");
		((com.base.activity.BaseActivity) edit).getRight1().performClick();
		AppDriver.waitUntil("the link", edit::isFinishing);
		assertEquals(links, d.follow());
		assertEquals(info, d.back());
		assertTrue(allText(info.findViewById(R.id.layout_link)).contains("官网|"));
	}
}
