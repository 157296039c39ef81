/*
 * Dialog button handler that dials the given station through TelephonyActivity.dialStation with
 * forcePhone set, so the bare fixed number is called, with retry numbers when withRetry is true,
 * and finishes the activity when finishAfter is true.
 */
package com.norvania.ticket.ui.activity;

import android.content.DialogInterface;

import com.norvania.ticket.model.Station;

class RetryDialogListener implements DialogInterface.OnClickListener {
    final TelephonyActivity activity;
    private final Station station;
    private final boolean withRetry;
    private final boolean finishAfter;

    RetryDialogListener(TelephonyActivity activity, Station station, boolean withRetry, boolean finishAfter) {
        this.activity = activity;
        this.station = station;
        this.withRetry = withRetry;
        this.finishAfter = finishAfter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.dialStation(station, true, withRetry);
        if (finishAfter) {
            activity.finish();
        }
    }
}
