package com.norvania.ticket.widgets.calendar;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Converts Gregorian dates from 1900-01-31 (lunar 1900-1-1) to the end of lunar year 2100 into
 * Chinese lunar dates. LUNAR_INFO holds one int per lunar year from 1900: bit (16 - m) set means
 * month m has 30 days, the low 4 bits give the leap month (0 for none) and bit 16 set means the
 * leap month has 30 days.
 */
public class LunarConverter {

	private static final int[] LUNAR_INFO = {
			0x04bd8, 0x04ae0, 0x0a570, 0x054d5, 0x0d260, 0x0d950, 0x16554, 0x056a0, 0x09ad0, 0x055d2,
			0x04ae0, 0x0a5b6, 0x0a4d0, 0x0d250, 0x1d255, 0x0b540, 0x0d6a0, 0x0ada2, 0x095b0, 0x14977,
			0x04970, 0x0a4b0, 0x0b4b5, 0x06a50, 0x06d40, 0x1ab54, 0x02b60, 0x09570, 0x052f2, 0x04970,
			0x06566, 0x0d4a0, 0x0ea50, 0x16a95, 0x05ad0, 0x02b60, 0x186e3, 0x092e0, 0x1c8d7, 0x0c950,
			0x0d4a0, 0x1d8a6, 0x0b550, 0x056a0, 0x1a5b4, 0x025d0, 0x092d0, 0x0d2b2, 0x0a950, 0x0b557,
			0x06ca0, 0x0b550, 0x15355, 0x04da0, 0x0a5b0, 0x14573, 0x052b0, 0x0a9a8, 0x0e950, 0x06aa0,
			0x0aea6, 0x0ab50, 0x04b60, 0x0aae4, 0x0a570, 0x05260, 0x0f263, 0x0d950, 0x05b57, 0x056a0,
			0x096d0, 0x04dd5, 0x04ad0, 0x0a4d0, 0x0d4d4, 0x0d250, 0x0d558, 0x0b540, 0x0b6a0, 0x195a6,
			0x095b0, 0x049b0, 0x0a974, 0x0a4b0, 0x0b27a, 0x06a50, 0x06d40, 0x0af46, 0x0ab60, 0x09570,
			0x04af5, 0x04970, 0x064b0, 0x074a3, 0x0ea50, 0x06b58, 0x05ac0, 0x0ab60, 0x096d5, 0x092e0,
			0x0c960, 0x0d954, 0x0d4a0, 0x0da50, 0x07552, 0x056a0, 0x0abb7, 0x025d0, 0x092d0, 0x0cab5,
			0x0a950, 0x0b4a0, 0x0baa4, 0x0ad50, 0x055d9, 0x04ba0, 0x0a5b0, 0x15176, 0x052b0, 0x0a930,
			0x07954, 0x06aa0, 0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4e0, 0x0d260, 0x0ea65, 0x0d530,
			0x05aa0, 0x076a3, 0x096d0, 0x04afb, 0x04ad0, 0x0a4d0, 0x1d0b6, 0x0d250, 0x0d520, 0x0dd45,
			0x0b5a0, 0x056d0, 0x055b2, 0x049b0, 0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20, 0x0ada0,
			0x14b63, 0x09370, 0x049f8, 0x04970, 0x064b0, 0x168a6, 0x0ea50, 0x06b20, 0x1a6c4, 0x0aae0,
			0x092e0, 0x0d2e3, 0x0c960, 0x0d557, 0x0d4a0, 0x0da50, 0x05d55, 0x056a0, 0x0a6d0, 0x055d4,
			0x052d0, 0x0a9b8, 0x0a950, 0x0b4a0, 0x0b6a6, 0x0ad50, 0x055a0, 0x0aba4, 0x0a5b0, 0x052b0,
			0x0b273, 0x06930, 0x07337, 0x06aa0, 0x0ad50, 0x14b55, 0x04b60, 0x0a570, 0x054e4, 0x0d160,
			0x0e968, 0x0d520, 0x0daa0, 0x16aa6, 0x056d0, 0x04ae0, 0x0a9d4, 0x0a2d0, 0x0d150, 0x0f252,
			0x0d520
	};
	/** 1900-01-31 00:00 UTC */
	private static final long BASE_MILLIS = -2206396800000L;

	private int lunarYear;
	private int lunarMonth;
	private int lunarDay;

	public LunarConverter() {
	}

	/**
	 * Reads only the year, month and day fields of c. Dates outside the table throw
	 * IllegalArgumentException.
	 */
	public void convert(Calendar c) {
		Calendar utc = new GregorianCalendar(TimeZone.getTimeZone("GMT"));
		utc.clear();
		utc.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		int offset = (int) ((utc.getTimeInMillis() - BASE_MILLIS) / 86400000L);
		int year = 1900;
		while (offset >= 0 && year <= 2100 && offset >= yearDays(year)) {
			offset -= yearDays(year);
			year++;
		}
		if (offset < 0 || year > 2100) {
			throw new IllegalArgumentException("date out of range");
		}
		int leapMonth = LUNAR_INFO[year - 1900] & 0xf;
		int month = 1;
		while (true) {
			int days = getLunarMonthDays(year, month);
			if (offset < days) {
				break;
			}
			offset -= days;
			// the leap month follows the ordinary month of the same number
			if (month == leapMonth) {
				days = leapDays(year);
				if (offset < days) {
					break;
				}
				offset -= days;
			}
			month++;
		}
		lunarYear = year;
		lunarMonth = month;
		lunarDay = offset + 1;
	}

	public int getLunarYear() {
		return lunarYear;
	}

	/**
	 * 1 to 12; a leap month gives its month number.
	 */
	public int getLunarMonth() {
		return lunarMonth;
	}

	public int getLunarDay() {
		return lunarDay;
	}

	/**
	 * Named as LunarDate names its lunar day.
	 */
	public String getLunarDayName() {
		LunarDate date = new LunarDate();
		date.lunarDay = lunarDay;
		return date.getLunarDayName();
	}

	/**
	 * Gregorian days in month, month 1 to 12.
	 */
	public static int getDaysInMonth(int year, int month) {
		if (month == 2) {
			return (year % 4 == 0 && year % 100 != 0) || year % 400 == 0 ? 29 : 28;
		}
		return (month == 4 || month == 6 || month == 9 || month == 11) ? 30 : 31;
	}

	/**
	 * Days of the ordinary (non-leap) month lunarMonth of lunarYear.
	 */
	public static int getLunarMonthDays(int lunarYear, int lunarMonth) {
		return (LUNAR_INFO[lunarYear - 1900] & (0x10000 >> lunarMonth)) != 0 ? 30 : 29;
	}

	private static int leapDays(int lunarYear) {
		int info = LUNAR_INFO[lunarYear - 1900];
		if ((info & 0xf) == 0) {
			return 0;
		}
		return (info & 0x10000) != 0 ? 30 : 29;
	}

	private static int yearDays(int lunarYear) {
		int days = leapDays(lunarYear);
		for (int m = 1; m <= 12; m++) {
			days += getLunarMonthDays(lunarYear, m);
		}
		return days;
	}
}
