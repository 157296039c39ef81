/*
 * Checks a reservation time picked by the user, stores it as the ticket's endTime and redraws the
 * time views.
 */
package com.norvania.ticket.ui.activity;

import com.norvania.ticket.alarm.TimeSetListener;
import com.norvania.ticket.alarm.ToastUtils;

class ReservationTimeListener implements TimeSetListener {
    final ReservationTimeClickListener parent;

    ReservationTimeListener(ReservationTimeClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onTimeSet(long time) {

        long now = System.currentTimeMillis();
        // A time is kept only when strictly after now and before departure; e.g. now=1000 and
        // startTime=5000: 3000 is kept, while 6000 and 800 both become 1000 with a toast.
        if (time > now) {
            if (time >= parent.activity.ticket.startTime) {
                time = now;
                ToastUtils.show(parent.activity, "设置失败,抢票时间不能超过出发时间!");
            }
        } else {
            time = now;
            ToastUtils.show(parent.activity, "设置失败,抢票时间不能低于当前时间!");
        }

        parent.activity.ticket.endTime = time;
        parent.activity.refreshTimeViews();
    }
}
