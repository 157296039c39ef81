/*
 * Click handler for the delete control, which asks the activity to show its cancel-confirmation
 * dialog for the ticket currently being edited.
 */
package com.norvania.ticket.ui.activity;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
    final ReservationActivity activity;

    DeleteClickListener(ReservationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showCancelDialog(activity.ticket);
    }
}
