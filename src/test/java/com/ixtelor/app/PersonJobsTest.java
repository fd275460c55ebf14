/*
 * Drives the person side of the store hub (store type 2) through Robolectric and holds helpers
 * that OrgJobsTest also imports: grid picks, wheel setting and reading, custom options, and the
 * media check over a profile that failed to load. Each test signs in, builds an AppDriver and
 * opens a screen from the hub. It then works the edit form through its validation tips, saves, and
 * reads the record back from the server with the sign-in token. Date wheels are zero-based, and
 * the year wheel starts a century before YEAR. Reopening after a save checks that the form
 * restores what was stored.
 */
package com.ixtelor.app;

import static com.ixtelor.app.StoreJobsTest.allText;
import static com.ixtelor.app.StoreJobsTest.dialogText;
import static com.ixtelor.app.StoreJobsTest.hub;
import static com.ixtelor.app.StoreJobsTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixtelor.app.activity.PersonBaseInfoActivity;
import com.ixtelor.app.activity.PersonBaseInfoEditActivity;
import com.ixtelor.app.activity.PersonDepthInfoActivity;
import com.ixtelor.app.activity.StoreManagerActivity;
import com.ixtelor.app.activity.WorkExperienceEditActivity;
import com.ixtelor.app.activity.WorkExperienceListActivity;
import com.ixtelor.app.model.Language;
import com.view.wheelview.WheelView;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 4-6: the person's base info, work experience and depth info. */
@RunWith(RobolectricTestRunner.class)
public class PersonJobsTest {

	/**
	 * Read once when the class loads; year wheels use YEAR - 100 as index 0, so index 100 is the
	 * current year.
	 */
	static final int YEAR = Calendar.getInstance().get(Calendar.YEAR);

	@Before
	public void setUp() {
		AppDriver.prepare();
	}

	/**
	 * Negative positions count back from the end, so -1 clicks the last cell (position 4 when
	 * there are five). The view argument is null, so only the adapter view's item-click handling
	 * runs.
	 */
	static void pick(Activity a, int grid, int position) {
		AdapterView<?> g = a.findViewById(grid);
		g.performItemClick(null, position < 0 ? g.getCount() + position : position, 0);
	}

	/**
	 * Takes a zero-based item index, not a displayed value.
	 */
	static void wheel(View parent, int id, int item) {
		((WheelView) parent.findViewById(id)).setCurrentItem(item);
	}

	static int current(View parent, int id) {
		return ((WheelView) parent.findViewById(id)).getCurrentItem();
	}

