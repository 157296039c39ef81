/*
 * Checks LunarConverter and CalendarUtils against known Gregorian-to-lunar dates: a lunar new-year
 * boundary, a sixth month that occurs twice, twelfth-month lengths and the fields of a LunarDate.
 */
package com.norvania.ticket.widgets.calendar;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;

import org.junit.Test;

public class LunarConverterTest {

	/** Converts a Gregorian date (month 1-12) to "lunarYear-lunarMonth-lunarDay". */
	private static String lunar(int year, int month, int day) {
		Calendar c = Calendar.getInstance();
		// Clearing first zeroes the time-of-day fields, so only the date set below affects the
		// conversion.
		c.clear();
		// Calendar months are zero-based, so month 1 becomes 0.
		c.set(year, month - 1, day);
		LunarConverter converter = new LunarConverter();
		converter.convert(c);
		return converter.getLunarYear() + "-" + converter.getLunarMonth() + "-"
				+ converter.getLunarDay();
	}

	@Test
	public void newYearBoundary() {
		assertEquals("2026-1-1", lunar(2026, 2, 17));
		// The eve lands on day 29, which matches the 29-day twelfth month of 2025 asserted below.
		assertEquals("2025-12-29", lunar(2026, 2, 16));
	}

	@Test
	public void leapSixthMonthOf2025() {
		assertEquals("2025-6-1", lunar(2025, 6, 25));
		// leap sixth month, then the seventh month after it
		assertEquals("2025-6-1", lunar(2025, 7, 25));
		assertEquals("2025-7-1", lunar(2025, 8, 23));
	}

	@Test
	public void twelfthMonthLength() {
		assertEquals(29, LunarConverter.getLunarMonthDays(2025, 12));
		assertEquals(30, LunarConverter.getLunarMonthDays(2023, 12));
	}

	@Test
	public void toLunarDate() {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(2025, Calendar.JULY, 25, 13, 45);
		long time = c.getTimeInMillis();
		LunarDate date = CalendarUtils.toLunarDate(time);
		assertEquals(2025, date.solarYear);
		assertEquals(7, date.solarMonth);
		assertEquals(25, date.solarDay);
		assertEquals(2025, date.lunarYear);
		assertEquals(6, date.lunarMonth);
		assertEquals(1, date.lunarDay);
		assertEquals(time, date.timeMillis);

		// The 13:45 time from before stays set; 13 August is 19 days after lunar 6-1, giving day
		// twenty.
		c.set(2025, Calendar.AUGUST, 13);
		assertEquals("二十", CalendarUtils.toLunarDate(c.getTimeInMillis()).getLunarDayName());
	}
}
