package com.norvania.ticket.widgets.calendar;

import java.util.Calendar;

public final class CalendarUtils {

	/**
	 * Lunar month names 1 to 12; the first ten also serve as the digits of lunar day names.
	 */
	public static final String[] chineseNumbers = {"一", "二", "三", "四", "五", "六", "七",
			"八", "九", "十", "冬", "腊"};

	/**
	 * Moves c to the start of its day.
	 */
	public static void clearTime(Calendar c) {
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
	}

	/**
	 * Same as clearTime.
	 */
	public static void normalizeDate(Calendar c) {
		clearTime(c);
	}

	/**
	 * Today's 00:00:00.000 in the default time zone.
	 */
	public static long getTodayStart() {
		Calendar c = Calendar.getInstance();
		clearTime(c);
		return c.getTimeInMillis();
	}

	/**
	 * Solar fields (month 1 to 12) come from the default time zone; timeMillis is time unchanged.
	 */
	public static LunarDate toLunarDate(long time) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(time);
		LunarConverter converter = new LunarConverter();
		converter.convert(c);
		LunarDate date = new LunarDate();
		date.solarYear = c.get(Calendar.YEAR);
		date.solarMonth = c.get(Calendar.MONTH) + 1;
		date.solarDay = c.get(Calendar.DAY_OF_MONTH);
		date.lunarYear = converter.getLunarYear();
		date.lunarMonth = converter.getLunarMonth();
		date.lunarDay = converter.getLunarDay();
		date.timeMillis = time;
		return date;
	}
}
