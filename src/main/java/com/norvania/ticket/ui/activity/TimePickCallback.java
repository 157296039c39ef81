/*
 * Receives the time chosen in TicketTimeDialog and replaces it with the current time when it is
 * invalid. It then stores the result as the ticket's endTime and refreshes the display.
 */
package com.norvania.ticket.ui.activity;

import com.norvania.ticket.alarm.TimeSetListener;
import com.norvania.ticket.alarm.ToastUtils;

class TimePickCallback implements TimeSetListener
{

    @Override
    public void onTimeSet(long time)
    {
        long current = System.currentTimeMillis();
        // A time is valid only if it is later than now and earlier than startTime. Example with
        // now 08:00 and start 10:00: picking 09:00 keeps 09:00, while picking 07:00 or 11:00 shows
        // a toast and stores 08:00.
        if (time > current)
        {
            if (time >= owner.activity.ticket.startTime)
            {
                ToastUtils.show(owner.activity, "\u8BBE\u7F6E\u5931\u8D25,\u62A2\u7968\u65F6\u95F4\u4E0D\u80FD\u8D85\u8FC7\u51FA\u53D1\u65F6\u95F4!");
                time = current;
            }
        } else
        {
            ToastUtils.show(owner.activity, "\u8BBE\u7F6E\u5931\u8D25,\u62A2\u7968\u65F6\u95F4\u4E0D\u80FD\u4F4E\u4E8E\u5F53\u524D\u65F6\u95F4!");
            time = current;
        }
        owner.activity.ticket.endTime = time;
        owner.activity.updateReservationTime();
    }

    TimePickCallback(TimePickClickListener owner)
    {
        this.owner = owner;
    }

    final TimePickClickListener owner;
}
