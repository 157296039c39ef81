/*
 * Screen for editing one saved ticket reminder. The ticket arrives as a serialized extra through
 * start, and is changed in place by this package's listeners for station picks, departure date,
 * lead-time radio and reservation time. It is redrawn through refreshAll and refreshTimeViews.
 * Saving and deleting go through dialogs inherited from TelephonyActivity, and station choices
 * come back from SearchActivity through onActivityResult.
 */
package com.norvania.ticket.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.norvania.ticket.R;
import com.norvania.ticket.ReminderOptions;
import com.norvania.ticket.alarm.ReservationUtils;
import com.norvania.ticket.alarm.ToastUtils;
import com.norvania.ticket.model.Station;
import com.norvania.ticket.model.Ticket;
import com.norvania.ticket.widgets.TicketDateDialog;
import com.norvania.ticket.widgets.calendar.CalendarUtils;
import com.norvania.ticket.widgets.calendar.LunarDate;

import java.util.Locale;

public class ReservationActivity extends TelephonyActivity {

    private TextView departureView;
    private View reservationBar;
    TicketDateDialog datePickerDialog;

    /**
     * The reminder being edited, shared with this package's listeners, which write its fields
     * directly and then ask for a redraw.
     */
    Ticket ticket;
    RadioGroup reservationGroup;

    private RadioGroup.OnCheckedChangeListener createRadioCheckListener() {
        return new RadioGroupCheckListener(this);
    }

    private View.OnClickListener createSaveListener() {
        return new SaveClickListener(this);
    }

    private View.OnClickListener createBackListener() {
        return new BackClickListener(this);
    }

    private View.OnClickListener createDepartureTimeListener() {
        return new ReservationDateClickListener(this);
    }

    /**
     * The extra key must match the one onCreate reads, or the screen finishes at once with an
     * error toast.
     */
    public static void start(Context context, Ticket reminder) {
        Intent intent = new Intent(context, ReservationActivity.class);
        intent.putExtra("BUNDLER_NAME_TICKET", reminder);
        context.startActivity(intent);
    }

    /**
     * The starting and arrival bars each get a SearchEntryClickListener built from this activity
     * alone.
     */
    private View.OnClickListener createStartingBarListener() {
        return new SearchEntryClickListener(this);
    }

    private View.OnClickListener createArriveBarListener() {
        return new SearchEntryClickListener(this);
    }


    private View.OnClickListener createDeleteListener() {
        return new DeleteClickListener(this);
    }

    /**
     * Stores the station on the ticket, redraws the reservation day and time, then shows the name
     * and the area code formatted through the area_code string; unlike setArrivingStation it
     * refreshes the time views.
     */
    private void setStartingStation(Station station) {
        ticket.fromStation = station;
        refreshTimeViews();
        TextView startingName = (TextView) findViewById(R.id.starting);
        startingName.setText(station.name);
        TextView startingCode = (TextView) findViewById(R.id.starting_code);
        String code = String.format(Locale.getDefault(), getString(R.string.area_code), station.areaCode);
        startingCode.setText(code);
    }

    /**
     * Same as setStartingStation for the arrival side, but it does not redraw the reservation
     * time.
     */
    private void setArrivingStation(Station station) {
        ticket.toStation = station;
        TextView arrivingName = (TextView) findViewById(R.id.arrive);
        arrivingName.setText(station.name);
        TextView arriveCode = (TextView) findViewById(R.id.arrive_code);
        String code = String.format(Locale.getDefault(), getString(R.string.area_code), station.areaCode);
        arriveCode.setText(code);
    }

    private View.OnClickListener createReservationBarListener() {
        return new ReservationTimeClickListener(this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null Intent, as when SearchActivity is left without a pick, is ignored; resultCode is
        // not checked, so any returned station is applied.
        if (data != null) {
            Station station = (Station) data.getSerializableExtra("BUNDLE_NAME_STATION");

            // The launch must use these MainActivity request codes; any other code drops the
            // station.
            switch (requestCode) {
                case MainActivity.requestDeparture:
                    setStartingStation(station);
                    break;
                case MainActivity.requestArrive:
                    setArrivingStation(station);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reading the ticket before setContentView lets a missing extra end the screen before any
        // view is looked up.
        ticket = (Ticket) getIntent().getSerializableExtra("BUNDLER_NAME_TICKET");
        if (ticket == null) {
            ToastUtils.show(this, "数据异常!");
            this.finish();
            return;
        }

        setContentView(R.layout.activity_reservation);
        View backView = findViewById(R.id.action_back);
        backView.setOnClickListener(createBackListener());

        View delete = findViewById(R.id.action_delete);
        delete.setOnClickListener(createDeleteListener());

        View starting = findViewById(R.id.starting_bar);
        starting.setOnClickListener(createStartingBarListener());

        View arrive = findViewById(R.id.arrive_bar);
        arrive.setOnClickListener(createArriveBarListener());

        View save = findViewById(R.id.save);
        save.setOnClickListener(createSaveListener());

        reservationBar = findViewById(R.id.reservation_bar);
        reservationBar.setOnClickListener(createReservationBarListener());

        departureView = (TextView) findViewById(R.id.departure_time);
        departureView.setOnClickListener(createDepartureTimeListener());

        reservationGroup = (RadioGroup) findViewById(R.id.reservation_group);
        // The listener is attached before check below, so the initial check already runs
        // RadioGroupCheckListener; reservationBar must be assigned by then because
        // refreshTimeViews tags it.
        reservationGroup.setOnCheckedChangeListener(createRadioCheckListener());

        // createdTime holds the lead time, mapped back to its radio id, the reverse of
        // ReminderOptions.radioIdToTime.
        int option = ReminderOptions.timeToRadioId.get(ticket.createdTime);
        reservationGroup.check(option);
        setStartingStation(ticket.fromStation);
        setArrivingStation(ticket.toStation);
        CheckBox replayCheckBox = (CheckBox) findViewById(R.id.replay_cbox);
        replayCheckBox.setChecked(ticket.booked);
        refreshAll();
    }

    final void refreshAll() {
        refreshDeparture();
        refreshTimeViews();
    }

    /**
     * Shows the moment from ReservationUtils.getEffectiveExpire as a yyyy-MM-dd day and an HH:mm
     * time, and keeps the raw millis as the reservation bar's tag under key -1.
     */
    final void refreshTimeViews() {
        long time = ReservationUtils.getEffectiveExpire(ticket);

        TextView textView = (TextView) findViewById(R.id.reservation_day);
        textView.setText(ReservationUtils.formatDate("yyyy-MM-dd", time));
        textView = (TextView) findViewById(R.id.reservation_time);
        textView.setText(ReservationUtils.formatDate("HH:mm", time));
        reservationBar.setTag(-1, time);
    }

    /**
     * Shows the solar year-month-day followed by lunar month and day names, all derived from
     * ticket.startTime; the tag holds the LunarDate's timeMillis, not startTime itself.
     */
    private void refreshDeparture() {
        LunarDate solar = CalendarUtils.toLunarDate(ticket.startTime);
        String text = String.format(Locale.getDefault(), "%d-%d-%d (%s月%s)", solar.solarYear
            , solar.solarMonth, solar.solarDay, solar.getLunarMonthName(), solar.getLunarDayName());
        // ReservationDateClickListener reads this tag as a Long to seed the date dialog, so it must
        // be set before the view can be clicked.
        departureView.setTag(-1, solar.timeMillis);
        departureView.setText(text);
    }
}
