/*
 * Confirm handler for the save dialog: it reschedules the ticket against the reservation activity,
 * dismisses the dialog, shows a success toast and finishes the screen.
 */
package com.norvania.ticket.ui.activity;

import android.content.DialogInterface;

import com.norvania.ticket.alarm.ToastUtils;

class SaveConfirmListener implements DialogInterface.OnClickListener {
    final SaveClickListener parent;

    SaveConfirmListener(SaveClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ReservationActivity activity = parent.activity;
        parent.activity.ticket.reschedule(activity);
        dialog.dismiss();
        ToastUtils.show(activity, "成功修改提醒!");
        parent.activity.finish();
    }
}
