/*
 * Serializable ticket stored in ACache under its orderKey, with wrappers that tie that storage to
 * AlarmScheduler.
 */
package com.norvania.ticket.model;

import android.content.Context;

import com.norvania.ticket.alarm.ACache;
import com.norvania.ticket.alarms.AlarmScheduler;

import java.io.Serializable;

/**
 * 
 * 订票实体类
 */
public class Ticket implements Serializable {

    /**
     * 发车时间和出发时间
     */
    public long startTime, endTime;
    /**
     * 设置是否生成票号
     */
    public boolean booked;

    /** 出发地和目的地 */
    public Station fromStation, toStation;

    /** 订票时间 */
    public long createdTime;

    /** 订单号 */
    public String orderKey;

    public Ticket() {
    }

    /**
     * Removes both the registered alarm and the stored record.
     */
    public void cancelAlarm(Context context) {
        AlarmScheduler.cancelAlarm(context, this);
        deleteFromStorage(context);
    }

    /**
     * 删除存储记录
     * 
     * @param context
     */
    public void deleteFromStorage(Context context) {
        ACache ac = ACache.get(context);
        ac.remove(orderKey);
    }

    /**
     * Cancelling first drops the old alarm and record, then saving stores the current state.
     * scheduleReminder then sets the new alarm and posts a notification, and does nothing if the
     * lead time has passed.
     */
    public void reschedule(Context context) {
        cancelAlarm(context);
        saveToStorage(context);
        AlarmScheduler.scheduleReminder(context, this);
    }

    public void saveToStorage(Context context) {
        ACache ac = ACache.get(context);
        ac.put(orderKey, this);
    }

    public void setAlarm(Context context) {
        AlarmScheduler.setAlarm(context, this);
    }

}
