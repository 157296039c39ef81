/*
 * Callback interface for month navigation and day taps in the calendar widget.
 */
package com.norvania.ticket.widgets.calendar;

import android.view.View;

public interface CalendarChangeListener {
	public void onMonthChanged(View view, int year, int month);

	public void onDateSelected(View view, LunarDate date);
}
