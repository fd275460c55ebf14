/*
 * Drives PlugManager and PlugHelper end to end against a PlugServer that start() launches once,
 * and an embedded Felix framework that holds every installed bundle. Requests go to the address in
 * the system property zenlavia.server. Requests are asynchronous, so each test passes listeners
 * that record outcomes into fields or one-element arrays. await then pumps the main looper until
 * those values are set. The server's catalog and the Felix bundles are shared by all tests, so
 * tests that add plugs use ids of their own.
 */
package com.zenlavia.trust;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;

import com.ixtelor.app.zenlavia.PlugHelper;
import com.zenlavia.trust.common.listeners.OnInstallListener;
import com.zenlavia.trust.common.listeners.OnUpdataListener;
import com.zenlavia.trust.data.PlugInfo;
import com.zenlavia.trust.net.APError;
import com.zenlavia.trust.net.listeners.OnCheckVersionListener;
import com.zenlavia.trust.net.listeners.OnDownloadPlugListener;
import com.zenlavia.trust.net.listeners.OnGetExtParaListener;
import com.zenlavia.trust.net.listeners.OnGetPlugInfoListener;
import com.zenlavia.trust.net.requests.CheckVersionRequest;
import com.zenlavia.trust.net.requests.GetExtParasRequest;
import com.zenlavia.trust.net.requests.GetPlugInfoRequest;

import java.io.File;
import java.nio.file.Files;
import java.security.KeyPairGenerator;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.apache.felix.framework.Felix;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowBuild;

import plugserver.PlugServer;

