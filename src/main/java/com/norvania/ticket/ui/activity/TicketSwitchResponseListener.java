package com.norvania.ticket.ui.activity;

import android.content.Intent;

import org.json.JSONObject;

class TicketSwitchResponseListener implements com.android.volley.Response.Listener<JSONObject>
{

    TicketSwitchResponseListener(TicketSwitchClickListener owner)
    {
        super();
        this.owner = owner;
    }


    @Override
    public void onResponse(JSONObject response)
    {
        // optInt gives 0 for a missing or non-numeric field, so any value but 1 does nothing.
        if (response.optInt("ticket") == 1)
        {
            owner.activity.startActivity(new Intent(owner.activity, WebActivity.class));
        }
    }

    final TicketSwitchClickListener owner;
}
