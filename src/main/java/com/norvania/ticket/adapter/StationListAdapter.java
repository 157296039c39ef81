/*
 * Binds a list of stations to text cells. The list can be replaced at any time through
 * setStations, and one shared click listener is attached to every cell as it is bound. The grid
 * subclass reuses these cells and adds its section headers.
 */
package com.norvania.ticket.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norvania.ticket.R;
import com.norvania.ticket.model.Station;

import java.util.ArrayList;
import java.util.List;

/**
 * Station cells showing the name. Each cell carries its Station under tag R.id.bean and sends
 * its clicks to the click listener.
 */
public class StationListAdapter extends BaseAdapter {

    /**
     * Held by reference, not copied, so later changes to the caller's list show up on the next
     * redraw.
     */
    private List<Station> stations;
    private View.OnClickListener clickListener;

    /**
     * Starts with an empty list, so getCount is 0 until setStations is called.
     */
    public StationListAdapter() {
        this(new ArrayList<Station>());
    }

    /**
     * Package-private, so only this package, such as the grid subclass, can pass an initial list.
     */
    StationListAdapter(List<Station> stations) {
        this.stations = stations;
    }

    /**
     * Cells pick up the listener only when they are bound in getView, so cells already on screen
     * keep the previous one until their next redraw.
     */
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setStations(List<Station> stations) {
        this.stations = stations;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return stations.size();
    }

    @Override
    public Station getItem(int position) {
        return stations.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable across setStations.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView when one is given; the cast assumes the item_station layout's root is
        // a TextView.
        TextView cell = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_station, parent, false));
        Station station = getItem(position);
        cell.setText(station.name);
        // The click listener gets the clicked station back from this tag.
        cell.setTag(R.id.bean, station);
        cell.setOnClickListener(clickListener);
        return cell;
    }
}
