/*
 * Handles the broadcast fired by alarms that AlarmScheduler registers. For the matching action it
 * logs the ticket key from the extras and opens BookedActivity when the screen is unlocked, or
 * FloatingActivity when the keyguard is showing. It copies the broadcast's extras into the
 * activity intent.
 */
package com.norvania.ticket.alarms;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norvania.ticket.alarm.ToastUtils;
import com.norvania.ticket.alarm.WakeLockManager;
import com.norvania.ticket.ui.activity.BookedActivity;
import com.norvania.ticket.ui.activity.FloatingActivity;

public class AlarmReceiver extends BroadcastReceiver {

    private static void reschedule(Context context, long time) {
    }

    /**
     * Reports whether the lock screen restricts input; onReceive uses it to choose which activity
     * to open.
     */
    @SuppressWarnings("deprecation")
    private static final boolean isKeyguardLocked(Context context) {
        return ((KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE)).inKeyguardRestrictedInputMode();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions are ignored; this is the action createAlarmIntent puts on every alarm
        // intent.
        if ("com.norvania.ticket.alarms.broadcasts.alarm".equals(intent.getAction())) {
            ToastUtils.log("getSerializableExtra" + intent.getSerializableExtra("EXTRA_TIME_TICKET_KEY").toString());
            Intent activityIntent = new Intent();
            if (!isKeyguardLocked(context))
                activityIntent.setClass(context, BookedActivity.class);
            else {
                activityIntent.setClass(context, FloatingActivity.class);
                // Only the locked path releases the shared wake lock before starting the floating
                // activity.
                WakeLockManager.getInstance().release();
            }
            // Copies every extra, including EXTRA_TIME_TICKET_KEY, so the started activity sees
            // the same ticket key.
            activityIntent.putExtras(intent);
            // A receiver's context is not an activity, and starting an activity from it without
            // this flag throws.
            activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(activityIntent);
            reschedule(context, System.currentTimeMillis());
        }
    }
}
