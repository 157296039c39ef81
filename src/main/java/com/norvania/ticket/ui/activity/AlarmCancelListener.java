/*
 * Dialog button handler for AlarmActivity that drops the ticket from the activity and then cancels
 * its alarm, in that order, passing false as removeTicket's flag.
 */
package com.norvania.ticket.ui.activity;

import android.content.DialogInterface;

import com.norvania.ticket.model.Ticket;

class AlarmCancelListener implements android.content.DialogInterface.OnClickListener
{
    private final Ticket ticket;
    final AlarmActivity activity;

    AlarmCancelListener(AlarmActivity activity, Ticket ticket)
    {
        this.ticket = ticket;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        activity.removeTicket(ticket, false);
        ticket.cancelAlarm(activity);
    }
}
