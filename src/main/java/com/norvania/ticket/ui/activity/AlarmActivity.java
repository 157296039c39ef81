/*
 * Base for screens that show a reminder dialog for a stored ticket. handleIntent loads the ticket
 * from ACache and calls showReminder, which builds an AlarmDialog through buildReminderDialog. The
 * create*Listener methods are overridable factories, and FloatingActivity replaces them to change
 * what each button does. Only one reminder dialog is kept, in reminderDialog.
 */
package com.norvania.ticket.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.norvania.ticket.R;
import com.norvania.ticket.ReminderOptions;
import com.norvania.ticket.alarm.ACache;
import com.norvania.ticket.alarm.ReservationUtils;
import com.norvania.ticket.alarm.ToastUtils;
import com.norvania.ticket.model.Ticket;
import com.norvania.ticket.widgets.AlarmDialog;

public class AlarmActivity extends TelephonyActivity {

    /**
     * The dialog currently or most recently shown; showReminder replaces it.
     */
    private AlarmDialog reminderDialog;

    /**
     * Picks the left button from expire. When it is above ReminderOptions.delayLimit, the button
     * offers a one-minute delay and the dialog's weights are reset. Otherwise it shows "No" with
     * createPositiveListener. The right button always leads to createCallListener.
     */
    private AlarmDialog buildReminderDialog(Ticket ticket, long expire, boolean floating) {
        AlarmDialog dialog = new AlarmDialog(this, floating);
        int left = R.string.dialog_no;
        DialogInterface.OnClickListener listener;
        if (expire > ReminderOptions.delayLimit) {
            left = R.string.delay_one_min;
            listener = createDelayListener(ticket);
            dialog.resetWeights();
        } else {
            listener = createPositiveListener();
        }
        // The message text takes the ticket's formatted day and its departure and arrival station
        // names.
        dialog.setMessage(String.format("您预订的 %s %s-%s的火车票即将开始抢票，是否立即拨打订票电话?",
                ReservationUtils.formatDay(ticket), ticket.fromStation.name, ticket.toStation.name));
        dialog.setLeftButton(left, listener);
        dialog.setRightButton(R.string.dialog_yes, createCallListener(ticket));
        return dialog;
    }

    protected DialogInterface.OnClickListener createDelayListener(Ticket ticket) {
        // Base delay action: saves the ticket through AlarmSaveListener.
        return new AlarmSaveListener(this, ticket);
    }

    /**
     * Only INTENT_TYPE 0 is handled. The ticket is read from ACache by key, and its
     * createdTime is the value compared against delayLimit. Any failure leaves no dialog shown.
     */
    protected void handleIntent(Intent intent) {
        int type = intent.getIntExtra("INTENT_TYPE", -1);
        if (type == 0) {
            try {
                String key = (String) intent.getSerializableExtra("EXTRA_TIME_TICKET_KEY");
                Ticket ticket = (Ticket) ACache.get(this).getObject(key);
                if (ticket != null) {
                    showReminder(ticket, ticket.createdTime, isFloating());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected void showReminder(Ticket item, long time, boolean floating) {
        // An open reminder is dismissed before the new one is built, so at most one reminder
        // dialog is on screen.
        if (reminderDialog != null && reminderDialog.isShowing()) {
            ToastUtils.show("Dismiss");
            reminderDialog.dismiss();
        }
        reminderDialog = buildReminderDialog(item, time, floating);
        reminderDialog.show();
    }

    protected boolean isFloating() {
        // Non-floating by default; FloatingActivity returns true.
        return false;
    }

    protected DialogInterface.OnClickListener createPositiveListener() {
        // The base class supplies no listener for the no-delay left button.
        return null;
    }

    protected DialogInterface.OnClickListener createCallListener(Ticket ticket) {
        return new AlarmCancelListener(this, ticket);
    }

    /**
     * Drops the stored reminder, then asks how to dial; finish closes the screen after dialing.
     */
    void removeTicket(Ticket ticket, boolean finish) {
        ticket.deleteFromStorage(this);
        showReminderDialog(ticket, finish);
    }
}
