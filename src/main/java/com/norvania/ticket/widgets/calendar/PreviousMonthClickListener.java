/*
 * Steps the calendar back one month, wrapping month 0 to month 12 of the previous year. It
 * notifies the change listener, then clears and redraws the grid from the first day of that month.
 */
package com.norvania.ticket.widgets.calendar;

import android.view.View;

import java.util.Calendar;

class PreviousMonthClickListener implements View.OnClickListener {

	final LunarCalendar calendar;

	PreviousMonthClickListener(LunarCalendar calendar) {
		this.calendar = calendar;
	}

	@Override
	public void onClick(View v) {
		calendar.month -= 1;
		if (calendar.month == 0) {
			calendar.year -= 1;
			calendar.month = 12;
		}
		if (calendar.changeListener != null) {
			calendar.changeListener.onMonthChanged(v, calendar.year,
					calendar.month);
		}
		Calendar c = Calendar.getInstance();
		c.set(calendar.year, calendar.month - 1, 1);
		calendar.clearCells();
		calendar.showMonth(c);
	}
}
