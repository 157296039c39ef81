/*
 * Calls TicketTimeDialog.loadDates on a background thread, filling the date array that the
 * picker's date wheel reads when the dialog is shown.
 */
package com.norvania.ticket.alarm;

import android.os.AsyncTask;

public class DateLoadTask extends AsyncTask<Void, Void, Void> {

    @Override
    protected Void doInBackground(Void... params) {
        TicketTimeDialog.getInstance().loadDates();
        return null;
    }

}
