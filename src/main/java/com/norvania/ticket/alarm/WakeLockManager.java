package com.norvania.ticket.alarm;

import android.content.Context;
import android.os.PowerManager;

import com.norvania.ticket.R;

/**
 * 管理{@link android.os.PowerManager.WakeLock}唤醒锁
 */
public class WakeLockManager {

    private PowerManager.WakeLock wakeLock;

    WakeLockManager() {
    }

    /**
     * One shared instance, created lazily when WakeLockHolder's class is initialised.
     */
    public static final WakeLockManager getInstance() {
        return WakeLockHolder.INSTANCE;
    }

    /**
     * Each call releases the lock held before, then creates and acquires a new lock with no
     * timeout, tagged with the app name, and replaces the stored reference.
     */
    public void acquire(Context context) {
        release();
        PowerManager powerManager = (PowerManager) context
                .getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(
                PowerManager.PARTIAL_WAKE_LOCK
                        | PowerManager.ACQUIRE_CAUSES_WAKEUP
                        | PowerManager.ON_AFTER_RELEASE,
                context.getString(R.string.app_name));
        wakeLock.acquire();
    }

    public boolean isHeld() {
        return wakeLock != null && wakeLock.isHeld();
    }

    /**
     * Can be called when nothing is held. The reference is always cleared afterwards.
     */
    public void release() {
        if (isHeld()) {
            wakeLock.release();
        }
        wakeLock = null;
    }

}
