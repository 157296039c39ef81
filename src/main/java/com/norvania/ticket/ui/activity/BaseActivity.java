/*
 * Base activity that reports every pause and resume to Analytics, each time after the framework's
 * own lifecycle call.
 */
package com.norvania.ticket.ui.activity;

import android.app.Activity;

import com.norvania.ticket.alarm.Analytics;

public abstract class BaseActivity extends Activity {

    @Override
    protected void onPause() {
        super.onPause();
        Analytics.trackPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.trackResume(this);
    }
}
