/*
 * Checks that the countdown disables the button and shows the whole seconds left, then restores
 * the button's text and enabled state when time runs out.
 */
package com.base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

/** The get-code button is blocked while the countdown shows the seconds left, and comes back after. */
@RunWith(RobolectricTestRunner.class)
public class CustomCountDownTimerTest {

	@Test
	public void buttonCountsDownAndIsEnabledAgainAtTheEnd() {
		Button button = new Button(RuntimeEnvironment.getApplication());
		button.setText("获取验证码");
		// 3000 ms in steps of 1000 ms, so the first labels are 3s and then 2s.
		CustomCountDownTimer timer = new CustomCountDownTimer(3000L, 1000L, button);

		timer.onStart();
		// Idling runs what onStart queued on the main looper, which shows the first label.
		ShadowLooper.idleMainLooper();
		assertTrue(timer.isCountDown());
		assertFalse(button.isEnabled());
		assertEquals("3s", button.getText().toString());

		ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(1));
		assertEquals("2s", button.getText().toString());
		assertFalse(button.isEnabled());

		// Three more seconds run past the 3000 ms end, so the finish step has run.
		ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(3));
		assertFalse(timer.isCountDown());
		assertTrue(button.isEnabled());
		assertEquals("获取验证码", button.getText().toString());
	}
}
