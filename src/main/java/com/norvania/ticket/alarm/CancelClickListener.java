/*
 * Negative-button handler for TicketTimeDialog. Its onClick body is empty, so pressing cancel
 * never reaches the TimeSetListener.
 */
package com.norvania.ticket.alarm;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

    final TicketTimeDialog owner;

    CancelClickListener(TicketTimeDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
