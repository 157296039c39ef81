/*
 * Reminder screen meant to appear over the lock screen. It shows the ticket's dialog in floating
 * form and swaps in listeners that act on this activity. The window flags turn the screen on and
 * keep it on, and a wake lock is taken on each resume and released on destroy. Because acquire
 * releases any earlier lock first, repeated resumes do not stack locks.
 */
package com.norvania.ticket.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.norvania.ticket.alarm.WakeLockManager;
import com.norvania.ticket.model.Ticket;

/**
 * 提醒悬浮窗
 */
public class FloatingActivity extends AlarmActivity {

    @Override
    protected DialogInterface.OnClickListener createDelayListener(Ticket ticket) {
        // In this screen the delay button uses FloatingConfirmListener.
        return new FloatingConfirmListener(this, ticket);
    }

    @Override
    protected boolean isFloating() {
        // Makes buildReminderDialog create its AlarmDialog in floating mode.
        return true;
    }

    @Override
    protected DialogInterface.OnClickListener createPositiveListener() {
        // Gives the no-delay left button a listener, unlike the base class, which supplies none.
        return new FloatingCloseListener(this);
    }

    @Override
    protected DialogInterface.OnClickListener createCallListener(Ticket ticket) {
        // The call button uses FloatingDeleteListener here.
        return new FloatingDeleteListener(this, ticket);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(android.R.style.Theme_Wallpaper_NoTitleBar);
        Window window = getWindow();
        // 设置需要添加的窗口属性
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        // The dialog is built only after the window flags are added.
        handleIntent(getIntent());
    }

    @Override
    protected void onDestroy() {
        WakeLockManager.getInstance().release();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Acquires a fresh wake lock each time the screen comes to the front.
        WakeLockManager.getInstance().acquire(this);
    }

}
