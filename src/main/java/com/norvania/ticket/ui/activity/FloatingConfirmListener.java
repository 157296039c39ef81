/*
 * Confirm handler for FloatingActivity: it resets the ticket's createdTime to the default remind
 * time and reschedules the ticket with the activity as its context.
 */
package com.norvania.ticket.ui.activity;

import android.content.DialogInterface;

import com.norvania.ticket.ReminderOptions;
import com.norvania.ticket.model.Ticket;

class FloatingConfirmListener implements DialogInterface.OnClickListener
{
    final FloatingActivity activity;
    private final Ticket ticket;

    FloatingConfirmListener(FloatingActivity activity, Ticket ticket)
    {
        this.activity = activity;
        this.ticket = ticket;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        ticket.createdTime = ReminderOptions.DEFAULT_REMIND_TIME;
        ticket.reschedule(activity);
        // finish runs only after reschedule has used the activity as its context.
        activity.finish();
    }
}
