/*
 * Dialog button handler used when a reminder is already due: confirming hands the ticket to
 * scheduleReminder, which opens the dial prompt without finishing the activity.
 */
package com.norvania.ticket.ui.activity;

import android.content.DialogInterface;

import com.norvania.ticket.model.Ticket;

class ImmediateReminderListener implements DialogInterface.OnClickListener {
    final TelephonyActivity activity;
    private final Ticket reminder;

    ImmediateReminderListener(TelephonyActivity activity, Ticket reminder) {
        this.activity = activity;
        this.reminder = reminder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.scheduleReminder(reminder);
    }
}
