/*
 * Holds one day's solar and lunar fields and builds Chinese names for its lunar month and day.
 */
package com.norvania.ticket.widgets.calendar;

public class LunarDate {
    public int solarYear;
    public int solarMonth;
    public int solarDay;
    public long timeMillis;
    public int lunarYear;
    public int lunarMonth;
    public int lunarDay;
    public boolean selected = false;

    public String getLunarMonthName() {
        return CalendarUtils.chineseNumbers[lunarMonth - 1];
    }

    /**
     * Day 23 gives n = 2 and prefix index 2; days 10 and 20 are special-cased, day 30 uses prefix
     * index 3 with entry 9, and days over 30 return empty.
     */
    public String getLunarDayName() {
        final String chineseTen[] = {"初", "十", "廿", "三"};
        int n = lunarDay % 10 == 0 ? 9 : lunarDay % 10 - 1;
        if (lunarDay > 30) {
            return "";
        } else if (lunarDay == 10) {
            return "初十";
        } else if (lunarDay == 20) {
            return "二十";
        } else {
            return chineseTen[lunarDay / 10] + CalendarUtils.chineseNumbers[n];
        }
    }
}
