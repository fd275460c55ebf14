/*
 * Exercises the media screens: the photo-set list, the template editor that fills a set's grids,
 * the shop video and audio lists, the photo viewer and the video player. Picture and media files
 * are written to the emulated external storage and then picked, photos through the image selector
 * and video and audio through a GET_CONTENT result that the test answers itself. Each upload is
 * awaited by counting visible grid photos or list rows, and results are checked on screen, in the
 * result intents the screens set when they close, and on the server through AppDriver.post with
 * the token from signIn. The private helpers at the bottom turn the user's steps into single
 * calls; most of them act on whatever screen is on top of the driver, so the order of calls in
 * each test matters.
 */
package com.ixtelor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.base.activity.PhotoScaleActivity;
import com.ixtelor.app.activity.FullVideoActivity;
import com.ixtelor.app.activity.MainActivity;
import com.ixtelor.app.activity.PersonBaseInfoActivity;
import com.ixtelor.app.activity.PersonDepthInfoActivity;
import com.ixtelor.app.activity.PhotoListActivity;
import com.ixtelor.app.activity.PhotoTemplateActivity;
import com.ixtelor.app.activity.StoreManagerActivity;
import com.ixtelor.app.activity.VideoListActivity;
import com.ixtelor.app.activity.VoiceListActivity;
import com.ixtelor.app.model.PhotoSet;
import com.ixtelor.app.model.PhotoTemplateGrid;
import com.ixtelor.app.utils.MusicServiceHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.Base64;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

/** Photo sets, the photo-set editor, shop video and audio, the photo and video viewers. */
@RunWith(RobolectricTestRunner.class)
public class MediaJobsTest {

	/**
	 * Bytes written by picture() as the content of every picture file; decoded once, when the
	 * class loads.
	 */
	private static final byte[] PNG = Base64.getDecoder().decode(
			"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==");

	/**
	 * One driver per test instance, holding the stack of screens the test walks through.
	 */
	private final AppDriver d = new AppDriver();

	@Before
	public void setUp() {
		AppDriver.prepare();
	}

	@Test
	public void shopPhotoSetsAreAddedMovedKeptOnCancelAndSortedWithTheCoverReturned() throws Exception {
		// The token is kept for reading the account's sets straight from the server.
		String token = AppDriver.signIn("13811100001", 2).getString("pp_token");
		picture("a.png");
		picture("b.png");
		d.launch(MainActivity.class);
		// Home enables its store entries only once its data has loaded, so clicking sooner would
		// do nothing.
		AppDriver.waitUntil("the store entries", () -> d.top().findViewById(R.id.layout_store_manager).isEnabled());
		click(R.id.layout_store_manager);
		assertTrue(d.top() instanceof StoreManagerActivity);
		click(R.id.layout_base_info);
		PersonBaseInfoActivity base = (PersonBaseInfoActivity) d.top();
		AppDriver.waitUntil("the base info", () -> base.findViewById(R.id.btn_base_info).isEnabled());
		click(R.id.img_cover);
		// No set yet: the list opens the editor at once.
		fill(1, "a.png", "b.png");
		PhotoListActivity list = (PhotoListActivity) d.top();
		// The list now holds one set, so the add bar is needed; the second set uses template 0
		// with one photo.
		addSet();
		fill(0, "b.png");
		JSONArray saved = sets(token);
		assertEquals(2, saved.size());
		ListView lv = list.findViewById(R.id.lv_photo);
		// The newest set is shown first in the list while the server holds it second.
		assertEquals(saved.getJSONObject(1).getString("id"), ((PhotoSet) lv.getAdapter().getItem(0)).getId());
		// Trace of the order, with O the first set and N the new one: the list [N, O] becomes [O,
		// N] here; the delete is cancelled by the dialog's left button; to top on row 1 gives [N,
		// O]; to bottom on row 0 gives [O, N] again.
		row(lv, 0).findViewById(R.id.tv_to_bottom).performClick();
		row(lv, 0).findViewById(R.id.tv_delete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_left).performClick();
		// Lets the driver pick up the screen once the dialog is closed.
		d.follow();
		// The cancelled delete leaves both sets on the server and in the list.
		assertEquals(2, sets(token).size());
		assertEquals(2, lv.getAdapter().getCount());
		row(lv, 1).findViewById(R.id.tv_to_top).performClick();
		row(lv, 0).findViewById(R.id.tv_to_bottom).performClick();
		// The right title button saves the order and closes the list, which returns to the base
		// info screen.
		list.getRight1().performClick();
		AppDriver.waitUntil("the list closed", () -> d.follow() == base);
		saved = sets(token);
		assertEquals(((PhotoSet) lv.getAdapter().getItem(0)).getId(), saved.getJSONObject(0).getString("id"));
		// The first set on the server is O, the two-photo set made first, which shows that the
		// order was saved.
		assertEquals(2, saved.getJSONObject(0).getJSONObject("template").getJSONArray("grids").size());
		Bundle result = shadowOf(list).getResultIntent().getBundleExtra("Bundle");
		// The result hands back the first set's cover and every set as JSON text.
		assertEquals(saved.getJSONObject(0).getString("cover"), result.getString("Cover"));
		assertEquals(2, JSON.parseArray(result.getString("PhotoSetList")).size());
		ImageView cover = base.findViewById(R.id.img_cover);
		shown("the cover", cover);
	}

