package com.norvania.ticket.ui.activity;

import android.content.DialogInterface;

class ReserveConfirmListener implements DialogInterface.OnClickListener
{
    final ReserveClickListener owner;

    ReserveConfirmListener(ReserveClickListener owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // The dialog closes, then saveTicket stores the ticket under a fresh key, opens
        // BookedActivity and finishes MainActivity.
        dialog.dismiss();
        owner.activity.saveTicket(owner.activity.ticket);
    }
}
