/*
 * Click listener for ReservationActivity that opens the shared TicketTimeDialog at the time tagged
 * on the clicked view. A ReservationTimeListener receives the chosen time.
 */
package com.norvania.ticket.ui.activity;

import android.view.View;

import com.norvania.ticket.alarm.TicketTimeDialog;
import com.norvania.ticket.alarm.TimeSetListener;

class ReservationTimeClickListener implements View.OnClickListener
{
    @Override
    public void onClick(View v)
    {
        // The tag under key -1 must hold a Long, because it is cast and unboxed without a check.
        long reservationTime = ((Long) v.getTag(-1)).longValue();
        TicketTimeDialog.getInstance().show(v.getContext(), reservationTime, createTimeCallback());
    }

    private TimeSetListener createTimeCallback()
    {
        return new ReservationTimeListener(this);
    }


    ReservationTimeClickListener(ReservationActivity activity)
    {
        super();
        this.activity = activity;
    }

    final ReservationActivity activity;
}