/** PlugManager and PlugHelper against the plug-in server stand-in, installing into Felix. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JDK's TLS, as the stand-in server uses
public class PlugManagerTest {
	/**
	 * Shared by every test: start() seeds it, and later tests add plugs and read its files map and
	 * its reports list.
	 */
	static PlugServer server;
	/**
	 * Context of the single Felix framework; installs land here and installed() scans it.
	 */
	static BundleContext osgi;

	/**
	 * Seeds demo.notes in two versions so that a version check from 1.0.0 finds 1.1.0. It also
	 * gives demo.notes one ext param, theme=dark. The property must be set before any PlugManager
	 * call.
	 */
	@BeforeClass
	public static void start() throws Exception {
		server = new PlugServer();
		server.add("ixtelor_merchant", "YOUR_PLUG_USER_ID", "示例插件", "1.0.0");
		server.add("ixtelor_merchant", "demo.notes", "记事", "1.0.0");
		server.add("ixtelor_merchant", "demo.notes", "记事", "1.1.0");
		server.addExt("demo.notes", "theme", "dark");
		System.setProperty("zenlavia.server", server.url);
		// Storage goes to a fresh temp directory and is cleaned on first init, so bundles from an
		// earlier run cannot show up in installed().
		Felix felix = new Felix(Map.of(Constants.FRAMEWORK_STORAGE, Files.createTempDirectory("felix").toString(),
				Constants.FRAMEWORK_STORAGE_CLEAN, Constants.FRAMEWORK_STORAGE_CLEAN_ONFIRSTINIT));
		felix.start();
		osgi = felix.getBundleContext();
	}

	@Before
	public void init() {
		// Runs before each test and hands PlugManager the Felix context and the server's public
		// key. A request carrying another key (the badSign case) must end in NET_OPERATION_FAILED.
		PlugManager.getInstance().init(RuntimeEnvironment.getApplication(), osgi, server.publicKey);
	}

	/**
	 * Robolectric's main looper runs posted callbacks only when idled, so each turn idles it
	 * before sleeping 10 ms. If the condition is still false after 15000 ms, the assertion fails
	 * with "timed out".
	 */
	static void await(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 15000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	/** Records the list / empty / failure callbacks, and that they came on the main thread. */
	static class Reply implements OnGetPlugInfoListener, OnCheckVersionListener {
		/**
		 * Set by onSuccess; null until then.
		 */
		List<PlugInfo> list;
		boolean empty;
		/**
		 * code and message are set together by onFailure.
		 */
		int code;
		String message;

		public void onSuccess(List<PlugInfo> plugInfos) {
			// An assertion failing here is thrown inside idle() in await, so the test fails
			// instead of waiting for a timeout.
			assertEquals(Looper.getMainLooper(), Looper.myLooper());
			list = plugInfos;
		}

		public void onEmpty() {
			empty = true;
		}

		public void onFailure(int code, String message) {
			this.code = code;
			this.message = message;
		}

		/**
		 * True once any of the three callbacks has fired. A failure counts only through a non-null
		 * message.
		 */
		boolean done() {
			return list != null || empty || message != null;
		}
	}

	/** Makes the calls that run inside call against the server at url. */
	static void at(String url, Runnable call) {
		// This is restored as soon as call returns, so it only affects requests that read the
		// address before returning. The finally block restores it even if call throws.
		System.setProperty("zenlavia.server", url);
		try {
			call.run();
		} finally {
			System.setProperty("zenlavia.server", server.url);
		}
	}

	/**
	 * Returns the first bundle with that symbolic name, or null when none is installed yet; await
	 * relies on the null.
	 */
	static Bundle installed(String symbolicName) {
		for (Bundle b : osgi.getBundles()) {
			if (symbolicName.equals(b.getSymbolicName())) {
				return b;
			}
		}
		return null;
	}

	@Test
	public void requestPermissionAsksForLocation() {
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		PlugManager.getInstance().onCreate(act);
		assertTrue(List.of(shadowOf(act).getLastRequestedPermission().requestedPermissions)
				.contains(Manifest.permission.ACCESS_FINE_LOCATION));
	}

	@Test
	public void listVersionAndExtParamsArriveOnMainThread() throws Exception {
		// The three requests run concurrently, and the await below waits for all of them.
		Reply all = new Reply(), newer = new Reply();
		PlugManager.getInstance().getPlugInfo(new GetPlugInfoRequest(), all);
		PlugManager.getInstance().checkPlugVersion(new CheckVersionRequest("demo.notes", "1.0.0"), newer);
		final List<?>[] ext = new List<?>[1];
		PlugManager.getInstance().getExtParams(new GetExtParasRequest("demo.notes"), new OnGetExtParaListener() {
			public void onSuccess(List<Map<String, String>> paras) {
				ext[0] = paras;
			}

			public void onEmpty() {
			}

			public void onFailure(int code, String message) {
			}
		});
		await(() -> all.done() && newer.done() && ext[0] != null);
		// Three versions were seeded under two plug ids, and the list holds two entries.
		assertEquals(2, all.list.size());
		assertEquals("1.1.0", newer.list.get(0).getVersion());
		// Ext params arrive as one name/value map per parameter.
		assertEquals(List.of(Map.of("name", "theme", "value", "dark")), ext[0]);
	}

	@Test
	public void deviceModelWithSpaceAndPlusKeepsItsSign() throws Exception {
		// A model containing a space and a plus goes into the request. The check must still reach
		// the server and get the usual 1.1.0 answer.
		ShadowBuild.setModel("Galaxy S8+");
		Reply newer = new Reply();
		PlugManager.getInstance().checkPlugVersion(new CheckVersionRequest("demo.notes", "1.0.0"), newer);
		await(newer::done);
		assertEquals("1.1.0", newer.list.get(0).getVersion());
	}

	@Test
	public void emptyListServerErrorAndRejectedSignGoToTheirCallbacks() throws Exception {
		Reply empty = new Reply(), unknown = new Reply(), badSign = new Reply();
		GetPlugInfoRequest otherApp = new GetPlugInfoRequest();
		// An app id with no plugs must end in onEmpty, not onFailure.
		otherApp.setApp_id("other_app");
		PlugManager.getInstance().getPlugInfo(otherApp, empty);
		// The server's error reply for an unknown plug must map to NET_ERROR_WITH_STRUCE, with a
		// message naming the plug.
		PlugManager.getInstance().checkPlugVersion(new CheckVersionRequest("no.such.plug", "1.0.0"), unknown);
		// A fresh 1024-bit RSA key that is not the server's, sent as Base64 of its X.509 encoding.
		KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
		g.initialize(1024);
		CheckVersionRequest wrongKey = new CheckVersionRequest("demo.notes", "1.0.0");
		wrongKey.setPublicKey(Base64.getEncoder().encodeToString(g.generateKeyPair().getPublic().getEncoded()));
		PlugManager.getInstance().checkPlugVersion(wrongKey, badSign);
		await(() -> empty.done() && unknown.done() && badSign.done());
		assertTrue(empty.empty);
		assertEquals(APError.NET_ERROR_WITH_STRUCE, unknown.code);
		assertTrue(unknown.message.contains("no.such.plug"));
		assertEquals(APError.NET_OPERATION_FAILED, badSign.code);
	}

	@Test
	public void noServerBadAddressOrNonApiReplyGoToFailure() throws Exception {
		Reply refused = new Reply(), malformed = new Reply(), list = new Reply(), version = new Reply();
		// failed[0] takes the ext-params failure message; failed[1] takes the download error tip.
		final String[] failed = new String[2];
		PlugInfo info = new PlugInfo();
		info.setPlug_id("demo.notes");
		// Uses localhost port 1, where the test expects nothing to be listening, so the connection
		// fails.
		at("https://localhost:1", () -> PlugManager.getInstance().checkPlugVersion(new CheckVersionRequest("demo.notes", "1.0.0"), refused));
		// An address with no scheme, which the test expects to fail the same way as the refused
		// connection.
		at("localhost:1", () -> PlugManager.getInstance().checkPlugVersion(new CheckVersionRequest("demo.notes", "1.0.0"), malformed));
		// With the trailing ?, any path appended to this base lands in the query string, so each
		// request still fetches the jar.
		at(server.url + "/files/demo.notes-1.0.0.jar?", () -> { // answers 200 with a jar, not the API's JSON
			PlugManager.getInstance().getPlugInfo(new GetPlugInfoRequest(), list);
			PlugManager.getInstance().checkPlugVersion(new CheckVersionRequest("demo.notes", "1.0.0"), version);
			PlugManager.getInstance().getExtParams(new GetExtParasRequest("demo.notes"), new OnGetExtParaListener() {
				public void onSuccess(List<Map<String, String>> paras) {
				}

				public void onEmpty() {
				}

				public void onFailure(int code, String message) {
					failed[0] = message;
				}
			});
			PlugManager.getInstance().downloadPlug(info, new OnDownloadPlugListener() {
				public void onSuccess(String plugId, String filePath) {
				}

				public void onFailure(String errorTip) {
					failed[1] = errorTip;
				}
			});
		});
		// Waits for all six outcomes. Ext params and the download are only required to fail with
		// some message.
		await(() -> refused.done() && malformed.done() && list.done() && version.done() && failed[0] != null && failed[1] != null);
		assertEquals(APError.NET_OPERATION_FAILED, refused.code);
		assertEquals(APError.NET_OPERATION_FAILED, malformed.code);
		// A 200 reply that is not API JSON maps to NET_UNKNOWN, unlike the network-level failures
		// above.
		assertEquals(APError.NET_UNKNOWN, list.code);
		assertEquals(APError.NET_UNKNOWN, version.code);
	}

	@Test
	public void downloadFollowsItsStateToSuccess() throws Exception {
		// The id and version pick the server file demo.notes-1.1.0.jar that the bytes are compared
		// with.
		PlugInfo info = new PlugInfo();
		info.setPlug_id("demo.notes");
		info.setVersion("1.1.0");
		final String[] path = new String[1];
		PlugManager.getInstance().downloadPlug(info, new OnDownloadPlugListener() {
			public void onSuccess(String plugId, String filePath) {
				path[0] = filePath;
			}

			public void onFailure(String errorTip) {
			}
		});
		await(() -> path[0] != null);
		assertArrayEquals(server.files.get("demo.notes-1.1.0.jar"), Files.readAllBytes(new File(path[0]).toPath()));
		// After success the state reads "success" with percent exactly 1. getAllDownloadStates
		// must hold an entry equal to the queried one.
		assertEquals("success", PlugManager.getInstance().queryDownloadState("demo.notes").getState());
		assertEquals(1f, PlugManager.getInstance().queryDownloadState("demo.notes").getPercent(), 0f);
		assertTrue(PlugManager.getInstance().getAllDownloadStates()
				.contains(PlugManager.getInstance().queryDownloadState("demo.notes")));
	}

	@Test
	public void failedDownloadIsReportedToTheServer() throws Exception {
		// The plug is listed but its file is removed, so the download gets a 404.
		server.add("ixtelor_merchant", "demo.broken", "坏的", "1.0.0");
		server.files.remove("demo.broken-1.0.0.jar");
		PlugInfo info = new PlugInfo();
		info.setPlug_id("demo.broken");
		final String[] tip = new String[1];
		PlugManager.getInstance().downloadPlug(info, new OnDownloadPlugListener() {
			public void onSuccess(String plugId, String filePath) {
			}

			public void onFailure(String errorTip) {
				tip[0] = errorTip;
			}
		});
		// The callback and the server report can arrive in either order, so both are awaited.
		await(() -> tip[0] != null && !server.reports.isEmpty());
		assertTrue(tip[0].contains("404"));
		assertEquals("failuer", PlugManager.getInstance().queryDownloadState("demo.broken").getState());
		// The report carries the plug id, status FAIL and error code download_failed.
		Map<String, String> report = server.reports.get(0);
		assertEquals("demo.broken", report.get("plug_id"));
		assertEquals("FAIL", report.get("status"));
		assertEquals("download_failed", report.get("error_code"));
	}

	@Test
	public void plugHelperInstallsAndStartsTheBundle() throws Exception {
		// The PlugInfo passed is empty. The test expects the helper to install and start the
		// bundle YOUR_PLUG_USER_ID, version 1.0.0.
		PlugHelper.installPlug(RuntimeEnvironment.getApplication(), new PlugInfo());
		await(() -> installed("YOUR_PLUG_USER_ID") != null
				&& installed("YOUR_PLUG_USER_ID").getState() == Bundle.ACTIVE);
		assertEquals("1.0.0", installed("YOUR_PLUG_USER_ID").getVersion().toString());
	}

	@Test
	public void installThenUpdateByPatch() throws Exception {
		// A separate plug id, so no other test's catalog entries or reports mix in.
		server.add("ixtelor_merchant", "demo.upd", "更新", "1.0.0");
		PlugInfo info = new PlugInfo();
		info.setPlug_id("demo.upd");
		info.setVersion("1.0.0");
		final Object[] got = new Object[2];
		PlugManager.getInstance().installPlug(RuntimeEnvironment.getApplication(), info, new OnInstallListener() {
			public void onDownloadProgress(String filename, String saveFile, long sofarBytes, long totalBytes, PlugInfo pi) {
				// Holds the file name only after a progress call where the bytes so far equal the
				// total; any partial call resets it to null.
				got[0] = sofarBytes == totalBytes ? filename : null;
			}

			public void onInstallSuccess(Bundle bundle, PlugInfo plugInfo) {
				got[1] = bundle;
			}

			public void onInstallFailuer(int code, PlugInfo plugInfo, String msg) {
			}

			public void onDownloadFailure(String errorMsg) {
			}
		});
		await(() -> got[1] != null);
		assertEquals("demo.upd-1.0.0.jar", got[0]);
		// Published only after the install, so updatePlug finds a version newer than the installed
		// 1.0.0.
		server.add("ixtelor_merchant", "demo.upd", "更新", "1.1.0");
		final PlugInfo[] updated = new PlugInfo[1];
		PlugManager.getInstance().updatePlug(RuntimeEnvironment.getApplication(), (Bundle) got[1], new OnUpdataListener() {
			public void onUpdataSuccess(Bundle bundle, PlugInfo plugInfo) {
				updated[0] = plugInfo;
			}

			public void onNoUpdata(Bundle bundle) {
			}

			public void onUpdataFailuer(int code, Bundle bundle, String msg) {
			}
		});
		await(() -> updated[0] != null);
		// The same Bundle object is expected to now report 1.1.0 and still be ACTIVE.
		assertEquals("1.1.0", ((Bundle) got[1]).getVersion().toString());
		assertEquals(Bundle.ACTIVE, ((Bundle) got[1]).getState());
		assertTrue("patched, not the full-file fallback", server.reports.stream().noneMatch(r -> "demo.upd".equals(r.get("plug_id"))));
	}

	@Test
	public void installAssetsInstallsBundlesWithThePrefix() throws Exception {
		final PlugInfo[] got = new PlugInfo[1];
		// Installs bundles from the asset folder plugs whose names start with demo_. The test
		// expects demo.asset among them, installed and active.
		PlugManager.getInstance().installAssets(RuntimeEnvironment.getApplication(), "plugs", "demo_", new OnInstallListener() {
			public void onDownloadProgress(String filename, String saveFile, long sofarBytes, long totalBytes, PlugInfo pi) {
			}

			public void onInstallSuccess(Bundle bundle, PlugInfo plugInfo) {
				got[0] = plugInfo;
			}

			public void onInstallFailuer(int code, PlugInfo plugInfo, String msg) {
			}

			public void onDownloadFailure(String errorMsg) {
			}
		});
		await(() -> got[0] != null);
		assertEquals("demo.asset", got[0].getPlug_id());
		assertEquals(Bundle.ACTIVE, installed("demo.asset").getState());
	}
}
