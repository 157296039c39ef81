/*
 * Keeps MainActivity's ticket createdTime in step with the remind radio group, using the checked
 * button's view id as the key into ReminderOptions.REMIND_TIMES.
 */
package com.norvania.ticket.ui.activity;

import android.widget.RadioGroup;

import com.norvania.ticket.ReminderOptions;

class RadioCheckedListener implements android.widget.RadioGroup.OnCheckedChangeListener
{
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId)
    {
        // Every button id in the group needs an entry, because the Long that is looked up is
        // unboxed directly.
        activity.ticket.createdTime = ReminderOptions.REMIND_TIMES.get(checkedId)
                .longValue();
    }

    RadioCheckedListener(MainActivity activity)
    {
        super();
        this.activity = activity;
    }

    final MainActivity activity;
}
