/*
 * Dialog button handler that cancels the given ticket's alarm, then closes the dialog, and finally
 * finishes the owning activity so the screen is left once the reminder is gone.
 */
package com.norvania.ticket.ui.activity;

import android.content.DialogInterface;

import com.norvania.ticket.model.Ticket;

class CancelReminderListener implements DialogInterface.OnClickListener {
    final TelephonyActivity activity;
    private final Ticket reminder;

    CancelReminderListener(TelephonyActivity activity, Ticket reminder) {
        this.activity = activity;
        this.reminder = reminder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        reminder.cancelAlarm(activity);
        dialog.cancel();
        activity.finish();
    }
}
