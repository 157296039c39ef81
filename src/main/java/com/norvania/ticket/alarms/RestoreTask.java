/*
 * Registers alarms again for every ticket found in the ACache directory, on a background thread,
 * and migrates legacy entries as it goes. doInBackground forwards to restoreInBackground, which
 * uses only the first Context passed to execute.
 */
package com.norvania.ticket.alarms;

import android.content.Context;
import android.os.AsyncTask;

import com.norvania.ticket.alarm.ACache;
import com.norvania.ticket.alarm.ReservationUtils;
import com.norvania.ticket.model.LegacyTicket;
import com.norvania.ticket.model.Ticket;

import java.io.File;
import java.util.List;

public class RestoreTask extends AsyncTask<Context, Void, Void> {

    protected Void restoreInBackground(Context... contexts) {
        restoreAlarms(contexts[0]);
        return null;
    }

    public void restoreAlarms(Context context) {
        ACache ac = ACache.get(context);
        List<File> files = ac.listCacheFiles(context);
        for (File file : files) {
            Ticket ticket = null;
            Object ret = ac.readObject(file);
            if (ret != null) {
                if (ret instanceof Ticket) { // 兼容老数据
                    ticket = (Ticket) ret;
                } else if (ret instanceof LegacyTicket) {
                    // A LegacyTicket is converted and written back under its orderKey, so the next
                    // run reads it as a Ticket.
                    ticket = ReservationUtils.toReservation((LegacyTicket) ret);
                    ac.put(ticket.orderKey, ticket);
                }
                if (ticket != null) {
                    // An exception from one ticket is swallowed so the remaining files are still
                    // processed; setAlarm itself skips lead times already past.
                    try {
                        AlarmScheduler.setAlarm(context, ticket);
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    @Override
    protected Void doInBackground(Context... params) {
        return restoreInBackground(params);
    }
}
