package com.norvania.ticket.widgets.calendar;

/**
 * Festival tables read by LunarCalendar. Each date is a {month, day} pair matched by index with
 * its name; solar dates are Gregorian, lunar dates are lunar months and days.
 */
public interface CalendarWidget {

	int[][] solarFestivalDates = {{1, 1}, {2, 14}, {3, 8}, {3, 12}, {5, 1}, {5, 4}, {6, 1},
			{7, 1}, {8, 1}, {9, 10}, {10, 1}, {12, 25}};
	String[] solarFestivalNames = {"元旦", "情人节", "妇女节", "植树节", "劳动节", "青年节", "儿童节",
			"建党节", "建军节", "教师节", "国庆节", "圣诞节"};

	int[][] solarHolidayDates = {{1, 1}, {5, 1}, {10, 1}};
	String[] solarHolidayNames = {"元旦", "劳动节", "国庆节"};

	int[][] lunarFestivalDates = {{1, 1}, {1, 15}, {5, 5}, {7, 7}, {7, 15}, {8, 15}, {9, 9},
			{12, 8}};
	String[] lunarFestivalNames = {"春节", "元宵", "端午", "七夕", "中元", "中秋", "重阳", "腊八"};
}
