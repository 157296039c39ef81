package com.norvania.ticket.alarm;

/**
 * 选择闹钟时间结果回调
 */
public interface TimeSetListener {

    /**
     * 时间设置成功的回调
     */
    void onTimeSet(long time);

}
