package com.norvania.ticket.ui.activity;

import android.view.View;

import com.norvania.ticket.alarm.TicketTimeDialog;
import com.norvania.ticket.alarm.TimeSetListener;

class ReservationTimeClickListener implements View.OnClickListener
{
    @Override
    public void onClick(View v)
    {
        // Tag -1 must hold a Long. Unlike TimePickClickListener, this calls show on every click
        // with no isShowing check.
        long createTime = ((Long) v.getTag(-1)).longValue();
        TicketTimeDialog.getInstance().show(v.getContext(), createTime, createTimeCallback());
    }

    private TimeSetListener createTimeCallback()
    {
        return new ReservationTimeListener(this);
    }


    ReservationTimeClickListener(ReservationActivity activity)
    {
        super();
        reservation = activity;
    }

    final ReservationActivity reservation;
}
