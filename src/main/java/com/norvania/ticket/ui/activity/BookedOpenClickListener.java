/*
 * Click listener for MainActivity that opens BookedActivity through its static start method, using
 * the clicked view's context.
 */
package com.norvania.ticket.ui.activity;

import android.view.View;

class BookedOpenClickListener implements View.OnClickListener
{

    @Override
    public void onClick(View v)
    {
        BookedActivity.start(v.getContext());
    }

    BookedOpenClickListener(MainActivity activity)
    {
        super();
        this.activity = activity;
    }

    final MainActivity activity;
}
