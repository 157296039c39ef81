/*
 * Applies the date picked in TicketDateDialog to MainActivity's ticket and refreshes the lunar
 * date shown.
 */
package com.norvania.ticket.ui.activity;

import android.content.DialogInterface;

import com.norvania.ticket.widgets.TicketDateDialog;
import com.norvania.ticket.widgets.calendar.CalendarUtils;

class DatePickConfirmListener implements android.content.DialogInterface.OnClickListener
{

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        long time = ((TicketDateDialog) dialog).selectedTime;
        owner.activity.ticket.startTime = time;
        // A new start date clears any earlier reservation end time.
        owner.activity.ticket.endTime = 0L;
        // One day minus one second is added first: a selected time of 00:00:00 becomes 23:59:59 of
        // the same day before the conversion.
        owner.activity.setDate(CalendarUtils.toLunarDate((time + 86400000L) - 1000L));
    }

    DatePickConfirmListener(DatePickClickListener owner)
    {
        super();
        this.owner = owner;
    }

    final DatePickClickListener owner;
}