	/** Adds a custom option through the "+custom" cell and its dialog, then waits for the server. */
	static void custom(Activity a, int grid, String name) {
		// The last cell opens the custom dialog; the dialog read next is whichever one was shown
		// most recently.
		pick(a, grid, -1);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.edt_content)).setText(name);
		dialog.findViewById(R.id.btn_right).performClick();
		// Waits until idle reports the activity settled, so the new option is in place before the
		// caller picks or checks it.
		AppDriver.waitUntil("the custom option", () -> idle(a));
	}

	/**
	 * Both buttons must be enabled before returning, since tests click either one straight away.
	 */
	static PersonBaseInfoActivity baseInfo(AppDriver d, StoreManagerActivity hub) {
		hub.findViewById(R.id.layout_base_info).performClick();
		PersonBaseInfoActivity info = (PersonBaseInfoActivity) d.follow();
		AppDriver.waitUntil("the base info", () -> info.findViewById(R.id.btn_base_info).isEnabled()
				&& info.findViewById(R.id.btn_work_experience).isEnabled());
		return info;
	}

	@Test
	public void thePersonEditsTheBaseInfoWithCustomOptionsAndReopensIt() {
		String token = AppDriver.signIn("13820000001", 2).getString("pp_token");
		AppDriver d = new AppDriver();
		StoreManagerActivity hub = hub(d);
		PersonBaseInfoActivity info = baseInfo(d, hub);
		info.findViewById(R.id.btn_base_info).performClick();
		PersonBaseInfoEditActivity edit = (PersonBaseInfoEditActivity) d.follow();
		View save = edit.getRight1();

		// Saving at once shows the marriage tip first.
		save.performClick();
		assertEquals(edit.getString(R.string.tips_marriage_null_data), dialogText());
		edit.findViewById(R.id.rb_married).performClick();
		// Index 1992 - (YEAR - 100) selects 1992 on the year wheel.
		wheel(edit.getWindow().getDecorView(), R.id.wv_content_1, 1992 - (YEAR - 100));
		wheel(edit.getWindow().getDecorView(), R.id.wv_content_2, 0);
		// Day index 30 is the 31st; 1992 is a leap year, so February still has a 29th for the day
		// to land on.
		wheel(edit.getWindow().getDecorView(), R.id.wv_content_3, 30);
		wheel(edit.getWindow().getDecorView(), R.id.wv_content_2, 1); // the 31st of January becomes the 29th of February
		// The arrays are paired: each save must raise the tip for the first empty grid in this
		// order before that grid is filled. Figure takes a custom option instead of a listed one.
		int[] grids = {R.id.gv_horoscope, R.id.gv_horoscope_chinese, R.id.gv_blood, R.id.gv_figure, R.id.gv_degree};
		int[] tips = {R.string.tips_horoscope_null_data, R.string.tips_horoscope_chinese_null_data,
				R.string.tips_blood_null_data, R.string.tips_figure_null_data, R.string.tips_degree_null_data};
		for (int i = 0; i < grids.length; i++) {
			save.performClick();
			assertEquals(edit.getString(tips[i]), dialogText());
			if (grids[i] == R.id.gv_figure) custom(edit, grids[i], "健美");
			else pick(edit, grids[i], 1);
		}
		save.performClick();
		assertEquals(edit.getString(R.string.tips_language_null_data), dialogText());
		// As with characteristics, three picks make the custom language trip the limit toast while
		// still being added unchecked; the swap at 2 and 3 then checks it.
		pick(edit, R.id.gv_language, 0);
		pick(edit, R.id.gv_language, 1);
		pick(edit, R.id.gv_language, 2);
		custom(edit, R.id.gv_language, "闽南语");
		assertEquals(edit.getString(R.string.tips_person_base_info_add_language_limit), ShadowToast.getTextOfLatestToast());
		assertTrue(StoreJobsTest.texts(edit.findViewById(R.id.gv_language)).contains("闽南语|"));
		pick(edit, R.id.gv_language, 2);
		pick(edit, R.id.gv_language, 3);

		save.performClick();
		AppDriver.waitUntil("the save", edit::isFinishing);
		assertEquals(info, d.follow());
		// The saved marriage, birthday, figure and languages are read from the server, not the
		// screen.
		JSONObject saved = AppDriver.post("/shop/individual/info", token).getJSONObject("data");
		assertEquals(1, saved.getIntValue("marriage"));
		assertEquals("1992-02-29", saved.getString("birthday"));
		assertEquals("健美", saved.getJSONObject("figure").getString("name"));
		assertEquals("[普通话, 英语, 闽南语]", saved.getJSONArray("languages").stream()
				.map(o -> ((JSONObject) o).getString("name")).toList().toString());
		assertTrue(allText(info.findViewById(R.id.layout_base_info)).contains("1992-02-29|"));

		assertEquals(hub, d.back());
		AppDriver.waitUntil("the hub refreshed", () -> allText(hub.findViewById(R.id.tv_base_info_state))
				.equals(hub.getString(R.string.tips_shop_base_info_status_complete) + "|"));
		info = baseInfo(d, hub);
		String rows = allText(info.findViewById(R.id.layout_base_info));
		assertTrue(rows, rows.contains("健美|") && rows.contains("普通话,英语,闽南语|") && rows.contains("1992-02-29|"));
		// The gender row is expected to be absent because the account came from a phone sign-in.
		assertFalse("a phone login gave no gender: " + rows, rows.contains(info.getString(R.string.gender) + "|"));
		info.findViewById(R.id.btn_base_info).performClick();
		edit = (PersonBaseInfoEditActivity) d.follow();
		assertTrue(((RadioButton) edit.findViewById(R.id.rb_married)).isChecked());
		assertEquals(1992 - (YEAR - 100), current(edit.getWindow().getDecorView(), R.id.wv_content_1));
		assertEquals(1, current(edit.getWindow().getDecorView(), R.id.wv_content_2));
		// Day index 28 is the 29th, the day the February switch landed on.
		assertEquals(28, current(edit.getWindow().getDecorView(), R.id.wv_content_3));
		AdapterView<?> languages = edit.findViewById(R.id.gv_language);
		// Five cells after the custom option was added; the mask shows 0, 1 and the custom option
		// at 3 checked.
		assertEquals(5, languages.getCount());
		StringBuilder checked = new StringBuilder();
		for (int i = 0; i < languages.getCount(); i++) checked.append(((Language) languages.getItemAtPosition(i)).isChecked() ? 1 : 0);
		assertEquals("11010", checked.toString());
	}

	/**
	 * Converts a calendar year and a 1-based month to wheel indexes inside the given layout,
	 * leaving the day wheel alone; 2015 and 3 become month index 2.
	 */
	static void date(View layout, int year, int month) {
		wheel(layout, R.id.wv_content_1, year - (YEAR - 100));
		wheel(layout, R.id.wv_content_2, month - 1);
	}

	/**
	 * Sets both date pickers and both text fields, then presses save without waiting. Callers then
	 * either wait for the screen to finish or read the toast left by a refused save.
	 */
	static WorkExperienceEditActivity fill(Activity edit, int fromYear, int fromMonth, int toYear, int toMonth, String org, String pos) {
		date(edit.findViewById(R.id.layout_date_from), fromYear, fromMonth);
		date(edit.findViewById(R.id.layout_date_to), toYear, toMonth);
		((EditText) edit.findViewById(R.id.edt_organization)).setText(org);
		((EditText) edit.findViewById(R.id.edt_position)).setText(pos);
		((com.base.activity.BaseActivity) edit).getRight1().performClick();
		return (WorkExperienceEditActivity) edit;
	}

	/**
	 * getChildAt counts only attached rows, so position is an index among the rows currently laid
	 * out.
	 */
	static View row(ListView list, int position, int id) {
		allText(list);
		return list.getChildAt(position).findViewById(id);
	}

	@Test
	public void thePersonAddsEditsAndDeletesWorkExperience() {
		String token = AppDriver.signIn("13820000002", 2).getString("pp_token");
		AppDriver d = new AppDriver();
		PersonBaseInfoActivity info = baseInfo(d, hub(d));
		info.findViewById(R.id.btn_work_experience).performClick();
		WorkExperienceListActivity list = (WorkExperienceListActivity) d.follow();
		ListView lv = list.findViewById(R.id.lv_work_experience);
		// Each entry is added through the list's right button; the list shows the newest first, so
		// the second entry heads it.
		for (String[] job : new String[][]{{"甲公司", "经理"}, {"乙公司", "助理"}}) {
			list.getRight1().performClick();
			Activity edit = fill(d.follow(), 2015, 3, 2016, 1, job[0], job[1]);
			AppDriver.waitUntil("the add", edit::isFinishing);
			assertEquals(list, d.follow());
		}
		assertTrue(allText(lv), allText(lv).startsWith("2015-3| - |2016-1|乙公司|助理|"));

		// Row 1 is the first entry added; its edit screen opens with month indexes 2 and 0, that
		// is March and January.
		row(lv, 1, R.id.layout_content).performClick();
		Activity edit = d.follow();
		assertEquals(2, current(edit.findViewById(R.id.layout_date_from), R.id.wv_content_2));
		assertEquals(0, current(edit.findViewById(R.id.layout_date_to), R.id.wv_content_2));
		fill(edit, 2014, 10, 2016, 1, "甲公司", "总监");
		AppDriver.waitUntil("the edit", edit::isFinishing);
		assertEquals(list, d.follow());
		// Deleting row 0, the second entry, leaves one record on the server.
		row(lv, 0, R.id.layout_delete).performClick();
		AppDriver.waitUntil("the delete", () -> idle(list));

		assertEquals(info, d.back());
		JSONArray saved = AppDriver.post("/resume/mine", token).getJSONArray("data");
		assertEquals(1, saved.size());
		assertEquals("2014-10 2016-1 甲公司 总监", saved.getJSONObject(0).getString("date_from") + " "
				+ saved.getJSONObject(0).getString("date_to") + " " + saved.getJSONObject(0).getString("organization")
				+ " " + saved.getJSONObject(0).getString("position"));
		// The info screen shows the date range, then organisation and position on two lines.
		assertEquals("2014-10 - 2016-1|甲公司\n总监|", allText(info.findViewById(R.id.layout_work_experience)));
	}

	@Test
	public void workDatesMayNotLieAheadOrRunBackwardsAndNeedOrganisationAndPosition() {
		AppDriver.signIn("13820000003", 2);
		AppDriver d = new AppDriver();
		baseInfo(d, hub(d)).findViewById(R.id.btn_work_experience).performClick();
		((WorkExperienceListActivity) d.follow()).getRight1().performClick();
		Activity edit = d.follow();
		// Adding 1 makes month run 1 to 12; December is skipped because next month would fall in
		// another year.
		int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
		if (month < 12) {
			// A start next month lies ahead, and so does an end next month after a start this
			// month; both raise the same date error.
			fill(edit, YEAR, month + 1, YEAR, month + 1, "丙", "丁");
			assertEquals(edit.getString(R.string.tips_edit_work_experience_date_error), ShadowToast.getTextOfLatestToast());
			fill(edit, YEAR, month, YEAR, month + 1, "丙", "丁");
			assertEquals(edit.getString(R.string.tips_edit_work_experience_date_error), ShadowToast.getTextOfLatestToast());
		}
		// An end before the start raises the second error, whether the month or the year runs
		// back.
		fill(edit, 2015, 5, 2015, 4, "丙", "丁");
		assertEquals(edit.getString(R.string.tips_edit_work_experience_date_error_1), ShadowToast.getTextOfLatestToast());
		fill(edit, 2015, 5, 2014, 12, "丙", "丁");
		assertEquals(edit.getString(R.string.tips_edit_work_experience_date_error_1), ShadowToast.getTextOfLatestToast());
		// With equal, valid dates the text fields are checked, organisation before position.
		fill(edit, 2015, 5, 2015, 5, "", "丁");
		assertEquals(edit.getString(R.string.tips_edit_work_experience_organization_error), ShadowToast.getTextOfLatestToast());
		fill(edit, 2015, 5, 2015, 5, "丙", "");
		assertEquals(edit.getString(R.string.tips_edit_work_experience_position_error), ShadowToast.getTextOfLatestToast());
		// No refused save may close the screen.
		assertTrue(!edit.isFinishing());
	}

	static String label(Activity a, int id) {
		return ((android.widget.TextView) a.findViewById(id)).getText().toString();
	}

	static Activity depthInfo(AppDriver d, StoreManagerActivity hub) {
		hub.findViewById(R.id.layout_depth_info).performClick();
		Activity info = d.follow();
		AppDriver.waitUntil("the depth info", () -> info.findViewById(R.id.btn_depth_info).isEnabled());
		return info;
	}

	/** Drags a ruler until the tick with that title sits in its middle. */
	static void centre(Activity a, int ruler, int scale, String tick) {
		// Only even child indexes are checked for a tv_title equal to tick; if no such tick
		// exists, getChildAt returns null and the loop ends in a NullPointerException.
		android.view.ViewGroup ticks = a.findViewById(scale);
		int i = 0;
		while (!((android.widget.TextView) ticks.getChildAt(i).findViewById(R.id.tv_title)).getText().toString().equals(tick)) i += 2;
		View t = ticks.getChildAt(i);
		// Scrolls so the tick's centre meets the ruler's centre. Example: a tick at left 400 and
		// width 20 in a ruler 300 wide scrolls to 400 + 10 - 150 = 260, which puts 410 in the
		// middle.
		a.findViewById(ruler).scrollTo(t.getLeft() + t.getWidth() / 2 - a.findViewById(ruler).getWidth() / 2, 0);
	}

	@Test
	public void aStoredHeightAndWeightOpenOnTheRulersAndAnUntouchedSaveKeepsThem() {
		String token = AppDriver.signIn("13820000005", 2).getString("pp_token");
		// Stores height 150 and weight 45 before any screen opens, so the rulers must start from
		// these values rather than their defaults.
		AppDriver.post("/shop/individual/profile/update", token, "height", "150", "weight", "45");
		AppDriver d = new AppDriver();
		depthInfo(d, hub(d)).findViewById(R.id.btn_depth_info).performClick();
		Activity edit = d.follow();
		assertEquals("150 45", label(edit, R.id.tv_content_height) + " " + label(edit, R.id.tv_content_weight));
		// Saving without touching the rulers must send the loaded values back unchanged.
		edit.findViewById(R.id.right_1).performClick();
		AppDriver.waitUntil("the save", edit::isFinishing);
		JSONObject saved = AppDriver.post("/shop/individual/profile", token).getJSONObject("data");
		assertEquals("150 45", saved.getString("height") + " " + saved.getString("weight"));
	}

	@Test
	public void theDepthInfoOpensNoMediaListOverAProfileThatDidNotLoad() {
		noMediaListOverAFailedLoad("13820000006", 2, PersonDepthInfoActivity.class);
	}

	/** A depth screen whose profile was refused opens neither the video nor the audio list. */
	static void noMediaListOverAFailedLoad(String mobile, int storeType, Class<? extends Activity> screen) {
		AppDriver.signIn(mobile, storeType);
		// Signing in again elsewhere makes the first session's profile request fail with the
		// expired-login dialog; the screen is then launched directly, without the hub.
		AppDriver.signInElsewhere(mobile);
		AppDriver d = new AppDriver();
		Activity depth = d.launch(screen);
		assertEquals("登录已失效，请重新登录", dialogText());
		AppDriver.tap(depth.findViewById(R.id.img_cover));
		AppDriver.tap(depth.findViewById(R.id.btn_audio));
		// Both taps must leave the depth screen in front, meaning neither media list was started.
		assertEquals(depth, d.follow());
	}

	@Test
	public void thePersonEditsTheDepthInfoAndReopensIt() {
		String token = AppDriver.signIn("13820000004", 2).getString("pp_token");
		AppDriver d = new AppDriver();
		StoreManagerActivity hub = hub(d);
		Activity info = depthInfo(d, hub);
		info.findViewById(R.id.btn_depth_info).performClick();
		Activity edit = d.follow();
		// A fresh profile opens at height 165 and weight 50.
		assertEquals("165", label(edit, R.id.tv_content_height));
		assertEquals("50", label(edit, R.id.tv_content_weight));
		// Scrolling the height ruler 300 pixels only has to raise the reading; the exact value
		// depends on tick spacing, so it is kept and compared after the save.
		edit.findViewById(R.id.hsv_height).scrollBy(300, 0);
		centre(edit, R.id.hsv_weight, R.id.layout_scale_weight, "40");
		String height = label(edit, R.id.tv_content_height), weight = label(edit, R.id.tv_content_weight);
		assertTrue(height, Integer.parseInt(height) > 165);
		assertEquals("a centred tick reads its own value", "40", weight);
		// Three picks make the custom interest trip the limit toast; swapping 2 and 3 then checks
		// it.
		pick(edit, R.id.gv_interest, 0);
		pick(edit, R.id.gv_interest, 1);
		pick(edit, R.id.gv_interest, 2);
		custom(edit, R.id.gv_interest, "钓鱼");
		assertEquals(edit.getString(R.string.tips_person_depth_info_add_interest_limit), ShadowToast.getTextOfLatestToast());
		assertTrue(StoreJobsTest.texts(edit.findViewById(R.id.gv_interest)).contains("钓鱼|"));
		pick(edit, R.id.gv_interest, 2);
		pick(edit, R.id.gv_interest, 3);
		// A custom talent is added and listed position 0 is then checked; the server returns both.
		custom(edit, R.id.gv_talent, "书法");
		pick(edit, R.id.gv_talent, 0);
		// Index 6 on this wheel saves as count_job_years 6.
		wheel(edit.getWindow().getDecorView(), R.id.wv_content, 6);
		// These two radio buttons make has_health_cert and has_criminal_records true, while
		// had_disease stays false, as asserted below.
		edit.findViewById(R.id.rb_have_health_cert).performClick();
		edit.findViewById(R.id.rb_have_criminal_records).performClick();
		// The add-address row must open AddressEditActivity, and finishing that screen must return
		// to the edit form.
		edit.findViewById(R.id.layout_add_address).performClick();
		assertEquals(com.ixtelor.app.activity.AddressEditActivity.class, d.follow().getClass());
		d.top().finish();
		assertEquals(edit, d.follow());

		edit.findViewById(R.id.right_1).performClick();
		AppDriver.waitUntil("the save", edit::isFinishing);
		assertEquals(info, d.follow());
		JSONObject saved = AppDriver.post("/shop/individual/profile", token).getJSONObject("data");
		// The saved height and weight must equal the labels read after scrolling.
		assertEquals(height + " " + weight + " 6 true false true", saved.getString("height") + " " + saved.getString("weight") + " "
				+ saved.getString("count_job_years") + " " + saved.getString("has_health_cert") + " "
				+ saved.getString("had_disease") + " " + saved.getString("has_criminal_records"));
		assertEquals("[旅行, 音乐, 钓鱼]", saved.getJSONArray("interests").stream().map(o -> ((JSONObject) o).getString("name")).toList().toString());
		assertEquals("[书法, 摄影]", saved.getJSONArray("talents").stream().map(o -> ((JSONObject) o).getString("name")).toList().toString());
		assertTrue(allText(info.findViewById(R.id.layout_depth_info)).contains("6" + edit.getString(R.string.year) + "|"));

		assertEquals(hub, d.back());
		// Reopening from the hub must list the new height with its unit and the three interests.
		Activity again = depthInfo(d, hub);
		String rows = allText(again.findViewById(R.id.layout_depth_info));
		assertTrue(rows, rows.contains(height + again.getString(R.string.height_unit) + "|") && rows.contains("旅行,音乐,钓鱼|"));
		again.findViewById(R.id.btn_depth_info).performClick();
		Activity reopened = d.follow();
		assertEquals(height, label(reopened, R.id.tv_content_height));
		assertEquals(weight, label(reopened, R.id.tv_content_weight));
		// The reopened form restores the years wheel, the radio choice and the interest mask
		// 11010.
		assertEquals(6, current(reopened.getWindow().getDecorView(), R.id.wv_content));
		assertTrue(((RadioButton) reopened.findViewById(R.id.rb_have_criminal_records)).isChecked());
		AdapterView<?> interests = reopened.findViewById(R.id.gv_interest);
		StringBuilder checked = new StringBuilder();
		for (int i = 0; i < interests.getCount(); i++) checked.append(((com.ixtelor.app.model.Interest) interests.getItemAtPosition(i)).isChecked() ? 1 : 0);
		assertEquals("11010", checked.toString());
	}
}
