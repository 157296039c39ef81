/*
 * Dialog button handler for AlarmActivity that keeps the ticket: it resets createdTime to the
 * default remind time, then reschedules the ticket with the activity as its context.
 */
package com.norvania.ticket.ui.activity;

import android.content.DialogInterface;

import com.norvania.ticket.ReminderOptions;
import com.norvania.ticket.model.Ticket;

class AlarmSaveListener implements android.content.DialogInterface.OnClickListener
{
    private final Ticket ticket;
    final AlarmActivity activity;

    AlarmSaveListener(AlarmActivity activity, Ticket ticket)
    {
        this.activity = activity;
        this.ticket = ticket;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        ticket.createdTime = ReminderOptions.DEFAULT_REMIND_TIME;
        ticket.reschedule(activity);
    }
}
