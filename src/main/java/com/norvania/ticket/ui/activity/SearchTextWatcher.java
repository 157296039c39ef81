package com.norvania.ticket.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.norvania.ticket.db.dao.ItemDao;
import com.norvania.ticket.model.Station;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the stations matching the typed text. An empty field shows none, so the list's empty
 * view, the station grid, comes back.
 */
class SearchTextWatcher implements TextWatcher {
    final SearchActivity activity;

    SearchTextWatcher(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String keyword = s.toString().trim();
        List<Station> stations = keyword.length() == 0 ? new ArrayList<Station>()
                : ItemDao.getInstance().searchByKeyword(keyword);
        activity.listAdapter.setStations(stations);
    }
}
