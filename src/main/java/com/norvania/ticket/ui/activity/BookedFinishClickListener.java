/*
 * Click listener that closes the BookedActivity it was built with by calling finish on it,
 * whatever view was clicked.
 */
package com.norvania.ticket.ui.activity;

import android.view.View;

class BookedFinishClickListener implements View.OnClickListener
{

    @Override
    public void onClick(View v)
    {
        activity.finish();
    }

    BookedFinishClickListener(BookedActivity activity)
    {
        super();
        this.activity = activity;
    }

    final BookedActivity activity;
}
