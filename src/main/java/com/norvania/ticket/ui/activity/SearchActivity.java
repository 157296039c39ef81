/*
 * Station picker for ReservationActivity. A search list driven by a text watcher sits above a
 * sticky-header grid of all stations filled by StationLoadTask. Both adapters report clicks to
 * this activity, which returns the tapped station in the result Intent and closes.
 */
package com.norvania.ticket.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.norvania.ticket.R;
import com.norvania.ticket.adapter.StationGridAdapter;
import com.norvania.ticket.adapter.StationListAdapter;
import com.norvania.ticket.model.Station;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

public class SearchActivity extends ActionBarActivity implements View.OnClickListener {

    StationListAdapter listAdapter;
    StickyGridHeadersGridView stationGrid;
    StationGridAdapter gridAdapter;

    private ListView resultList;
    private EditText searchInput;


    private void initSearchList() {
        resultList = (ListView) findViewById(R.id.lv_search);
        searchInput = (EditText) findViewById(R.id.et_search);
        listAdapter = new StationListAdapter();
        listAdapter.setClickListener(this);
        resultList.setAdapter(listAdapter);
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
    }

    private void initStationGrid() {
        stationGrid = (StickyGridHeadersGridView) findViewById(R.id.asset_grid);
        stationGrid.setEmptyView(findViewById(R.id.progress));
        // Empty-view chain: while the search list has no rows the grid shows, and while the grid
        // has no data the progress view shows; initSearchList must run first because resultList is
        // assigned there.
        resultList.setEmptyView(stationGrid);
        new StationLoadTask(this).execute();
    }

    @Override
    public void onClick(View v) {
        // The Station is read from the view's R.id.bean tag, and the result extra key matches the
        // one ReservationActivity.onActivityResult reads.
        Station station = (Station) v.getTag(R.id.bean);
        if (station != null) {
            Intent data = new Intent();

            data.putExtra("BUNDLE_NAME_STATION", station);
            setResult(RESULT_OK, data);
            finish();
        } else {
            Toast.makeText(v.getContext(), "null", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search);
        setupBackOnly(false);
        Intent intent = getIntent();
        // The request extra is a string resource id. R.string.arrive picks the arrival icon and
        // any other value the starting icon, and the same id becomes the title text.
        int request = intent.getIntExtra("BUNDLE_NAME_REQUEST", R.string.arrive);
        ImageView sign = (ImageView) findViewById(R.id.sign);
        sign.setImageResource(R.string.arrive == request ? R.drawable.arrive_icon : R.drawable.starting_icon);

        titleView.setText(request);

        initSearchList();
        initStationGrid();
    }
}
