/*
 * Click listener for GuidanceActivity; its onClick takes no action, so clicks routed here change
 * nothing.
 */
package com.norvania.ticket.ui.activity;

import android.view.View;

class GuidanceEmptyClickListener implements android.view.View.OnClickListener
{
    final GuidanceActivity activity;

    GuidanceEmptyClickListener(GuidanceActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
    }
}
