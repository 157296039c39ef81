/*
 * Keeps the ticket's lead-time choice in step with the radio group: each checked button id is
 * mapped through ReminderOptions to a time, stored on the ticket, and the reservation views are
 * redrawn.
 */
package com.norvania.ticket.ui.activity;

import android.widget.RadioGroup;

import com.norvania.ticket.ReminderOptions;

class RadioGroupCheckListener implements RadioGroup.OnCheckedChangeListener {
    final ReservationActivity activity;

    RadioGroupCheckListener(ReservationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        Long time = ReminderOptions.radioIdToTime.get(checkedId);
        activity.ticket.createdTime = time;
        activity.refreshTimeViews();
    }
}
