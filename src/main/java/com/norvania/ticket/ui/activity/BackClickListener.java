/*
 * Click handler that closes the ReservationActivity it was created with, used for that screen's
 * back control.
 */
package com.norvania.ticket.ui.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final ReservationActivity activity;

    BackClickListener(ReservationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
