package com.norvania.ticket.ui.activity;

import android.content.DialogInterface;

import java.util.List;

/**
 * Any button of the dialog, whatever which is, hands the stored message and items to
 * activity.callAndRetry.
 */
class TelephonyItemsDialogListener implements DialogInterface.OnClickListener
{
    private final List items;
    private final String message;
    final TelephonyActivity activity;

    TelephonyItemsDialogListener(TelephonyActivity activity, String message, List items)
    {
        this.activity = activity;
        this.message = message;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        activity.callAndRetry(message, items);
    }
}
