/*
 * Queries a remote switch on click: a JSON request goes onto the shared Volley queue, and
 * TicketSwitchResponseListener may open WebActivity from the reply.
 */
package com.norvania.ticket.ui.activity;

import android.view.View;

import com.norvania.ticket.net.VolleyHolder;

import org.json.JSONObject;

class TicketSwitchClickListener implements View.OnClickListener
{

    @Override
    public void onClick(View v)
    {
        String url = "http://api.example/ticket/ticket/ticketswitch";
        com.android.volley.Response.Listener<JSONObject> listener = new TicketSwitchResponseListener(this);
        // A null body makes this a GET. No error listener is passed, so a failed request calls
        // nothing in this code.
        com.android.volley.toolbox.JsonObjectRequest request = new com.android.volley.toolbox.JsonObjectRequest(url, null, listener, null);
        VolleyHolder.getQueue().add(request);
    }

    final MainActivity activity;

    TicketSwitchClickListener(MainActivity activity)
    {
        super();
        this.activity = activity;
    }
}
