/*
 * Dialog button handler that only finishes FloatingActivity, without changing the ticket or its
 * alarm.
 */
package com.norvania.ticket.ui.activity;

import android.content.DialogInterface;

class FloatingCloseListener implements DialogInterface.OnClickListener
{
    final FloatingActivity activity;

    FloatingCloseListener(FloatingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        activity.finish();
    }
}
