/*
 * Swipe list adapter for booked tickets. generateView inflates a row and attaches its click
 * listeners once. fillValues then binds a ticket and its position into the row's tags, which those
 * listeners read back on click. setReservations replaces the whole list, and removeAt drops one
 * entry and cancels its alarm.
 */
package com.norvania.ticket.ui.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.norvania.ticket.R;
import com.norvania.ticket.alarm.ReservationUtils;
import com.norvania.ticket.model.Ticket;

import java.util.ArrayList;
import java.util.Collection;

class BookedListAdapter extends BaseSwipeAdapter
{
    /**
     * Backing list; the positions the list widget passes in index into it directly.
     */
    private ArrayList<Ticket> reservations;

    private View.OnClickListener deleteClickListener()
    {
        return new BookedDeleteClickListener(this);
    }

    private View.OnClickListener itemClickListener()
    {
        return new BookedItemClickListener(this);
    }

    @Override
    public View generateView(int position, ViewGroup parent)
    {
        View contentView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_booked, parent, false);
        contentView.setOnClickListener(itemClickListener());
        contentView.findViewById(R.id.delete).setOnClickListener(deleteClickListener());
        return contentView;
    }

    public Ticket getReservation(int index)
    {
        return reservations.get(index);
    }

    /**
     * Runs for each new or recycled row, so the tags always describe the item now shown there.
     */
    @Override
    public void fillValues(int position, View contentView)
    {
        Ticket reservation = getReservation(position);
        if (reservation != null)
        {
            // The row carries the ticket for BookedItemClickListener and the delete button carries
            // the position for BookedDeleteClickListener, both under key -1.
            contentView.setTag(-1, reservation);
            contentView.findViewById(R.id.delete)
                    .setTag(-1, Integer.valueOf(position));
            ((TextView) contentView.findViewById(R.id.starting)).setText(reservation.fromStation.name);
            ((TextView) contentView.findViewById(R.id.arrive)).setText(reservation.toStation.name);
            ((TextView) contentView.findViewById(R.id.departure_time))
                    .setText(ReservationUtils.formatDate("yyyy\u5E74MM\u6708dd\u65E5 \u51FA\u53D1", reservation.startTime));
            ((TextView) contentView.findViewById(R.id.scheduled_time))
                    .setText(ReservationUtils.formatDate("yyyy-MM-dd HH:mm \u5F00\u59CB\u9884\u8BA2", ReservationUtils.getExpireTime(reservation)));
        }
    }

    BookedListAdapter()
    {
        reservations = new ArrayList<Ticket>();
    }

    /**
     * Removing shifts later rows up by one, and notifyDataSetChanged makes the list rebind so
     * delete buttons get their new positions. The alarm is cancelled only when the removed entry
     * is non-null.
     */
    public void removeAt(Context context, int position)
    {
        Ticket reservation = reservations.remove(position);
        if (reservation != null)
        {
            reservation.cancelAlarm(context);
            notifyDataSetChanged();
        }
    }

    /**
     * Clear and addAll run as one step under the list's lock; the notify happens after the lock is
     * released.
     */
    public void setReservations(Collection<Ticket> collection)
    {
        synchronized (reservations)
        {
            reservations.clear();
            reservations.addAll(collection);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getSwipeLayoutResourceId(int position)
    {
        return R.id.swipe;
    }

    @Override
    public int getCount()
    {
        return reservations.size();
    }

    @Override
    public Object getItem(int i)
    {
        return getReservation(i);
    }

    /**
     * The id is just the position, so after a removal the same id names a different ticket.
     */
    @Override
    public long getItemId(int i)
    {
        return i;
    }
}
