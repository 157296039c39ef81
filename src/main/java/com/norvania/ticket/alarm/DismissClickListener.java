/*
 * Close-icon handler for TicketTimeDialog. Its onClick body is empty, so a click runs no code
 * here.
 */
package com.norvania.ticket.alarm;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final TicketTimeDialog owner;

    DismissClickListener(TicketTimeDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
    }
}
