package com.norvania.ticket.ui.activity;

import android.content.DialogInterface;

import java.util.List;

/**
 * Any button of the dialog, whatever which is, hands the stored number and the numbers to retry
 * to activity.callAndRetry.
 */
class TelephonyItemsDialogListener implements DialogInterface.OnClickListener
{
    private final List<String> numbers;
    private final String number;
    final TelephonyActivity activity;

    TelephonyItemsDialogListener(TelephonyActivity activity, String number, List<String> numbers)
    {
        this.activity = activity;
        this.number = number;
        this.numbers = numbers;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        activity.callAndRetry(number, numbers);
    }
}
