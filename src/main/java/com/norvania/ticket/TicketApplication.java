/*
 * Runs once per process, before any activity is created. onCreate calls the setup helpers in a
 * fixed order, so analytics, the network holder, the station database and the static toast context
 * are all prepared before the background date task and the alarm restore start.
 */
package com.norvania.ticket;

import android.app.Application;

import com.norvania.ticket.alarm.Analytics;
import com.norvania.ticket.alarm.DateLoadTask;
import com.norvania.ticket.alarm.ToastUtils;
import com.norvania.ticket.alarms.AlarmRestorer;
import com.norvania.ticket.db.SqliteHelper;
import com.norvania.ticket.net.VolleyHolder;

/**
 * Sets up what the screens rely on before the first one opens.
 */
public class TicketApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Analytics.initTracking(this);
        VolleyHolder.init(this);
        SqliteHelper.setup(this, "station.db", false, R.raw.station);
        // ToastUtils.show(String) reads this static field, so it has to be set here before any
        // screen shows a toast.
        ToastUtils.context = this;
        new DateLoadTask().execute();
        AlarmRestorer.getInstance().startRestore(this);
    }
}
