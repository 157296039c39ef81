/*
 * Positive-button handler that turns the owner's selected date, hour and minute strings into epoch
 * milliseconds and passes them to the TimeSetListener.
 */
package com.norvania.ticket.alarm;

import android.content.DialogInterface;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

class ConfirmClickListener implements DialogInterface.OnClickListener {

    final TicketTimeDialog owner;
    private final TimeSetListener callback;

    ConfirmClickListener(TicketTimeDialog owner, TimeSetListener callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // With no listener, nothing is parsed and nothing is reported.
        if (callback != null) {
            long time;
            try {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                // Joins the three fields as "yyyy-MM-dd HH:mm" in the device's default time zone;
                // for example, hour "08" and minute "30" add " 08:30" after the date text.
                Date parse = format.parse(String.format("%s %s:%s", owner.date, owner.hour, owner.minute));
                time = parse.getTime();
            } catch (ParseException e) {
                // If the text fails to parse, the current time is used instead, so the callback
                // still fires.
                time = System.currentTimeMillis();
                e.printStackTrace();
            }
            callback.onTimeSet(time);
        }
    }
}
