/*
 * Lists the stored reservations and can also show a reminder dialog, since it extends
 * AlarmActivity. onResume reads every Ticket object in the ACache files. It cancels the alarm of
 * each expired ticket and leaves it out, and re-arms the alarm of each remaining ticket before
 * listing it. Incoming intents go through handleIntent both at creation and when a new intent is
 * delivered.
 */
package com.norvania.ticket.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.norvania.ticket.R;
import com.norvania.ticket.alarm.ACache;
import com.norvania.ticket.alarm.ReservationUtils;
import com.norvania.ticket.model.Ticket;
import com.daimajia.swipe.util.Attributes;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 预约记录
 */
public class BookedActivity extends AlarmActivity {

    private BookedListAdapter adapter;

    /**
     * Starts this screen from any context.
     */
    public static void start(Context context) {
        Intent its = new Intent(context, BookedActivity.class);
        context.startActivity(its);
    }

    private View.OnClickListener createBackListener() {
        return new BookedFinishClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booked);
        // back
        findViewById(R.id.action_back).setOnClickListener(createBackListener());
        ((TextView) findViewById(R.id.title)).setText(R.string.booked);
        // This screen has no more action, so that button is hidden.
        findViewById(R.id.action_more).setVisibility(View.INVISIBLE);
        ListView lv = (ListView) findViewById(R.id.list);
        lv.setEmptyView(findViewById(R.id.empty));
        adapter = new BookedListAdapter();
        // Single mode allows only one list row to be swiped open at a time.
        adapter.setMode(Attributes.Mode.Single);
        lv.setAdapter(adapter);
        // Handles the launching intent, so a reminder intent opens its dialog straight away.
        handleIntent(getIntent());
    }

    @Override
    protected void onDestroy() {
        // Starts MainActivity every time this activity is destroyed.
        MainActivity.start(this);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Sends intents delivered to an already running instance through the same reminder path.
        handleIntent(intent);
    }

    @Override
    protected void onResume() {
        // The list is rebuilt on every resume, so alarms and expiry are checked again whenever the
        // screen returns.
        super.onResume();
        ACache cache = ACache.get(this);
        List<Ticket> reservations = new ArrayList<>();
        for (File file : cache.listCacheFiles(this)) {
            Object obj = cache.readObject(file);
            if (obj != null && obj instanceof Ticket) {
                Ticket bean = (Ticket) obj;
                if (ReservationUtils.isExpired(bean)) {
                    // An expired ticket has its alarm cancelled and is left out of the list.
                    bean.cancelAlarm(this);
                    continue;
                }
                // Each live ticket's alarm is set again before the ticket is shown.
                bean.setAlarm(this);
                reservations.add(bean);
            }
        }
        adapter.setReservations(reservations);
    }
}
