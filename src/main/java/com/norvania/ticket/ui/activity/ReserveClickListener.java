/*
 * Handles MainActivity's reserve button. It copies the chosen remind time into the ticket, refuses
 * a reminder that already exists, and records the replay checkbox. It then saves either at once or
 * after a confirm dialog, depending on the ticket's lead time.
 */
package com.norvania.ticket.ui.activity;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.norvania.ticket.R;
import com.norvania.ticket.ReminderOptions;
import com.norvania.ticket.alarm.ReservationUtils;
import com.norvania.ticket.alarm.ToastUtils;

class ReserveClickListener implements android.view.View.OnClickListener
{

    private android.content.DialogInterface.OnClickListener createConfirmListener()
    {
        return new ReserveConfirmListener(this);
    }

    @Override
    public void onClick(View v)
    {
        // The ticket is updated before the duplicate check, so the check sees the newly chosen
        // remind time.
        long createTime = ReminderOptions.REMIND_TIMES.get(activity.reservationGroup.getCheckedRadioButtonId()).longValue();
        activity.ticket.createdTime = createTime;
        Context context = v.getContext();
        // For a duplicate, only a toast is shown and nothing is saved, but createdTime keeps the
        // new value.
        if (ReservationUtils.existsInCache(context, activity.ticket))
        {
            ToastUtils.show(context, "\u8BE5\u63D0\u9192\u65F6\u95F4\u5DF2\u5B58\u5728\u9884\u7EA6\uFF0C\u8BF7\u91CD\u65B0\u8BBE\u7F6E\uFF01");
        } else
        {
            boolean replay = ((CheckBox) activity.findViewById(R.id.replay_cbox)).isChecked();
            activity.ticket.booked = replay;
            long leadTime = ReservationUtils.getLeadTime(activity.ticket);
            // If the lead time is still in the future, saving goes through the confirm dialog,
            // whose ReserveConfirmListener saves; if it has already passed, the ticket is saved
            // directly.
            if (leadTime > System.currentTimeMillis())
            {
                android.content.DialogInterface.OnClickListener listener = createConfirmListener();
                activity.showSaveConfirmDialog(activity.ticket, listener);
            } else
            {
                activity.saveTicket(activity.ticket);
            }
        }
    }

    ReserveClickListener(MainActivity activity)
    {
        super();
        this.activity = activity;
    }

    final MainActivity activity;



}
