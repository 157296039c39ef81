/*
 * Confirm handler for the departure date dialog: copies the dialog's selectedTime into startTime,
 * clears endTime, and redraws both departure and reservation views.
 */
package com.norvania.ticket.ui.activity;

import android.content.DialogInterface;

import com.norvania.ticket.widgets.TicketDateDialog;

class ReservationDateConfirmListener implements DialogInterface.OnClickListener {
    final ReservationDateClickListener parent;

    ReservationDateConfirmListener(ReservationDateClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The cast holds only while this listener is attached to a TicketDateDialog.
        TicketDateDialog d = (TicketDateDialog) dialog;
        long time = d.selectedTime;
        parent.activity.ticket.startTime = time;
        parent.activity.ticket.endTime = 0L;/* 如果重置时间,预约时间也应该跟进重置 */
        parent.activity.refreshAll();
    }
}