	@Test
	public void serviceSetsAreEditedInPlaceByIdDeletedAndReturned() throws Exception {
		AppDriver.signIn("13811100002", 2);
		picture("a.png");
		picture("b.png");
		// Opens the list with PhotoType 2 straight away, without going through home.
		d.launch(photoList(2));
		fill(0, "a.png");
		addSet();
		fill(0, "b.png");
		ListView lv = d.top().findViewById(R.id.lv_photo);
		// Item 1 is the older set, because new sets come first.
		PhotoSet older = (PhotoSet) lv.getAdapter().getItem(1);
		// Edit the older set: it comes back with the same id and stays in its place.
		row(lv, 1).findViewById(R.id.tv_edit).performClick();
		d.follow();
		// Switching to template 1 keeps the photo already in grid 0, so adding one photo to grid 1
		// fills both grids.
		template(1);
		grid(1).findViewById(R.id.layout_add).performClick();
		pick("b.png");
		okAndClose();
		assertEquals(2, lv.getAdapter().getCount());
		PhotoSet edited = (PhotoSet) lv.getAdapter().getItem(1);
		assertEquals(older.getId(), edited.getId());
		assertEquals(2, edited.getTemplate().getGrids().size());
		// Moves the edited set to the top, so row 1 is now the other set, which the dialog's right
		// button then deletes.
		row(lv, 1).findViewById(R.id.tv_to_top).performClick();
		row(lv, 1).findViewById(R.id.tv_delete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
		AppDriver.waitUntil("the set deleted", () -> lv.getAdapter().getCount() == 1);
		Activity list = d.top();
		((PhotoListActivity) list).getRight1().performClick();
		// The server sorts only the sets it still holds, so the close shows it agrees.
		AppDriver.waitUntil("the list closed", () -> d.follow() == null);
		// The list was the only screen, so its result intent is read from its shadow after it has
		// finished.
		Bundle result = shadowOf(list).getResultIntent().getBundleExtra("Bundle");
		List<PhotoSet> back = JSON.parseArray(result.getString("PhotoSetList"), PhotoSet.class);
		assertEquals(1, back.size());
		assertEquals(edited.getId(), back.get(0).getId());
		assertEquals(back.get(0).getCover(), result.getString("Cover"));
	}

	@Test
	public void theEditorKeepsPhotosInGridOrderAcrossTemplatesAndSavesOnlyAFullSet() throws Exception {
		String token = AppDriver.signIn("13811100003", 2).getString("pp_token");
		picture("a.png");
		picture("b.png");
		picture("c.png");
		// Opens the editor on its own with PhotoType 1; its result is read from its shadow at the
		// end.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoTemplateActivity.class);
		intent.putExtra("Bundle", bundle("PhotoType", 1));
		PhotoTemplateActivity editor = (PhotoTemplateActivity) d.launch(intent);
		// The horizontal list's first child holds one view per template; three must load before
		// one is picked.
		AppDriver.waitUntil("the templates", () -> ((ViewGroup) ((ViewGroup) editor.findViewById(R.id.hlv_photo_template)).getChildAt(0)).getChildCount() == 3);
		template(2);
		grid(0).findViewById(R.id.layout_add).performClick();
		pick("a.png");
		// The upload showed its progress (xUtils reports it in steps, the last may be short of 100%).
		String progress = text((ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView());
		// A loading text must be rebuilt from its own digits plus "%": a text showing 95 gives
		// "95%", which must give back the same string.
		assertTrue(progress, progress.equals(editor.getString(R.string.tips_upload_success))
				|| progress.equals(editor.getString(R.string.tips_upload_loading, progress.replaceAll("\\D+", "") + "%")));
		// Grid 1 is skipped on purpose, so the set stays incomplete for the checks that follow.
		grid(2).findViewById(R.id.layout_add).performClick();
		pick("c.png");
		// With the grid before it empty, a photo still opens the viewer on itself.
		grid(2).findViewById(R.id.img_content).performClick();
		PhotoScaleActivity viewer = (PhotoScaleActivity) d.follow();
		// The viewer's urls, read at the position it was given, must end with c.png.
		assertTrue(viewer.getIntent().getStringArrayExtra("imgUrls")[viewer.getIntent().getIntExtra("position", -1)].endsWith("c.png"));
		assertTrue(d.back() == editor);
		// Saving with grid 1 still empty is refused with a toast.
		editor.getRight1().performClick();
		assertEquals(editor.getString(R.string.tips_photo_template_no_full_data), ShadowToast.getTextOfLatestToast());
		template(0);
		template(2);
		// Switching away to template 0 and back keeps a.png in grid 0 and leaves grid 1 empty.
		assertTrue(grid(0).findViewById(R.id.img_content).getVisibility() == View.VISIBLE);
		assertTrue(grid(1).findViewById(R.id.img_content).getVisibility() == View.GONE);
		grid(1).findViewById(R.id.layout_add).performClick();
		pick("b.png");
		okAndClose();
		PhotoSet set = JSON.parseObject(shadowOf(editor).getResultIntent().getBundleExtra("Bundle").getString("PhotoSet"), PhotoSet.class);
		JSONArray grids = sets(token).getJSONObject(0).getJSONObject("template").getJSONArray("grids");
		String[] names = {"a.png", "b.png", "c.png"};
		// The server's grids hold a, b and c in grid order, whatever order they were filled in,
		// and each photo id matches the set in the editor's result.
		for (int i = 0; i < 3; i++) {
			assertTrue(grids.getJSONObject(i).getJSONObject("photo").getString("url").endsWith(names[i]));
			assertEquals(grids.getJSONObject(i).getJSONObject("photo").getString("id"), set.getTemplate().getGrids().get(i).getPhoto().getId());
		}
	}

	@Test
	public void theViewerOpensOnTheTappedPhotoAndPagesThroughTheSet() throws Exception {
		AppDriver.signIn("13811100004", 2);
		picture("a.png");
		picture("b.png");
		d.launch(photoList(2));
		fill(1, "a.png", "b.png");
		ListView lv = d.top().findViewById(R.id.lv_photo);
		ViewGroup grids = row(lv, 0).findViewById(R.id.layout_photo_template);
		// Taps the second grid's photo in the list row.
		grids.getChildAt(1).findViewById(R.id.img_content).performClick();
		PhotoScaleActivity viewer = (PhotoScaleActivity) d.follow();
		List<PhotoTemplateGrid> set = ((PhotoSet) lv.getAdapter().getItem(0)).getTemplate().getGrids();
		assertEquals(set.get(1).getPhoto().getUrl(), viewer.getIntent().getStringArrayExtra("imgUrls")[1]);
		ViewPager pager = viewer.findViewById(R.id.vp_photo);
		TextView index = viewer.findViewById(R.id.tv_index);
		// The viewer opens at the tapped index, and its label counts from 1: index 1 of 2 shows
		// 2/2, index 0 shows 1/2.
		assertEquals(1, pager.getCurrentItem());
		assertEquals("2/2", index.getText().toString());
		pager.setCurrentItem(0);
		assertEquals("1/2", index.getText().toString());
	}

	@Test
	public void aShopVideoIsAddedPlayedShownAndDeleted() throws Exception {
		String token = AppDriver.signIn("13811100005", 2).getString("pp_token");
		// A 108-byte buffer, big-endian as ByteBuffer is by default, written below as the video
		// file; its row is expected to show 00:03.
		ByteBuffer mp4 = ByteBuffer.allocate(108).putInt(108).put("mvhd".getBytes()).putInt(0).putInt(0).putInt(0).putInt(1000).putInt(3000);
		File file = write(Environment.DIRECTORY_PICTURES, "clip.mp4", mp4.array());
		PersonDepthInfoActivity depth = (PersonDepthInfoActivity) d.launch(PersonDepthInfoActivity.class);
		ImageView cover = depth.findViewById(R.id.img_cover);
		// btn_link becomes enabled once the depth info has loaded.
		AppDriver.waitUntil("the depth info", () -> depth.findViewById(R.id.btn_link).isEnabled());
		click(R.id.img_cover);
		VideoListActivity videos = (VideoListActivity) d.top();
		pickFile(videos, file);
		ListView lv = videos.findViewById(R.id.lv_video);
		AppDriver.waitUntil("the video added", () -> lv.getAdapter().getCount() == 1);
		// With one video added, the add button (right_1, the one pickFile taps) is hidden.
		assertEquals(View.GONE, videos.getRight1().getVisibility());
		String url = AppDriver.post("/shop/individual/profile", token).getJSONObject("data").getJSONArray("video").getJSONObject(0).getString("url");
		assertTrue(url.endsWith("clip.mp4"));
		assertEquals("00:03", ((TextView) row(lv, 0).findViewById(R.id.tv_voice_length)).getText().toString());
		row(lv, 0).findViewById(R.id.iv_voice).performClick();
		FullVideoActivity player = (FullVideoActivity) d.follow();
		ShadowVideoView video = shadowOf((android.widget.VideoView) player.findViewById(R.id.videoView));
		assertEquals(url, video.getVideoPath());
		// The player starts the video as soon as it opens.
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
		// turned partway through, the player goes on from where it was
		ActivityController<FullVideoActivity> turned = Robolectric.buildActivity(FullVideoActivity.class, player.getIntent()).setup();
		((VideoView) turned.get().findViewById(R.id.videoView)).seekTo(1500);
		assertEquals(1500, ((VideoView) turned.recreate().get().findViewById(R.id.videoView)).getCurrentPosition());
		// Tears down the extra controller so it does not outlive the test.
		turned.pause().stop().destroy();
		assertTrue(d.back() == videos);
		assertTrue(d.back() == depth);
		// Back on the depth screen, the cover is loaded from the added video.
		shown("the video cover", cover);
		click(R.id.img_cover);
		ListView lv2 = d.top().findViewById(R.id.lv_video);
		row(lv2, 0).findViewById(R.id.layout_delete).performClick();
		AppDriver.waitUntil("the video deleted", () -> lv2.getAdapter().getCount() == 0);
		assertTrue(d.back() == depth);
		// With the video deleted, the cover no longer holds a loaded bitmap.
		assertFalse(cover.getDrawable() instanceof BitmapDrawable);
		assertEquals(0, AppDriver.post("/shop/individual/profile", token).getJSONObject("data").getJSONArray("video").size());
	}

	@Test
	public void shopAudioIsAddedPlayedPausedCountedAndDeleted() throws Exception {
		String token = AppDriver.signIn("13811100006", 2).getString("pp_token");
		// A WAV header in little-endian order, as the format requires: mono, 8-bit samples, 8000
		// samples and bytes a second, then 16000 data bytes, which makes 2 seconds, shown as
		// 00:02.
		ByteBuffer wav = ByteBuffer.allocate(44 + 16000).order(ByteOrder.LITTLE_ENDIAN);
		wav.put("RIFF".getBytes()).putInt(36 + 16000).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
				.putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8).put("data".getBytes()).putInt(16000);
		File file = write(Environment.DIRECTORY_MUSIC, "voice.wav", wav.array());
		PersonDepthInfoActivity depth = (PersonDepthInfoActivity) d.launch(PersonDepthInfoActivity.class);
		AppDriver.waitUntil("the depth info", () -> depth.findViewById(R.id.btn_link).isEnabled());
		click(R.id.btn_audio);
		VoiceListActivity voices = (VoiceListActivity) d.top();
		pickFile(voices, file);
		ListView lv = voices.findViewById(R.id.lv_voice);
		AppDriver.waitUntil("the audio added", () -> lv.getAdapter().getCount() == 1);
		String url = AppDriver.post("/shop/individual/profile", token).getJSONObject("data").getJSONArray("audio").getJSONObject(0).getString("url");
		assertEquals("00:02", ((TextView) row(lv, 0).findViewById(R.id.tv_voice_length)).getText().toString());
		// The shadow MediaPlayer needs media info for a data source before it can prepare it; here
		// that is a 2000 ms clip with no preparation delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(url)),
				new ShadowMediaPlayer.MediaInfo(2000, 0));
		// The first tap plays the clip's url through MusicServiceHelper; a second tap on the same
		// row pauses it.
		row(lv, 0).findViewById(R.id.iv_voice).performClick();
		assertEquals(url, MusicServiceHelper.getUrl());
		assertTrue(MusicServiceHelper.isPlaying());
		row(lv, 0).findViewById(R.id.iv_voice).performClick();
		assertFalse(MusicServiceHelper.isPlaying());
		assertTrue(d.back() == depth);
		TextView tips = depth.findViewById(R.id.tv_audio_tips);
		// The tips line gives the number of audio clips, filled in as the string "1".
		assertEquals(depth.getString(R.string.tips_person_depth_info_audio_size, "1"), tips.getText().toString());
		click(R.id.btn_audio);
		ListView lv2 = d.top().findViewById(R.id.lv_voice);
		row(lv2, 0).findViewById(R.id.layout_delete).performClick();
		AppDriver.waitUntil("the audio deleted", () -> lv2.getAdapter().getCount() == 0);
		assertTrue(d.back() == depth);
		// With no audio left, the tips line is hidden.
		assertEquals(View.GONE, tips.getVisibility());
		assertEquals(0, AppDriver.post("/shop/individual/profile", token).getJSONObject("data").getJSONArray("audio").size());
	}

