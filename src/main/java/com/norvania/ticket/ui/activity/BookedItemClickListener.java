/*
 * Row click listener for the booked list: it reads the Ticket that fillValues stored under tag key
 * -1 on the row and opens ReservationActivity for it.
 */
package com.norvania.ticket.ui.activity;

import android.view.View;

import com.norvania.ticket.model.Ticket;

class BookedItemClickListener implements View.OnClickListener
{

    @Override
    public void onClick(View v)
    {
        Ticket ticket = (Ticket) v.getTag(-1);
        ReservationActivity.start(v.getContext(), ticket);
    }

    BookedItemClickListener(BookedListAdapter adapter)
    {
        super();
        this.adapter = adapter;
    }

    final BookedListAdapter adapter;
}
