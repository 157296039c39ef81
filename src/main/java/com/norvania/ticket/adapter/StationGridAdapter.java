package com.norvania.ticket.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvania.ticket.R;
import com.norvania.ticket.model.Station;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersSimpleAdapter;

import java.util.List;

/**
 * The station grid: consecutive stations of one initial share a header, the hot ones first
 * under 热门 as StationLoadTask orders them.
 */
public class StationGridAdapter extends StationListAdapter implements StickyGridHeadersSimpleAdapter {

    public StationGridAdapter(List<Station> stations) {
        super(stations);
    }

    @Override
    public long getHeaderId(int position) {
        return getItem(position).initial.hashCode();
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        TextView header = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_station_header, parent, false));
        header.setText(getItem(position).initial);
        return header;
    }
}
