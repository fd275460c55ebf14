package com.ixtelor.app;

import android.app.Activity;

import com.ixtelor.app.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start in its host, Robolectric, as a user starts it from the launcher: the backend
 * stand-in runs on this machine, the permissions are granted, MainActivity opens and the screens it
 * starts follow (Boot, then Welcome when logged out). Prints the screen showing and saves a PNG of
 * it as target/start.png. Not part of the test run: see README.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		AppDriver.prepare();
		AppDriver app = new AppDriver();
		Activity screen = app.launch(MainActivity.class);
		System.out.println("[start] backend stand-in at " + AppDriver.server());
		System.out.println("[start] showing " + (screen == null ? "nothing: the app ended" : screen.getClass().getSimpleName()));
		if (screen != null) {
			app.screenshot("target/start.png");
			System.out.println("[start] saved target/start.png");
		}
	}
}
