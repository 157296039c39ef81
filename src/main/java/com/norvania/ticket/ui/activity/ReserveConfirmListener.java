package com.norvania.ticket.ui.activity;

import android.content.DialogInterface;

import com.norvania.ticket.alarm.ToastUtils;

class ReserveConfirmListener implements DialogInterface.OnClickListener
{
    final ReserveClickListener owner;

    ReserveConfirmListener(ReserveClickListener application)
    {
        owner = application;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // A fresh key from the current millisecond is set before reschedule. After that the dialog
        // closes, BookedActivity opens and MainActivity finishes.
        owner.activity.ticket.orderKey = String.valueOf(System.currentTimeMillis());
        MainActivity activity = owner.activity;
        owner.activity.ticket.reschedule(activity);
        dialog.dismiss();
        ToastUtils.show(activity, "\u60A8\u5DF2\u7ECF\u9884\u8BA2\u6210\u529F!");
        BookedActivity.start(activity);
        owner.activity.finish();
    }
}
