/*
 * Confirm handler that dials the stored station through TelephonyActivity.dialStation, passing
 * false and the withRetry flag given at construction.
 */
package com.norvania.ticket.ui.activity;

import android.content.DialogInterface;

import com.norvania.ticket.model.Station;

class TelephonyConfirmListener implements DialogInterface.OnClickListener
{
    private final boolean withRetry;
    private final Station station;
    /**
     * Set from the constructor's finish argument; when true, the activity finishes right after
     * dialStation returns.
     */
    private final boolean finishOnClick;
    final TelephonyActivity activity;

    TelephonyConfirmListener(TelephonyActivity activity, Station station, boolean withRetry, boolean finish)
    {
        this.activity = activity;
        this.station = station;
        this.withRetry = withRetry;
        finishOnClick = finish;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        activity.dialStation(station, false, withRetry);
        if (finishOnClick)
        {
            activity.finish();
        }
    }
}
