/*
 * Runs RestoreTask from one shared instance so alarms can be registered again, starting a new task
 * only when none exists or the previous one has finished.
 */
package com.norvania.ticket.alarms;

import android.content.Context;
import android.os.AsyncTask;

/**
 * 
 *创建定时恢复工具类
 */
public class AlarmRestorer {

    public RestoreTask task;

    public static final AlarmRestorer getInstance() {
        return AlarmRestorerHolder.instance;
    }

    public void startRestore(Context context) {
        if ((this.task == null) || (this.task.getStatus() == AsyncTask.Status.FINISHED)) {
            this.task = new RestoreTask();
            this.task.execute(context);
        }
    }

}
