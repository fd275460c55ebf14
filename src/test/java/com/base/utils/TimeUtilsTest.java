/*
 * Checks the day-and-hour split of an hour count and the two-digit duration formats.
 */
package com.base.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The appointment screen turns "how far ahead" hours into days and hours and back. */
public class TimeUtilsTest {

	@Test
	public void hoursAheadRoundTripThroughDaysAndHours() {
		int hours = TimeUtils.dayToHours(2, 5);
		assertEquals(53, hours);
		assertEquals(2, TimeUtils.hoursToDay(hours));
		assertEquals(5, TimeUtils.hoursToHour(hours));
		// Exactly 24 hours splits as 0 days and 24 hours, not 1 and 0.
		assertEquals(0, TimeUtils.hoursToDay(24));
		assertEquals(24, TimeUtils.hoursToHour(24));
	}

	@Test
	public void durationsFormatWithTwoDigitFields() {
		assertEquals("01:01:05.00", TimeUtils.getTimeHMSMs(3665005));
		// 45 ms shows as .04, so hundredths of a second are truncated.
		assertEquals("00:00:00.04", TimeUtils.getTimeHMSMs(45));
		// 3665005 ms is 61 min 5 s; the minute field shows 01 and the hours are dropped.
		assertEquals("01:05", TimeUtils.getTimeMS(3665005));
	}
}
