/*
 * Delete handler for FloatingActivity: it removes the ticket through removeTicket with the flag
 * true, then cancels its alarm.
 */
package com.norvania.ticket.ui.activity;

import android.content.DialogInterface;

import com.norvania.ticket.model.Ticket;

class FloatingDeleteListener implements DialogInterface.OnClickListener
{
    final FloatingActivity activity;
    private final Ticket ticket;

    FloatingDeleteListener(FloatingActivity activity, Ticket ticket)
    {
        this.activity = activity;
        this.ticket = ticket;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        activity.removeTicket(ticket, true);
        ticket.cancelAlarm(activity);
    }
}
