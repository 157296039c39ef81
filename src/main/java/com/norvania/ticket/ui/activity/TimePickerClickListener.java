package com.norvania.ticket.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.norvania.ticket.widgets.TicketDateDialog;

class TimePickerClickListener implements View.OnClickListener {
    final ReservationActivity activity;

    TimePickerClickListener(ReservationActivity activity) {
        this.activity = activity;
    }

    private DialogInterface.OnClickListener createConfirmListener() {
        return new TimePickerConfirmListener(this);
    }

    @Override
    public void onClick(View v) {
        if (activity.timePickerDialog == null) {
            long time = (Long) v.getTag(-1);
            Context context = v.getContext();
            activity.timePickerDialog = new TicketDateDialog(context, time);
            activity.timePickerDialog.setConfirmListener(createConfirmListener());
        }

        if (!activity.timePickerDialog.isShowing()) {
            activity.timePickerDialog.show();
        }
    }
}