	// ---- the user's steps ----------------------------------------------------------------------

	private Intent photoList(int type) {
		// The list reads its type from the PhotoType int inside the "Bundle" extra.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoListActivity.class);
		intent.putExtra("Bundle", bundle("PhotoType", type));
		return intent;
	}

	private static Bundle bundle(String key, int value) {
		Bundle bundle = new Bundle();
		bundle.putInt(key, value);
		return bundle;
	}

	private void click(int id) {
		// Then follows to whatever screen the click started, if any.
		d.top().findViewById(id).performClick();
		d.follow();
	}

	/** The list's add bar (the grids in its rows have add areas of the same id). */
	private void addSet() {
		((ViewGroup) d.top().findViewById(R.id.lv_photo).getParent()).getChildAt(1).performClick();
		// The add bar is the second child of the ListView's parent.
		d.follow();
	}

	/** In the editor on top: picks template index, fills its grids with the pictures named, saves. */
	private void fill(int template, String... pictures) {
		// follow() is called on every check until the editor is on top.
		AppDriver.waitUntil("the editor", () -> d.follow() instanceof PhotoTemplateActivity);
		template(template);
		// Pictures fill the grids from index 0 in the order they are given.
		for (int i = 0; i < pictures.length; i++) {
			grid(i).findViewById(R.id.layout_add).performClick();
			pick(pictures[i]);
		}
		okAndClose();
	}

