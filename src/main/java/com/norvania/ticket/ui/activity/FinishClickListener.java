/*
 * Click handler that finishes whichever ActionBarActivity it was constructed with and holds no
 * other state.
 */
package com.norvania.ticket.ui.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final ActionBarActivity activity;

    FinishClickListener(ActionBarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
