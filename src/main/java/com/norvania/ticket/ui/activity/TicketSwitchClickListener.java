package com.norvania.ticket.ui.activity;

import android.view.View;

import com.norvania.ticket.net.VolleyHolder;

import org.json.JSONObject;

class TicketSwitchClickListener implements View.OnClickListener
{

    @Override
    public void onClick(View v)
    {
        // Each click builds a new request. TicketSwitchResponseListener opens WebActivity only
        // when the response's "ticket" field is 1.
        String url = "http://api.example/ticket/ticket/ticketswitch";
        com.android.volley.Response.Listener<JSONObject> volleylistener = new TicketSwitchResponseListener(this);
        com.android.volley.toolbox.JsonObjectRequest volleyrequest = new com.android.volley.toolbox.JsonObjectRequest(url, null, volleylistener, null);
        VolleyHolder.getQueue().add(volleyrequest);
    }

    final MainActivity activity;

    TicketSwitchClickListener(MainActivity activity1)
    {
        super();
        activity = activity1;
    }
}
