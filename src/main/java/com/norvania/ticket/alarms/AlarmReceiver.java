package com.norvania.ticket.alarms;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norvania.ticket.alarm.ToastUtils;
import com.norvania.ticket.alarm.WakeLockManager;
import com.norvania.ticket.ui.activity.BookedActivity;
import com.norvania.ticket.ui.activity.FloatingActivity;

/**
 * Receives the alarm broadcasts that AlarmScheduler schedules, and opens a screen for the ticket
 * whose alarm fired.
 */
public class AlarmReceiver extends BroadcastReceiver {

    private static void reschedule(Context paramContext, long paramLong) {
    }

    /**
     * True while the lock screen is shown. Input is restricted then, so the receiver opens a
     * different activity.
     */
    @SuppressWarnings("deprecation")
    private static final boolean isKeyguardLocked(Context paramContext) {
        return ((KeyguardManager) paramContext.getSystemService(Context.KEYGUARD_SERVICE)).inKeyguardRestrictedInputMode();
    }

    @Override
    public void onReceive(Context paramContext, Intent paramIntent) {
        // Only the action set in AlarmScheduler.createAlarmIntent is handled. Any other broadcast
        // is ignored.
        if ("com.norvania.ticket.alarms.broadcasts.alarm".equals(paramIntent.getAction())) {
            // The extra holds the ticket's orderKey, put there by
            // AlarmScheduler.createAlarmIntent.
            ToastUtils.log("getSerializableExtra" + paramIntent.getSerializableExtra("EXTRA_TIME_TICKET_KEY").toString());
            Intent localIntent = new Intent();
            if (!isKeyguardLocked(paramContext))
                localIntent.setClass(paramContext, BookedActivity.class);
            else {
                localIntent.setClass(paramContext, FloatingActivity.class);
                WakeLockManager.getInstance().release();
            }
            // Copies the alarm's extras, INTENT_TYPE and EXTRA_TIME_TICKET_KEY, so the opened
            // activity can find the ticket.
            localIntent.putExtras(paramIntent);
            // A receiver's context is not an activity, and starting an activity from it without
            // this flag throws.
            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            paramContext.startActivity(localIntent);
            reschedule(paramContext, System.currentTimeMillis());
        }
    }
}
