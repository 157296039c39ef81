/*
 * Click listener that routes a tap on its view to WebActivity.onBackPressed, the same path the
 * system back key takes.
 */
package com.norvania.ticket.ui.activity;

import android.view.View;

class WebBackClickListener implements android.view.View.OnClickListener
{

    WebBackClickListener(WebActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.onBackPressed();
    }

    final WebActivity activity;
}
