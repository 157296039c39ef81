package com.norvania.ticket.alarms;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.norvania.ticket.R;
import com.norvania.ticket.alarm.ReservationUtils;
import com.norvania.ticket.alarm.ToastUtils;
import com.norvania.ticket.model.Ticket;
import com.norvania.ticket.ui.activity.BookedActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Sets, cancels and announces one reminder alarm per ticket. Each alarm is keyed by the ticket's
 * orderKey.
 */
public class AlarmScheduler {

    /**
     * Request code 0 and flags 0 for every call, so every reminder notification shares this same
     * PendingIntent.
     */
    public static PendingIntent createBookedIntent(Context paramContext) {
        Intent localIntent = new Intent();
        localIntent.setClass(paramContext, BookedActivity.class);
        return PendingIntent.getActivity(paramContext, 0, localIntent, 0);
    }

    private static void showNotification(Context paramContext, long paramLong) {
        String strStart = paramContext.getResources().getString(R.string.app_name);
        // Formatted in the device's default time zone, to the minute.
        String strCotnent = "将于" + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(paramLong)) + "提醒您准备抢票";

        Notification localNotification = new Notification();
        localNotification.icon = R.drawable.ic_launcher;
        // Tapping the notification dismisses it.
        localNotification.flags = Notification.FLAG_AUTO_CANCEL;
        localNotification.tickerText = "成功设置提醒," + strCotnent;
        // The notify id is the text's hashCode. A second reminder for the same minute replaces the
        // first, while reminders for other times show separately.
        localNotification.setLatestEventInfo(paramContext, strStart, strCotnent, createBookedIntent(paramContext));
        ((NotificationManager) paramContext.getSystemService(Context.NOTIFICATION_SERVICE)).notify(strCotnent.hashCode(), localNotification);
    }

    /**
     * Does nothing for a null ticket or a lead time at or before now. In both cases no alarm is
     * set and no notification is shown.
     */
    public static void scheduleReminder(Context paramContext, Ticket ticket) {
        if (ticket != null) {
            long startTime = ReservationUtils.getLeadTime(ticket);
            if (startTime <= System.currentTimeMillis())
                return;
            setAlarm(paramContext, ticket);
            showNotification(paramContext, startTime);
        }
    }

    /**
     * RTC uses wall-clock time. set() replaces any earlier alarm with an equal
     * PendingIntent, so calling this again moves the ticket's alarm instead of adding a second
     * one.
     */
    public static void setAlarm(Context paramContext, Ticket ticket) {
        if (ticket != null) {
            ToastUtils.log("setAlarm");
            long startTime = ReservationUtils.getLeadTime(ticket);
            if (startTime <= System.currentTimeMillis())
                return;
            ((AlarmManager) paramContext.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC, startTime, createAlarmIntent(paramContext, ticket));
        }
    }

    public static void cancelAlarm(Context paramContext, Ticket ticket) {
        if (ticket != null) {
            ToastUtils.log("cancel");
            // Only a lead time of -1 or less skips the cancel. An alarm whose time has already
            // passed is still cancelled.
            if (ReservationUtils.getLeadTime(ticket) <= -1L)
                return;
            ((AlarmManager) paramContext.getSystemService(Context.ALARM_SERVICE)).cancel(createAlarmIntent(paramContext, ticket));
        }
    }

    /**
     * Extras take no part in PendingIntent matching, so cancel finds the alarm through the action
     * plus the request code. orderKey must not be null.
     */
    private static PendingIntent createAlarmIntent(Context paramContext, Ticket ticket) {
        Intent localIntent = new Intent();
        localIntent.setAction("com.norvania.ticket.alarms.broadcasts.alarm");
        localIntent.putExtra("INTENT_TYPE", 0);
        String str = ticket.orderKey;
        ToastUtils.log(str);
        localIntent.putExtra("EXTRA_TIME_TICKET_KEY", str);
        // The orderKey hash is what keeps the alarms of different tickets apart.
        return PendingIntent.getBroadcast(paramContext, str.hashCode(), localIntent, 0);
    }
}
