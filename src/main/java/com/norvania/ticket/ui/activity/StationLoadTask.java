/*
 * Loads stations off the main thread and installs them in SearchActivity's grid. doInBackground
 * builds one list from ItemDao, and onPostExecute on the main thread wraps it in a
 * StationGridAdapter whose clicks go back to the activity.
 */
package com.norvania.ticket.ui.activity;

import android.os.AsyncTask;

import com.norvania.ticket.R;
import com.norvania.ticket.adapter.StationGridAdapter;
import com.norvania.ticket.db.dao.ItemDao;
import com.norvania.ticket.model.Station;

import java.util.ArrayList;
import java.util.List;

class StationLoadTask extends AsyncTask<Void, Integer, List<Station>> {

    final SearchActivity activity;
    StationLoadTask(SearchActivity activity) {
        this.activity = activity;
    }

    private List<Station> collectStations() {
        List<Station> stations = new ArrayList<Station>();
        List<Station> hotList = ItemDao.getInstance().findHot();
        if (hotList != null && hotList.size() > 0) {
            for(Station hot : hotList) {
                // Hot stations come first and carry the hot label as their initial instead of
                // their own.
                hot.initial = "热门";
                stations.add(hot);
            }
        }

        // The remaining stations are appended group by group in the order of the station_indexs
        // array, and initials with no matches add nothing.
        String[] initials = activity.getResources().getStringArray(R.array.station_indexs);
        for (String item : initials) {
            List<Station> itemList = ItemDao.getInstance().findByInitial(item);
            if (itemList != null && itemList.size() > 0) {
                stations.addAll(itemList);
            }
        }
        return stations;
    }

    protected List<Station> loadStations(Void... params) {
        return collectStations();
    }

    protected void showStations(List<Station> list) {
        // AsyncTask's own onPostExecute does nothing, so this call has no effect.
        super.onPostExecute(list);
        activity.gridAdapter = new StationGridAdapter(list);
        activity.gridAdapter.setClickListener(activity);
        activity.stationGrid.setAdapter(activity.gridAdapter);
    }

    @Override
    protected List<Station> doInBackground(Void... params) {
        return loadStations(params);
    }

    @Override
    protected void onPostExecute(List<Station> stations) {
        showStations(stations);
    }
}
