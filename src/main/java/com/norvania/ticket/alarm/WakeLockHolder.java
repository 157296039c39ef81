/*
 * Holds the WakeLockManager singleton, which is created when this class is first loaded.
 */
package com.norvania.ticket.alarm;

class WakeLockHolder {

    static final WakeLockManager INSTANCE = new WakeLockManager();

}
