/*
 * Older serialized ticket shape without createdTime; RestoreTask converts cached instances to
 * Ticket through ReservationUtils and saves the result.
 */
package com.norvania.ticket.model;

import java.io.Serializable;

/**
 * 
 * 订票实体类
 */
public class LegacyTicket implements Serializable {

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

    /** 订单号 */
    public String orderKey;

    public LegacyTicket() {
    }
}
