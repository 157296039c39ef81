/*
 * Registers, cancels and announces one-shot wall-clock alarms for tickets. Each alarm is a
 * broadcast PendingIntent keyed by the hash of the ticket's orderKey and fires at the lead time
 * ReservationUtils computes. Scheduling a reminder also posts a notification naming that time.
 * Lead times already past are skipped.
 */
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

public class AlarmScheduler {

    /**
     * Uses request code 0 and no flags, so every call yields the same PendingIntent that opens
     * BookedActivity.
     */
    public static PendingIntent createBookedIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, BookedActivity.class);
        return PendingIntent.getActivity(context, 0, intent, 0);
    }

    private static void showNotification(Context context, long time) {
        String strStart = context.getResources().getString(R.string.app_name);
        // The time is formatted to the minute in the device's default time zone.
        String strContent = "将于" + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time)) + "提醒您准备抢票";

        Notification notification = new Notification();
        notification.icon = R.drawable.ic_launcher;
        // Tapping the notification dismisses it.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notification.tickerText = "成功设置提醒," + strContent;
        // The notification id is the content string's hash, so a second reminder for the same
        // minute replaces the first instead of stacking.
        notification.setLatestEventInfo(context, strStart, strContent, createBookedIntent(context));
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(strContent.hashCode(), notification);
    }

    public static void scheduleReminder(Context context, Ticket ticket) {
        if (ticket != null) {
            long startTime = ReservationUtils.getLeadTime(ticket);
            // When the lead time is at or before now, neither an alarm nor a notification is
            // created.
            if (startTime <= System.currentTimeMillis())
                return;
            setAlarm(context, ticket);
            showNotification(context, startTime);
        }
    }

    /**
     * RTC uses wall-clock time. set() replaces any earlier alarm with an equal
     * PendingIntent, so calling this again moves the ticket's alarm instead of adding a second
     * one.
     */
    public static void setAlarm(Context context, Ticket ticket) {
        if (ticket != null) {
            ToastUtils.log("setAlarm");
            long startTime = ReservationUtils.getLeadTime(ticket);
            if (startTime <= System.currentTimeMillis())
                return;
            ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC, startTime, createAlarmIntent(context, ticket));
        }
    }

    public static void cancelAlarm(Context context, Ticket ticket) {
        if (ticket != null) {
            ToastUtils.log("cancel");
            // Returns without cancelling when the lead time is -1 or lower; unlike setAlarm, a
            // lead time already in the past still cancels.
            if (ReservationUtils.getLeadTime(ticket) <= -1L)
                return;
            ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(createAlarmIntent(context, ticket));
        }
    }

    private static PendingIntent createAlarmIntent(Context context, Ticket ticket) {
        Intent intent = new Intent();
        intent.setAction("com.norvania.ticket.alarms.broadcasts.alarm");
        intent.putExtra("INTENT_TYPE", 0);
        String orderKey = ticket.orderKey;
        ToastUtils.log(orderKey);
        intent.putExtra("EXTRA_TIME_TICKET_KEY", orderKey);
        // AlarmManager matches pending intents by action and request code, not extras, so cancel
        // finds the alarm that setAlarm created for the same orderKey. Different orderKeys get
        // separate alarms unless their hashes collide.
        return PendingIntent.getBroadcast(context, orderKey.hashCode(), intent, 0);
    }
}
