/*
 * Runnable that calls GuidanceActivity.goToMain when run, so that step can be scheduled for later.
 */
package com.norvania.ticket.ui.activity;

class GuidanceStartRunnable implements Runnable
{
    final GuidanceActivity activity;

    GuidanceStartRunnable(GuidanceActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        activity.goToMain();
    }
}
