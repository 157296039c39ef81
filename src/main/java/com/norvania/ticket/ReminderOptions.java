package com.norvania.ticket;

import java.util.HashMap;
import java.util.Map;

/**
 * 提前提醒的时间: lead times in milliseconds, keyed by the radio ids of reservation_group.
 */
public class ReminderOptions {

    public static final long DEFAULT_REMIND_TIME = 60 * 1000L;

    /**
     * A lead time above this offers "delay one minute" in the alarm dialog.
     */
    public static final long delayLimit = DEFAULT_REMIND_TIME;

    /**
     * AlarmDialog's timing unit.
     */
    public static final long delayUnit = 20 * 1000L;

    public static final Map<Integer, Long> REMIND_TIMES = new HashMap<Integer, Long>();
    public static final Map<Integer, Long> radioIdToTime = REMIND_TIMES;
    public static final Map<Long, Integer> timeToRadioId = new HashMap<Long, Integer>();

    static {
        put(R.id.reservation_zero_minute, 0L);
        put(R.id.reservation_one_minute, DEFAULT_REMIND_TIME);
        put(R.id.reservation_five_minute, 5 * 60 * 1000L);
        put(R.id.reservation_ten_minute, 10 * 60 * 1000L);
    }

    private static void put(int radioId, long time) {
        REMIND_TIMES.put(radioId, time);
        timeToRadioId.put(time, radioId);
    }
}
