package com.norvania.ticket.ui.activity;

import android.view.View;

/**
 * A click on the title bar's more button runs onMoreClick on the activity.
 */
class ActionBarMoreListener implements android.view.View.OnClickListener
{

    ActionBarMoreListener(ActionBarActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.onMoreClick();
    }

    final ActionBarActivity activity;
}