	private void okAndClose() {
		Activity editor = d.top();
		((PhotoTemplateActivity) editor).getRight1().performClick();
		// The editor finishes itself only after the server has saved the set, so finishing marks
		// the end of the save.
		AppDriver.waitUntil("the set saved", () -> editor.isFinishing());
		// Moves the driver back to the screen under the editor.
		d.follow();
	}

	private void template(int index) {
		View hlv = d.top().findViewById(R.id.hlv_photo_template);
		// Templates load asynchronously; waits until the view at this index exists.
		AppDriver.waitUntil("the templates", () -> ((ViewGroup) ((ViewGroup) hlv).getChildAt(0)).getChildCount() > index);
		((ViewGroup) ((ViewGroup) hlv).getChildAt(0)).getChildAt(index).performClick();
	}

	private View grid(int index) {
		// Child index of the grid container on the screen on top; null if there is no such grid.
		return ((ViewGroup) d.top().findViewById(R.id.layout_photo_template)).getChildAt(index);
	}

	/** In the picker the grid opened: taps the picture named; waits for its upload. */
	private void pick(String name) {
		Activity editor = d.top();
		// Counts the photos shown before picking, so the upload can be seen as one more photo.
		int before = photos(editor);
		Activity picker = d.follow();
		assertTrue(picker instanceof MultiImageSelectorActivity);
		// The picker's ListView is found by searching its view tree, depth first.
		ListView list = find((ViewGroup) picker.getWindow().getDecorView());
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Clicks every row whose file has this name, since the rows hold File items.
			if (((File) list.getAdapter().getItem(i)).getName().equals(name)) list.performItemClick(null, i, i);
		}
		// Choosing a picture must return straight to the editor.
		assertTrue(d.follow() == editor);
		// The upload is done once one more grid shows a photo than before.
		AppDriver.waitUntil("the upload", () -> photos(editor) == before + 1);
	}

	private static int photos(Activity editor) {
		ViewGroup grids = editor.findViewById(R.id.layout_photo_template);
		int n = 0;
		for (int i = 0; i < grids.getChildCount(); i++) {
			// A grid counts as filled when its img_content is visible; empty grids keep it GONE.
			if (grids.getChildAt(i).findViewById(R.id.img_content).getVisibility() == View.VISIBLE) n++;
		}
		return n;
	}

	/** Answers the system file picker the screen opened with a file of the device. */
	private void pickFile(Activity screen, File file) {
		// right_1 is the screen's add button, which starts the system picker for a result.
		screen.findViewById(R.id.right_1).performClick();
		ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, asked.intent.getAction());
		// Hands the file's URI back as a successful result, as if the user had chosen it.
		shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
	}

	private static String text(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View v = group.getChildAt(i);
			if (v instanceof TextView) return ((TextView) v).getText().toString();
			// Searches depth first and returns the first TextView found, or null if there is none.
			if (v instanceof ViewGroup && text((ViewGroup) v) != null) return text((ViewGroup) v);
		}
		return null;
	}

	private static ListView find(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View v = group.getChildAt(i);
			if (v instanceof ListView) return (ListView) v;
			// Searches depth first and returns the first ListView found, or null if there is none.
			if (v instanceof ViewGroup && find((ViewGroup) v) != null) return find((ViewGroup) v);
		}
		return null;
	}

	private static View row(ListView lv, int position) {
		// A ListView creates its rows only after measure and layout: 1080 wide exactly and up to
		// 20000 high, so the rows a test uses are laid out.
		lv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
		lv.layout(0, 0, 1080, lv.getMeasuredHeight());
		// Children are indexed from the first visible position, so the offset turns a list
		// position into a child index; a row off screen gives null and fails the assert.
		View row = lv.getChildAt(position - lv.getFirstVisiblePosition());
		assertNotNull(row);
		return row;
	}

	/** Waits for Picasso's image: it hands its results over in batches, on a delay of the clock. */
	private static void shown(String what, ImageView image) {
		AppDriver.waitUntil(what, () -> {
			// Each check moves the main looper on by 250 ms, so a delayed batch is delivered.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
			return image.getDrawable() instanceof BitmapDrawable;
		});
	}

	private static JSONArray sets(String token) {
		// The account's sets in the server's order, read from the data array.
		return AppDriver.post("/photo/user/sets", token, "box_width", "100").getJSONArray("data");
	}

	private static void picture(String name) throws Exception {
		write(Environment.DIRECTORY_PICTURES, name, PNG);
	}

	private static File write(String dir, String name, byte[] bytes) throws Exception {
		File folder = Environment.getExternalStoragePublicDirectory(dir);
		// The public folder may not exist yet in the emulated storage, so it is created first.
		folder.mkdirs();
		// A file of the same name is overwritten.
		File file = new File(folder, name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(bytes);
		}
		return file;
	}
}
