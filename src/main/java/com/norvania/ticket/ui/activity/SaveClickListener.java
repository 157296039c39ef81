/*
 * Handles the reservation screen's save button. It stores the chosen lead time on the ticket and
 * rejects a reminder that ReservationUtils already finds in its cache. Otherwise it opens either
 * the immediate-reminder dialog or the save confirmation.
 */
package com.norvania.ticket.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;

import com.norvania.ticket.R;
import com.norvania.ticket.ReminderOptions;
import com.norvania.ticket.alarm.ReservationUtils;
import com.norvania.ticket.alarm.ToastUtils;

class SaveClickListener implements View.OnClickListener {
    final ReservationActivity activity;

    SaveClickListener(ReservationActivity activity) {
        this.activity = activity;
    }

    private DialogInterface.OnClickListener createSaveConfirmListener() {
        return new SaveConfirmListener(this);
    }

    @Override
    public void onClick(View v) {
        // The lead time is recomputed from the checked radio so createdTime matches the UI at the
        // moment of saving.
        int option = activity.reservationGroup.getCheckedRadioButtonId();
        long leadTime = ReminderOptions.radioIdToTime.get(option);
        activity.ticket.createdTime = leadTime;
        Context context = v.getContext();

        if (ReservationUtils.existsInCache(context, activity.ticket)) {
            ToastUtils.show(context, "该提醒时间已存在预约，请重新设置！");
        } else {
            CheckBox replay = (CheckBox) activity.findViewById(R.id.replay_cbox);
            // The replay checkbox is copied into booked only on this path, so a duplicate leaves
            // booked unchanged.
            activity.ticket.booked = replay.isChecked();
            // A lead-time moment already before now skips the save confirmation and offers the
            // immediate dial prompt instead.
            if (ReservationUtils.getLeadTime(activity.ticket) < System.currentTimeMillis()) {
                activity.showImmediateDialog(activity.ticket);
            } else {
                activity.showSaveConfirmDialog(activity.ticket, createSaveConfirmListener());
            }
        }
    }
}
