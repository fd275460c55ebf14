/*
 * Robolectric tests of start-up. With nobody signed in, launching the home screen ends on the
 * welcome screens. With a signed-in user, the home screen sets the IM-login flag, enables its
 * store entries once the store has loaded, and shows the certification icon that matches the state
 * the server reports.
 */
package com.ixtelor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import com.base.BaseInfo;
import com.ixtelor.app.activity.MainActivity;
import com.ixtelor.app.activity.WelcomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start job: the launcher screen, the boot screen it opens, and what follows. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Before
	public void setUp() {
		AppDriver.prepare();
	}

	@Test
	public void withNoUserTheAppEndsOnTheWelcomePages() {
		assertTrue(new AppDriver().launch(MainActivity.class) instanceof WelcomeActivity);
	}

	@Test
	public void aLoggedInUserGetsTheStoreEntriesWithTheServersCertificationState() {
		String token = AppDriver.signIn("13800000001", 2).getString("pp_token");
		MainActivity main = (MainActivity) new AppDriver().launch(MainActivity.class);
		assertTrue(BaseInfo.isIMLogin);
		AppDriver.waitUntil("the store entries", () -> main.findViewById(R.id.layout_store_manager).isEnabled());
		int state = AppDriver.post("/shop/state", token).getJSONObject("data").getIntValue("state");
		ImageView cert = main.findViewById(R.id.img_cert_state);
		// The server's state picks the expected icon: 1 gives the certified icon and any other
		// value the not-certified one, compared by the resource the drawable was created from.
		assertEquals(state == 1 ? R.mipmap.icon_main_cert : R.mipmap.icon_main_cert_not,
				shadowOf(cert.getDrawable()).getCreatedFromResId());
		assertTrue(main.findViewById(R.id.layout_service_publish).isEnabled());
	}
}
