/*
 * Station row that SqliteHelper maps from the station table through the ColumnName annotations,
 * with helpers for the start time and the group.
 */
package com.norvania.ticket.model;

import com.norvania.ticket.db.ColumnName;
import com.norvania.ticket.db.TableName;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 
 * @info 火车站信息实体类
 */
@TableName(value = "station")
public class Station implements Serializable {

    /** 车站名 **/
    @ColumnName(columnName = "name")
    public String name;

    /**
     * 车站编号
     */
    @ColumnName(columnName = "area_code")
    public String areaCode;

    /**
     * 始发时间
     */
    @ColumnName(columnName = "time_start")
    private String startTime;

    /**
     * 首字母
     */
    @ColumnName(columnName = "initial")
    public String initial;

    /**
     * 所属分组
     */
    @ColumnName(columnName = "belong")
    private Integer belongGroup;

    /**
     * Parsing "HH:mm" gives milliseconds since the epoch in the default time zone. Adding 8 hours
     * gives milliseconds past midnight when that zone is UTC+8, so "08:30" parses to 1,800,000 and
     * returns 30,600,000. A parse failure returns 28,800,000.
     */
    public long getStartMillis() {
        long startMillis = 28800000L; // 8 小时（毫秒）
        try {
            // 解析为Date对象
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            Date startDate = sdf.parse(startTime);
            startMillis += startDate.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return startMillis;
    }

    public int getBelongGroup() {
        // A null group column maps to -1.
        return belongGroup == null ? -1 : belongGroup;
    }
}
