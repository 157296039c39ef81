/*
 * Forwards calendar events to a TicketDateDialog: a month change rewrites its title, and picking a
 * date stores that date's millisecond time in selectedTime.
 */
package com.norvania.ticket.widgets;

import android.view.View;

import com.norvania.ticket.widgets.calendar.CalendarChangeListener;
import com.norvania.ticket.widgets.calendar.LunarDate;

class CalendarListener implements CalendarChangeListener {

	final TicketDateDialog dialog;

	CalendarListener(TicketDateDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onMonthChanged(View view, int year, int month) {
		dialog.updateTitle(year, month);
	}

	@Override
	public void onDateSelected(View view, LunarDate date) {
		dialog.selectedTime = date.timeMillis;
	}
}
