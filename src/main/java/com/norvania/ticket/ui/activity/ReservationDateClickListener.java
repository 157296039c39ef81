/*
 * Opens a date dialog when the departure date is clicked. The first click builds a
 * TicketDateDialog from the time stored in the view's tag and keeps it on the activity. Later
 * clicks reuse that dialog, so the tag is read only once.
 */
package com.norvania.ticket.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.norvania.ticket.widgets.TicketDateDialog;

class ReservationDateClickListener implements View.OnClickListener {
    final ReservationActivity activity;

    ReservationDateClickListener(ReservationActivity activity) {
        this.activity = activity;
    }

    private DialogInterface.OnClickListener createConfirmListener() {
        return new ReservationDateConfirmListener(this);
    }

    @Override
    public void onClick(View v) {
        if (activity.datePickerDialog == null) {
            // Tag key -1 must hold a Long: a missing tag fails on unboxing, and any other type
            // fails the cast.
            long time = (Long) v.getTag(-1);
            Context context = v.getContext();
            activity.datePickerDialog = new TicketDateDialog(context, time);
            activity.datePickerDialog.setConfirmListener(createConfirmListener());
        }

        // Stops a second click from showing the same dialog again while it is already open.
        if (!activity.datePickerDialog.isShowing()) {
            activity.datePickerDialog.show();
        }
    }
}
