package com.norvania.ticket.ui.activity;

import android.view.View;

/**
 * A click runs onTitleReady on the activity, whatever the class name suggests.
 */
class ActionBarBackListener implements android.view.View.OnClickListener
{

    ActionBarBackListener(ActionBarActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.onTitleReady();
    }

    final ActionBarActivity activity;
}
