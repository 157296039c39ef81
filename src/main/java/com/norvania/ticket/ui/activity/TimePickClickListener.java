/*
 * Opens the shared TicketTimeDialog for MainActivity at the Long time tagged on the clicked view,
 * with a TimePickCallback handling the result.
 */
package com.norvania.ticket.ui.activity;

import android.view.View;

import com.norvania.ticket.alarm.TicketTimeDialog;
import com.norvania.ticket.alarm.TimeSetListener;

class TimePickClickListener implements android.view.View.OnClickListener
{
    private TimeSetListener createTimeCallback()
    {
        return new TimePickCallback(this);
    }

    @Override
    public void onClick(View v)
    {
        // The dialog is a single shared instance, so a click while it is open is ignored instead
        // of opening it again.
        if (!TicketTimeDialog.getInstance().isShowing())
        {
            long time = ((Long) v.getTag(-1)).longValue();
            TicketTimeDialog.getInstance().show(v.getContext(), time, createTimeCallback());
        }
    }

    TimePickClickListener(MainActivity activity)
    {
        super();
        this.activity = activity;
    }

    final MainActivity activity;
}
