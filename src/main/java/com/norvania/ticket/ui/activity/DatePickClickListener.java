/*
 * Opens a date dialog for MainActivity. The dialog is created on the first click and kept in
 * activity.picker, so later clicks reuse it.
 */
package com.norvania.ticket.ui.activity;

import android.content.Context;
import android.view.View;

import com.norvania.ticket.widgets.TicketDateDialog;

class DatePickClickListener implements android.view.View.OnClickListener
{
    @Override
    public void onClick(View v)
    {
        // The start time tag is read only when the dialog is built; later clicks show the same
        // dialog with whatever date it already holds.
        if (activity.picker == null)
        {
            long currTime = ((Long) v.getTag(-1)).longValue();
            Context context = v.getContext();
            activity.picker = new TicketDateDialog(context, currTime);
            activity.picker.setConfirmListener(createDateListener());
        }
        // The isShowing guard keeps a second click from calling show on a dialog that is already
        // open.
        if (!activity.picker.isShowing())
        {
            activity.picker.show();
        }
    }

    private android.content.DialogInterface.OnClickListener createDateListener()
    {
        return new DatePickConfirmListener(this);
    }

    DatePickClickListener(MainActivity activity)
    {
        super();
        this.activity = activity;
    }

    final MainActivity activity;
}
