/*
 * Checks that ToggleButton's setToggleOn and setToggleOff change its state without calling the
 * listener, while performClick flips the state and reports the new value.
 */
package com.view.togglebutton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Showing the store's loaded state must send nothing; only a user's tap is told (and then sent). */
@RunWith(RobolectricTestRunner.class)
public class ToggleButtonTest {

	@Test
	public void setToggleIsSilentAndATapTogglesAndTells() {
		ToggleButton toggle = new ToggleButton(RuntimeEnvironment.getApplication());
		final List<Boolean> told = new ArrayList<Boolean>();
		toggle.setOnToggleChanged(on -> told.add(on));

		toggle.setToggleOff();
		toggle.setToggleOn();
		assertTrue(told.isEmpty());

		toggle.performClick();
		toggle.performClick();
		// setToggleOn left it on, so the first tap reports false and the second true.
		assertEquals(Arrays.asList(false, true), told);
	}
}
