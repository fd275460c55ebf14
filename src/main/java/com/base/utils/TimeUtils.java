/*
 * Formats a millisecond count as clock text and converts between days and hours, all through
 * static methods with no shared state. getTimeHMSMs builds the full hh:mm:ss.xx string, and the
 * three shorter formatters cut fixed character ranges out of it, so they depend on its layout.
 * isBetweenTime places two times of day on today's date and compares the current time with them.
 */
package com.base.utils;

import android.util.Log;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class TimeUtils {

	/**
	 * 获取时间 hh:mm
	 */
	public static String getTimeHM(long uptimeMillis) {
		return getTimeHMSMs(uptimeMillis).substring(0, 5);
	}

	/**
	 * 获取时长 mm:ss
	 */
	public static String getTimeMS(long uptimeMillis) {
		return getTimeHMSMs(uptimeMillis).substring(3, 8);
	}

	/**
	 * 获取时间 hh:mm:ss
	 */
	public static String getTimeHMS(long uptimeMillis) {
		return getTimeHMSMs(uptimeMillis).substring(0, 8);
	}

	/**
	 * 获取时间 hh:mm:ss.MS
	 */
	public static String getTimeHMSMs(long uptimeMillis) {
		String time = "00:00:00.00";
		if (uptimeMillis >= 0) {
			long second, minute, hour;
			String fraction;

			second = uptimeMillis / 1000;
			minute = second / 60;
			// Hours wrap at 24, so the result reads as a time of day: 3723456 ms gives 3723 s and
			// 62 min, then hour 1, minute 2, second 3 and fraction "45".
			hour = minute / 60 % 24;
			minute = minute % 60;
			second = second % 60;

			// The fraction is always two characters, in hundredths: 456 ms becomes "45", 45 ms "04" and 5 ms "00".
			fraction = uptimeMillis % 1000 + "";

			switch (fraction.length()) {
				case 1:
					fraction = "00";
					break;
				case 2:
					fraction = "0" + fraction.charAt(0);
					break;
				case 3:
					fraction = fraction.substring(0, 2);
					break;
				default:
					break;
			}

			time = BaseUtils.getTwoBit((int) hour) + ":" + BaseUtils.getTwoBit((int) minute) + ":" + BaseUtils.getTwoBit((int) second) + "." + fraction;
		}
		return time;
	}

	public static boolean isBetweenTime(String beginTime, String endTime) {
		boolean result = false;
		Calendar calendar = Calendar.getInstance();
		Calendar calendarBegin = Calendar.getInstance();
		Calendar calendarEnd = Calendar.getInstance();
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		// Today's date is put in front so that both times parse as moments on the current day;
		// beginTime and endTime must match the HH:mm:ss part of the pattern.
		String simpleTime = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH) + " ";
		try {
			calendarBegin.setTime(dateFormat.parse(simpleTime + beginTime));
			calendarEnd.setTime(dateFormat.parse(simpleTime + endTime));
		} catch (ParseException e) {
			e.printStackTrace();
		}

		Log.e("Time Now", calendar.toString());
		Log.e("Time Start", calendarBegin.toString());
		Log.e("Time End", calendarEnd.toString());

		int startAndEnd = calendarBegin.compareTo(calendarEnd);
		int nowAndStart = calendar.compareTo(calendarBegin);
		int nowAndEnd = calendar.compareTo(calendarEnd);

		// A begin later than end means the window crosses midnight: for 22:00:00 to 06:00:00,
		// 23:00 passes through nowAndStart and 05:00 through nowAndEnd, while 12:00 fails both.
		// Comparisons are strict, and equal begin and end give false.
		if (startAndEnd > 0) {
			Log.e("Time Type", "不同天");
			result = nowAndStart > 0 || nowAndEnd < 0;
		} else if (startAndEnd < 0) {
			Log.e("Time Type", "同一天");
			result = nowAndStart > 0 && nowAndEnd < 0;
		}
		return result;
	}

	/**
	 * day to Hours
	 */
	public static int dayToHours(int day, int hour) {
		int hours = 0;
		if (day > 0) {
			// A day count of zero or below adds nothing, and hour is always added as given, so day
			// 2 and hour 5 give 53.
			hours = day * 24;
		}
		hours += hour;
		return hours;
	}

	/**
	 * Hours to Day
	 */
	public static int hoursToDay(int hours) {
		int day = 0;
		// Exactly 24 hours gives 0 days, and hoursToHour then returns 24.
		if (hours > 24) {
			day = hours / 24;
		}
		return day;
	}

	/**
	 * Hours to Hour
	 */
	public static int hoursToHour(int hours) {
		int hour = 0;
		if (hours > 24) {
			hour = hours % 24;
		} else {
			hour = hours;
		}
		return hour;
	}
}
