/*
 * Advances the calendar one month, wrapping month 13 to month 1 of the next year. It notifies the
 * change listener, then clears and redraws the grid from the first day of the new month.
 */
package com.norvania.ticket.widgets.calendar;

import android.view.View;

import java.util.Calendar;

class NextMonthClickListener implements View.OnClickListener {
	final LunarCalendar calendar;

	NextMonthClickListener(LunarCalendar calendar) {
		this.calendar = calendar;
	}

	@Override
	public void onClick(View v) {
		calendar.month += 1;
		if (calendar.month == 13) {
			calendar.year += 1;
			calendar.month = 1;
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
