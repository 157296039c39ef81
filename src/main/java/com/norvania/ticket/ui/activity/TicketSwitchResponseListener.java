package com.norvania.ticket.ui.activity;

import android.content.Intent;

import org.json.JSONObject;

class TicketSwitchResponseListener implements com.android.volley.Response.Listener<JSONObject>
{

    TicketSwitchResponseListener(TicketSwitchClickListener onClickListener)
    {
        super();
        activity = onClickListener;
    }


    @Override
    public void onResponse(JSONObject response)
    {
        // optInt gives 0 for a missing or non-numeric field, so any value but 1 does nothing. The
        // field named activity holds the click listener.
        if (response.optInt("ticket") == 1)
        {
            activity.activity.startActivity(new Intent(activity.activity, WebActivity.class));
        }
    }

    final TicketSwitchClickListener activity;
}
