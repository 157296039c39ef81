/*
 * Holds the single AlarmRestorer, created when this class first loads.
 */
package com.norvania.ticket.alarms;

public class AlarmRestorerHolder {

    public static final AlarmRestorer instance = new AlarmRestorer();
}
