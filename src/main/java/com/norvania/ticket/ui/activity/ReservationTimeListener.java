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
        if (time > now) {
            if (time >= parent.reservation.ticket.startTime) {
                time = now;
                ToastUtils.show(parent.reservation, "设置失败,抢票时间不能超过出发时间!");
            }
        } else {
            time = now;
            ToastUtils.show(parent.reservation, "设置失败,抢票时间不能低于当前时间!");
        }

        parent.reservation.ticket.endTime = time;
        parent.reservation.refreshTimeViews();
    }
}
